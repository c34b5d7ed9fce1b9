package app.dialog;

import android.content.DialogInterface;

// Stand-in for AppCompat's AlertController.AlertParams (not served here).
public final class DialogParams {
    public DialogInterface.OnClickListener itemClickListener;
    public boolean isSingleChoice;
}
