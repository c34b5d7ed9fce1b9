package platform;

import android.os.Build;

// Stand-in for AndroidX core's BuildCompat (not served here).
public final class VersionSupport {
    // POST_NOTIFICATIONS is a runtime permission from SDK 33.
    public static boolean supportsNotificationPermission() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
