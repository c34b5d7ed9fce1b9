package m2;

import android.os.Looper;

// Stand-in for the ad SDK's thread check: ads load from the main thread only.
public final class h_2 {
    public static void e() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main UI thread.");
        }
    }
}
