package core;

import android.app.Activity;

// Stand-in for AndroidX core's ActivityCompat (not served here): asks the activity for permissions.
public final class PermissionRequester {
    public static void request(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
