package ads.appopen;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valrolio.cryptopics.KeyList;
import com.valrolio.cryptopics.R;

// KeyInputWatcher watches the EditText fields of the add key dialog in the KeyList class and enables the save button when both are filled.
public final class KeyInputWatcher implements TextWatcher {
    /**
     * 0 watches keyInput, which fills enteredName; any other value watches nameInput, which fills
     * enteredKey.
     */
    public final int index;
    public final KeyList keys;

    // Constructor: Assigns values based on the provided index
    public KeyInputWatcher(KeyList list, int index) {
        this.index = index;
        this.keys = list;
    }

    @Override
    // This method is not used in this implementation but is required by the interface.
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    // This method is not used in this implementation but is required by the interface.
    public final void afterTextChanged(Editable s) {
    }

    /*
     * Handles text changes dynamically based on the assigned index.
     *
     * @param s The text sequence after modification
     * @param start The position in the text where the change begins
     * @param before The number of characters replaced
     * @param count The number of characters added
     */
    @Override
    // This method is called when the text changes in the input field.
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int saveIcon = R.drawable.save;
        int backgroundIcon = 0;

        View updateBackground;
        // Each branch stores its own field and re-reads the other, so okLayout reflects both
        // fields whichever changed last. Example: name "a" with an empty key keeps it disabled
        // with savek; typing one key character enables it with save.
        switch (index) {
            case 0:
                // The text is read from the field itself; s is not used.
                keys.enteredName = keys.keyInput.getText().toString();
                if (keys.enteredName.length() != 0 && keys.nameInput.getText().toString().length() != 0) {
                    keys.okLayout.setEnabled(true);
                    updateBackground = keys.okLayout;
                    backgroundIcon = saveIcon;
                } else {
                    keys.okLayout.setEnabled(false);
                    backgroundIcon = R.drawable.savek;
                    updateBackground = keys.okLayout;
                }
                updateBackground.setBackgroundResource(backgroundIcon);
                break;
            default:
                keys.enteredKey = keys.nameInput.getText().toString();
                if (keys.enteredKey.length() != 0 && keys.keyInput.getText().toString().length() != 0) {
                    keys.okLayout.setEnabled(true);
                    updateBackground = keys.okLayout;
                    backgroundIcon = saveIcon;
                } else {
                    keys.okLayout.setEnabled(false);
                    backgroundIcon = R.drawable.savek;
                    updateBackground = keys.okLayout;
                }
                updateBackground.setBackgroundResource(backgroundIcon);
        }
    }
}
