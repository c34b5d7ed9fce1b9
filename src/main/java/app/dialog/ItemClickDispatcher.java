/*
 * Handles list item clicks for two sources, picked by kind. Kind 0 passes the clicked position to
 * a dialog's item listener and may dismiss the dialog. Any other kind moves the selection of the
 * dropdown's list I, forwards the click and then dismisses the dropdown.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.t0_2;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {

    public final int kind;
    public final Object source;
    public final Object controller;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int which, long id) {

        switch (this.kind) {

            case 0:
                DialogParams params = (DialogParams) source;
                params.itemClickListener.onClick(((AlertController) controller).dialog, which);
                // Single-choice lists keep the dialog open so the checked item can change; every
                // other list dismisses it after the click.
                if (!params.isSingleChoice) {
                    ((AlertController) controller).dialog.dismissDialog();
                }
                return;

            default:
                t0_2 dropdown = (t0_2) source;

                dropdown.I.setSelection(which);
                // performItemClick runs only when a listener is set and passes the adapter F's id
                // for that position; the dropdown is dismissed either way.
                if (dropdown.I.getOnItemClickListener() != null) {
                    AdapterView listView = dropdown.I;
                    listView.performItemClick(
                            view,
                            which,
                            dropdown.F.getItemId(which));
                }
                dropdown.dismiss();
        }
    }

    public ItemClickDispatcher(Object source, int kind, Object controller) {
        this.kind = kind;
        this.source = source;
        this.controller = controller;
    }
}
