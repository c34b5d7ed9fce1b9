/*
 * Makes its delegate on the first getDelegate call, unlike AppCompatDialog, which makes it in its
 * constructor.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

// Stand-in for AppCompat's AppCompatDialog (not served here).
public class BaseDialog extends Dialog {
    public ActivityDelegate delegate;

    public BaseDialog(Context context) {
        super(context);
    }

    public final ActivityDelegate getDelegate() {
        if (delegate == null) {
            delegate = new ActivityDelegate(getContext(), getWindow());
        }
        return delegate;
    }

    public final void dismissDialog() {
        dismiss();
    }

    public final boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }
}
