/*
 * Routes a click to one of three actions, chosen by the kind given at construction, and casts the
 * stored source to the type that kind expects. Kind 0 posts message 1 carrying the dialog through
 * the AlertController's handler. Kind 1 works on the Toolbar's N entry, and every other kind swaps
 * the Y value of its source.
 */
package app.dialog;

import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.y3_2;

import com.google.android.material.datepicker.k;

import menuview.MenuItemEntry;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object source;

    // kind 0: dialog button, 1: collapse the toolbar's expanded item, other: toggle the picker's mode
    public ClickDispatcher(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void onClick(View v) {

        switch (this.kind) {

            case 0:
                AlertController ctrl = (AlertController) source;

                final Button positiveButton = ctrl.positiveButton;
                final Button negativeButton = ctrl.negativeButton;
                final Button neutralButton = ctrl.neutralButton;
                Message m;
                // The message has what 1 and the dialog as obj. sendToTarget queues it on
                // dialogHandler, so the handling runs after onClick returns rather than inside it.
                m = ctrl.dialogHandler.obtainMessage(1, ctrl.dialog);

                m.sendToTarget();
                return;

            case 1:
                Toolbar tb = (Toolbar) source;

                y3_2 menu = tb.N;
                // Either link in the chain may be null, and in that case nothing is collapsed.
                MenuItemEntry item = menu == null ? null : menu.d;
                if (item != null) {
                    item.collapseActionView();
                }
                return;

            default:
                k i = (k) source;

                int viewMode = i.Y;
                // Only 2 and 1 are swapped, 2 becoming 1 and 1 becoming 2; any other value is left
                // unchanged.
                if (viewMode == 2) {
                    i.I(1);
                } else if (viewMode == 1) {
                    i.I(2);
                }
                return;
        }
    }
}
