package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Stand-in for AppCompat's AlertController.ButtonHandler (not served here): message 1 dismisses the dialog it carries.
public final class ButtonHandler extends Handler {
    public ButtonHandler(BaseDialog dialog) {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            ((DialogInterface) msg.obj).dismiss();
        }
    }
}
