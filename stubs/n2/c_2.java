package n2;

import android.os.IBinder;
import android.os.Parcel;

// Stand-in for the ad SDK's parcel helper: writes a binder argument.
public final class c_2 {
    public static void e(Parcel parcel, Object binder) {
        parcel.writeStrongBinder((IBinder) binder);
    }
}
