package q2;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import consent.ConsentFormDismissedListener;
import consent.ConsentFormView;
import consent.ConsentStore;
import l2.b_2;

/**
 * Stand-in for the consent SDK's form: a the application, b the activity it shows on, f its
 * dialog, g its view, h set once shown, j the listener told when it closes, k its lifecycle
 * callbacks.
 */
public final class j_2 {
    public final Application a;
    public final b_2 b = new b_2(null);
    public Dialog f;
    public final ConsentFormView g;
    public final AtomicBoolean h = new AtomicBoolean();
    public final AtomicReference<ConsentFormDismissedListener> j = new AtomicReference<>();
    public final AtomicReference<Application.ActivityLifecycleCallbacks> k = new AtomicReference<>();

    public j_2(Activity activity, ConsentStore store) {
        this.a = activity.getApplication();
        this.g = new ConsentFormView(activity, this, store);
    }
}
