package core;

import android.app.NotificationManager;
import android.content.Context;

// Stand-in for AndroidX core's NotificationManagerCompat (not served here).
public final class NotificationSupport {
    public final NotificationManager manager;

    public NotificationSupport(Context context) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
