/*
 * The parcel is read back in place, with no binder transaction. Any code but 4 throws
 * RemoteException, and the shown ad is a local dialog.
 */
package n2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import l2.b_2;

/**
 * Stand-in for the ad SDK's app-open ad service. Call 4 shows the ad on the activity in the
 * parcel: a plain full-screen dialog with the word Ad and a close control.
 */
public final class a_2 {
    public final Parcel W() {
        return Parcel.obtain();
    }

    public final void Y(Parcel parcel, int code) throws RemoteException {
        parcel.setDataPosition(0);
        Activity activity = (Activity) ((b_2) parcel.readStrongBinder()).a;
        g_2 callback = (g_2) parcel.readStrongBinder();
        parcel.recycle();
        if (code != 4) {
            throw new RemoteException("Unknown call " + code);
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            callback.a.v(new r1.a_2("The activity is gone."));
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView word = new TextView(activity);
        word.setText("Ad");
        word.setTextSize(48);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(word);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> callback.a.t());
        dialog.show();
        callback.a.x();
    }
}
