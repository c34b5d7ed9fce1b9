package ads.appopen;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.g4_2;

import com.valrolio.cryptopics.KeyList;
import com.valrolio.cryptopics.R;

import data.KeyRecord;

// KeyListTouchListener is responsible for handling touch events on the KeyList screen elements.
public final class KeyListTouchListener implements View.OnTouchListener {
    /**
     * index picks the control: 0 import, 1 export, 2 confirm delete, 3 cancel delete, 4 cancel
     * add, 5 save key, 6 open delete confirmation, 7 share, 8 copy, 9 open import/export, 10 open
     * add dialog; any other value shows the key while held.
     */
    public final int index;
    public final KeyList keys;

    /* Constructor: Assigns values based on the provided index
     * that is handling appropriately touch events on different UI elements.
     */
    public KeyListTouchListener(KeyList keys, int index) {
        this.index = index;
        this.keys = keys;
    }

    /*
     * Handles touch events for different UI components based on the assigned index.
     *
     * @param v The view being touched
     * @param event The motion event triggered
     * @return boolean indicating whether the event was handled.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A disabled view does not call its touch listener, so setEnabled(false) on okLayout,
        // exportLayout, copyToggle or deleteLayout blocks that branch entirely. Every branch
        // returns true so ACTION_UP arrives after ACTION_DOWN.
        switch (index) {
            case 0:
                /*
                 *  Handles touch events for the `importLayout` (import functionality).
                 *  - Changes the background drawable when the user presses or releases the layout.
                 *  - Initiates a file picker intent to allow users to select a text file.
                 *  - Dismisses the import/export dialog after selection.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keys.importLayout.setBackgroundResource(R.drawable.impk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    keys.importLayout.setBackgroundResource(R.drawable.imp);
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("text/plain");
                    // Request code 2 is import and 1 is export; both results reach the activity's
                    // single result callback, so the codes must differ.
                    keys.startActivityForResult(intent, 2);
                    // The dialog closes as soon as the picker is launched; nothing here waits for
                    // the picker.
                    keys.importExportDialog.dismiss();
                }
                return true;

            case 1:
                /*
                 *  Handles touch events for the `exportLayout` (export functionality).
                 *  - Changes the background drawable when the user presses or releases the layout.
                 *  - Initiates an intent to prompt the user to create a new text file for export.
                 *  - Dismisses the import/export dialog after the operation.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keys.exportLayout.setBackgroundResource(R.drawable.expk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    keys.exportLayout.setBackgroundResource(R.drawable.exp);
                    // pendingName becomes the suggested file name. This branch only runs when case
                    // 9 enabled export, which needs a non-empty pendingValue.
                    String value = keys.pendingName;

                    Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TITLE, value);
                    keys.startActivityForResult(intent, 1);
                    keys.importExportDialog.dismiss();
                }
                return true;

            case 2:
                /*
                 *  Handles touch events for the `confirmYesLayout` (confirming deletion of a key).
                 *  - Changes the background drawable when the user presses or releases the layout.
                 *  - Deletes the selected key from the SQLite database.
                 *  - Updates the UI by resetting the key name, key, and value fields.
                 *  - Dismisses the confirmation dialog after completion.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keys.confirmYesLayout.setBackgroundResource(R.drawable.confyesk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    keys.confirmYesLayout.setBackgroundResource(R.drawable.confyes);
                    g4_2 keyStore = keys.keyStore;
                    keyStore.e();

                    // Create a new KeyRecord object to store key data.
                    keys.keyEntry = new KeyRecord();
                    // Store the key ID from the pending values.
                    keys.keyEntry.id = keys.pendingId;
                    // Store the key name from the pending values.
                    keys.keyEntry.name = keys.pendingName;
                    // Store the key value from the pending values.
                    keys.keyEntry.key = keys.pendingValue;
                    // Delete the key entry from the SQLite database where the ID matches.
                    SQLiteDatabase db = (SQLiteDatabase) keyStore.a;
                    // The row is matched by ID against pendingId, copied into keyEntry.id above;
                    // the name and value copied into keyEntry play no part in the delete.
                    db.delete("TKey", "ID = ?", new String[]{String.valueOf(keys.keyEntry.id)});

                    //Clean out the pending values after the operations and set the buttons disabled.
                    keys.nameView.setText(keys.pendingTitle); // Resets name view with default title.
                    keys.pendingId = keys.pendingTitle; // Resets pending ID.
                    keys.pendingName = keys.pendingTitle; // Resets pending name.
                    keys.pendingValue = keys.pendingTitle; // Resets pending key value.
                    keys.copyToggle.setEnabled(false); // Disables copy action button.

                    // Set background resource to indicate an inactive state.
                    keys.copyToggle.setBackgroundResource(R.drawable.copyk);
                    // Copy and delete stay disabled until another key is selected, because
                    // disabled views do not call their touch listeners.
                    keys.deleteLayout.setEnabled(false); // Disables delete action button.

                    // Set background resource to indicate an inactive state.
                    keys.deleteLayout.setBackgroundResource(R.drawable.delk);

                    keys.refreshList(keys.keyListView); // Refreshes the list view to reflect changes.
                    keys.deleteDialog.dismiss(); // Dismisses the dialog.
                }
                return true;

            case 3:
                /*
                 *  Handles touch events for the `confirmNoLayout` (canceling deletion of a key).
                 *  - Changes the background drawable when the user presses or releases the layout.
                 *  - Dismisses the confirmation dialog without making changes to the database.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keys.confirmNoLayout.setBackgroundResource(R.drawable.confnok);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    keys.confirmNoLayout.setBackgroundResource(R.drawable.confno);
                    keys.deleteDialog.dismiss(); // Dismisses the dialog.
                }
                return true;

            case 4:
                /*
                 *  Handles touch events for the `cancelLayout` (canceling key addition).
                 *  - Changes the background drawable when the user presses or releases the layout.
                 *  - Dismisses the add key dialog without making any changes.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keys.cancelLayout.setBackgroundResource(R.drawable.keybkk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    keys.cancelLayout.setBackgroundResource(R.drawable.keybk);
                    keys.addDialog.dismiss();
                }
                return true;

            case 5:
                /*
                 *  Handles touch events for the `okLayout` (saving a key).
                 *  - Changes the background drawable when the user presses or releases the layout.
                 *  - Encrypts the input key value before saving it.
                 *  - Stores the key name and encrypted value in the SQLite database.
                 *  - Clears the input fields and refreshes the key list view.
                 *  - Dismisses the add key dialog after saving.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keys.okLayout.setBackgroundResource(R.drawable.savek);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    keys.okLayout.setBackgroundResource(R.drawable.save);

                    // Initialize the encryption tool for secure key storage.
                    keys.cipher = new crypto.KeyEncryptor(3);

                    // Retrieve the key database interface.
                    g4_2 keyStore = keys.keyStore;
                    // enteredName comes from keyInput and enteredKey from nameInput via
                    // KeyInputWatcher; okLayout is enabled only when both fields hold text, so
                    // neither value is empty here.
                    keyStore.e();

                    // Create a new KeyRecord object to store key data.
                    keys.keyEntry = new KeyRecord();

                    // Store the entered key name.
                    keys.keyEntry.name = keys.enteredName;

                    // Encrypt the entered key value using the secret key before storing it.
                    keys.keyEntry.key = keys.cipher.encrypt(keys.secretKey, keys.enteredKey);

                    // Save the key entry to the database.
                    keyStore.d(keys.keyEntry);

                    // Clear the input fields after saving.
                    keys.nameInput.setText("");
                    // Each setText("") fires KeyInputWatcher, which leaves okLayout disabled with
                    // the savek drawable.
                    keys.keyInput.setText("");

                    // Refresh the key list to reflect the changes.
                    keys.refreshList(keys.keyListView);

                    // Dismiss the add key dialog.
                    keys.addDialog.dismiss();
                }
                return true;

            case 6:
                /*
                 *  Handles touch events for the `deleteLayout` (opening delete confirmation dialog).
                 *  - Changes the background drawable when the user presses or releases the layout.
                 *  - Opens a confirmation dialog when released.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keys.deleteLayout.setBackgroundResource(R.drawable.delk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    keys.deleteLayout.setBackgroundResource(R.drawable.del);

                    keys.deleteDialog = new Dialog(keys.activity); // Creates a new dialog instance.
                    keys.deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Removes the title bar.
                    keys.deleteDialog.setContentView(R.layout.dlgconf); // Sets the dialog layout.
                    keys.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Locks the orientation.

                    // Apply a semi-transparent gray background.
                    ColorDrawable colorDrawable = new ColorDrawable(Color.GRAY);
                    colorDrawable.setAlpha(130);
                    keys.deleteDialog.getWindow().setBackgroundDrawable(colorDrawable);
                    // setCancelable(false) also blocks the back key, so the dialog closes only
                    // through the yes or no control.
                    keys.deleteDialog.setCancelable(false); // Prevents dismissing the dialog by tapping outside.

                    // Get references to dialog buttons.
                    keys.confirmYesLayout = (RelativeLayout) keys.deleteDialog.findViewById(R.id.layconfyes);
                    keys.confirmNoLayout = (RelativeLayout) keys.deleteDialog.findViewById(R.id.layconfno);
                    // Loaded here so that case 2 can reset the pending fields and name view to it.
                    keys.pendingTitle = keys.getString(R.string.strdots); // Retrieves the localized string.

                    // Applies a touch listener to handle confirmation button actions.
                    keys.confirmYesLayout.setOnTouchListener(new KeyListTouchListener(keys, 2));
                    // Indexes 2 and 3 must match the confirm and cancel cases above.
                    keys.confirmNoLayout.setOnTouchListener(new KeyListTouchListener(keys, 3));

                    // Sets the dialog background to transparent.
                    keys.deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    keys.deleteDialog.show(); // Displays the confirmation dialog.
                }
                return true;

            case 7:
                /*
                 *  Handles touch events for the `shareLayout` (sharing key information).
                 *  - Changes the background drawable when the user presses or releases the layout.
                 *  - Opens a share chooser with the key name as subject and the key value as text.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keys.shareLayout.setBackgroundResource(R.drawable.shkeyk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    keys.shareLayout.setBackgroundResource(R.drawable.shkey);
                    String subject = keys.pendingName; // Retrieves the pending key name (subject).
                    String value = keys.pendingValue; // Retrieves the key value.

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");

                    intent.putExtra(Intent.EXTRA_SUBJECT, subject); // Sets the subject for sharing.
                    intent.putExtra(Intent.EXTRA_TEXT, value); // Sets the value as the message.
                    // createChooser shows the app picker each time instead of using a remembered
                    // default app.
                    keys.startActivity(Intent.createChooser(intent, keys.getString(R.string.strshr)));
                }
                return true;

            case 8:
                /*
                 *  Handles touch events for the `copyToggle` (copying the key value to clipboard).
                 *  - Changes the background drawable when the user presses or releases the layout.
                 *  - Copies the key value to the clipboard.
                 *  - Displays a Toast message indicating that the value was copied.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keys.copyToggle.setBackgroundResource(R.drawable.copyk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    keys.copyToggle.setBackgroundResource(R.drawable.copy);

                    // Retrieves the clipboard manager.
                    ClipboardManager clipboard = (ClipboardManager) keys.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Retrieve the pending key value that needs to be copied to the clipboard.
                    String value = keys.pendingValue;
                    // "label" only describes the clip; pasting uses the text value.
                    ClipData clip = ClipData.newPlainText("label", value);
                    clipboard.setPrimaryClip(clip); // Sets the copied text to the clipboard.

                    // Displays a Toast message indicating the value was copied.
                    Toast.makeText(keys.activity, keys.copyLabel, Toast.LENGTH_SHORT).show();
                }
                return true;

            case 9:
                /*
                 *  Handles touch events for the `saveLayout` (opening the import/export dialog).
                 *  - Changes the background drawable when the user presses or releases the layout.
                 *  - Opens a dialog allowing the user to import or export key data.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keys.saveLayout.setBackgroundResource(R.drawable.opsavek);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    keys.saveLayout.setBackgroundResource(R.drawable.opsave); // Restores the layout background.

                    keys.importExportDialog = new Dialog(keys.activity); // Creates a new dialog instance.
                    keys.importExportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Removes the title bar.
                    keys.importExportDialog.setContentView(R.layout.dlgimpexp); // Sets the dialog layout.
                    keys.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Locks the orientation.

                    // Apply a semi-transparent gray background.
                    ColorDrawable colorDrawable = new ColorDrawable(Color.GRAY);
                    colorDrawable.setAlpha(130);
                    keys.importExportDialog.getWindow().setBackgroundDrawable(colorDrawable);

                    // Retrieve references to the dialog's import and export layouts.
                    keys.importLayout = (RelativeLayout) keys.importExportDialog.findViewById(R.id.layimp);
                    keys.exportLayout = (RelativeLayout) keys.importExportDialog.findViewById(R.id.layexp);

                    // Check if there is a pending key value, and enable/disable the export button accordingly.
                    String value = keys.pendingValue;

                    // A null or empty pendingValue disables export, so case 1 cannot run without a
                    // value.
                    if (value != null && !value.equals("")) {
                        keys.exportLayout.setEnabled(true); // Enable export button if data is available.
                        keys.exportLayout.setBackgroundResource(R.drawable.exp);
                    } else {
                        keys.exportLayout.setEnabled(false); // Disable export button if there is no data to export.
                        keys.exportLayout.setBackgroundResource(R.drawable.expk);
                    }

                    // Set touch listeners for the import and export actions.
                    keys.importLayout.setOnTouchListener(new KeyListTouchListener(keys, 0));
                    keys.exportLayout.setOnTouchListener(new KeyListTouchListener(keys, 1));

                    // Make the dialog window background transparent.
                    keys.importExportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // Show the import/export dialog.
                    keys.importExportDialog.show();
                }
                return true;

            case 10:
                /*
                 *  Handles touch events for the `addItemLayout` (opening the add key dialog).
                 *  - Changes the background drawable when the user presses or releases the layout.
                 *  - Opens a dialog allowing the user to add a new encrypted key.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keys.addItemLayout.setBackgroundResource(R.drawable.addk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    keys.addItemLayout.setBackgroundResource(R.drawable.add); // Restores the layout background.

                    keys.addDialog = new Dialog(keys.activity); // Creates a new dialog instance.
                    keys.addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Removes the title bar.
                    keys.addDialog.setContentView(R.layout.dlgadd); // Sets the dialog layout.
                    keys.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Locks the orientation.

                    // Apply a semi-transparent gray background.
                    ColorDrawable colorDrawable = new ColorDrawable(Color.GRAY);
                    colorDrawable.setAlpha(130);
                    keys.addDialog.getWindow().setBackgroundDrawable(colorDrawable);
                    keys.addDialog.setCancelable(false); // Prevents dismissing the dialog by tapping outside.

                    // Retrieve references to dialog elements.
                    keys.okLayout = (RelativeLayout) keys.addDialog.findViewById(R.id.laysave);
                    keys.cancelLayout = (RelativeLayout) keys.addDialog.findViewById(R.id.laykeybk);
                    keys.nameInput = (EditText) keys.addDialog.findViewById(R.id.editkeys);
                    // The ids are crossed: nameInput is R.id.editkeys and keyInput is
                    // R.id.editname. KeyInputWatcher index 0 reads keyInput into enteredName;
                    // index 1 reads nameInput into enteredKey.
                    keys.keyInput = (EditText) keys.addDialog.findViewById(R.id.editname);

                    // Disable the save button initially and set its default background.
                    keys.okLayout.setEnabled(false);
                    keys.okLayout.setBackgroundResource(R.drawable.savek);

                    // Attach a text change listener to monitor input changes and enable the save button if the fields are not empty.
                    keys.keyInput.addTextChangedListener(new KeyInputWatcher(keys, 0));
                    keys.nameInput.addTextChangedListener(new KeyInputWatcher(keys, 1));

                    // Set touch listeners for the cancel and save actions.
                    keys.cancelLayout.setOnTouchListener(new KeyListTouchListener(keys, 4));
                    keys.okLayout.setOnTouchListener(new KeyListTouchListener(keys, 5));

                    // Make the dialog window background transparent.
                    keys.addDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // Show the dialog for adding a new key.
                    keys.addDialog.show();
                }
                return true;

            default:
                /*
                 * Handles the touch behavior for the `showLayout` button.
                 * - When pressed (ACTION_DOWN), shows the `keyOutLayout` and updates the button drawable to `pwshow`.
                 * - When released (ACTION_UP) or cancelled (ACTION_CANCEL), hides the `keyOutLayout` and updates the button drawable to `pwshowk`.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The key area is visible only while the finger is down; releasing or a
                    // cancelled gesture hides it again.
                    keys.hideToggle.setBackgroundResource(R.drawable.pwshow);
                    keys.keyOutLayout.setVisibility(View.VISIBLE);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    keys.hideToggle.setBackgroundResource(R.drawable.pwshowk);
                    keys.keyOutLayout.setVisibility(View.INVISIBLE);
                }
                return true;
        }
    }
}
