/*
 * Turns a tap on a stored key into a usable password. The tapped row is a map with Name, Key and
 * ID entries, and its Key holds encrypted text. The listener decrypts that text and hands the
 * plain key to the owning screen. Capture and folder screens take it as their password and unlock
 * their next step. The key list screen fills its detail views, and the viewer screen shows the
 * key's name.
 */
package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import com.valrolio.cryptopics.FCapt;
import com.valrolio.cryptopics.FromFold;
import com.valrolio.cryptopics.KeyList;
import com.valrolio.cryptopics.R;
import com.valrolio.cryptopics.SMkey;

import java.util.HashMap;

import crypto.KeyEncryptor;

/**
 * The key lists' item listener. kind picks the screen: 2 FCapt, 3 FromFold, 4 KeyList, 5 SMkey.
 * The clicked row's key is decrypted with KeyList.secretKey.
 */
public final class KeyItemClickListener implements AdapterView.OnItemClickListener {
    public final Object owner;
    /**
     * Selects both the cast and the branch, so it has to agree with the real type of owner.
     */
    public final int kind;

    public KeyItemClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap row = (HashMap) parent.getItemAtPosition(position);
        String name = (String) row.get("Name");
        // decrypt returns null when the Key text was not encrypted under secretKey, and that null
        // then flows into the password fields and text views below.
        String key = new KeyEncryptor(3).decrypt(KeyList.secretKey, (String) row.get("Key"));
        // Kind 5 and any other value reach the default branch, which casts the owner to SMkey.
        switch (kind) {
            case 2:
                FCapt capture = (FCapt) owner;
                capture.password = key;
                capture.dialog.dismiss();
                capture.cameraLayout.setVisibility(View.VISIBLE);
                return;
            case 3:
                FromFold fold = (FromFold) owner;
                fold.password = key;
                fold.dialog.dismiss();
                fold.camLayout.setEnabled(true);
                fold.camLayout.setBackgroundResource(R.drawable.pickfold);
                return;
            case 4:
                KeyList keys = (KeyList) owner;
                // The row's ID, name and plain key are kept on KeyList. The hide, share, delete
                // and copy controls are then enabled with their active backgrounds.
                keys.pendingId = (String) row.get("ID");
                keys.pendingName = name;
                keys.nameView.setText(name);
                keys.pendingValue = key;
                keys.exportData = key;
                keys.keyOutView.setText(key);
                keys.hideToggle.setEnabled(true);
                keys.hideToggle.setBackgroundResource(R.drawable.pwshowk);
                keys.shareLayout.setEnabled(true);
                keys.shareLayout.setBackgroundResource(R.drawable.shkey);
                keys.deleteLayout.setEnabled(true);
                keys.deleteLayout.setBackgroundResource(R.drawable.del);
                keys.copyToggle.setEnabled(true);
                keys.copyToggle.setBackgroundResource(R.drawable.copy);
                return;
            // The viewer gets the key as its password and shows the key's name. Opening a picture
            // is enabled only after that.
            default:
                SMkey viewer = (SMkey) owner;
                viewer.password = key;
                viewer.txtvselkey.setText(name);
                viewer.openImageLayout.setEnabled(true);
                viewer.openImageLayout.setBackgroundResource(R.drawable.foldimg);
        }
    }
}
