package adlog;

import android.util.Log;

// Stand-in for the ad SDK's error log.
public final class AdLogger {
    public static void logException(Throwable throwable) {
        Log.w("Ads", throwable);
    }
}
