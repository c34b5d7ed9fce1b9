package adclient;

import android.os.RemoteException;

// Stand-in for the ad SDK's banner manager: pause and resume its refresh.
public final class AdManagerDelegate {
    public boolean paused;

    public final void pause() throws RemoteException {
        paused = true;
    }

    public final void resume() throws RemoteException {
        paused = false;
    }
}
