/*
 * Tests the key list screen KeyList, which keeps named keys encrypted with KeyList.secretKey and
 * lists them by name. openWith() seeds the store before the list is refreshed, select() picks a
 * row, and each test then works the add, show, copy, share, delete, import or export controls.
 * Documents is a content provider registered under the authority "docs", so import reads a real
 * file through a content URI that carries a display name.
 */
package com.valrolio.cryptopics;

import static com.valrolio.cryptopics.TestSupport.press;
import static com.valrolio.cryptopics.TestSupport.release;
import static com.valrolio.cryptopics.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import crypto.KeyEncryptor;

@RunWith(RobolectricTestRunner.class)
public class KeyListTest {
    /** A document provider holding one file, work.txt. */
    public static class Documents extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; a test must set it before import
         * reads from it.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI, answers with the single display name work.txt, which
            // import turns into the key name work.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"work.txt"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "text/plain";
        }

        /**
         * Insert, delete and update do nothing, since the tests only read from the provider.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private KeyList openWith(String... namesAndKeys) {
        // Built with create only; the keys are stored afterwards, so refreshList must run for the
        // list to show them.
        KeyList keys = Robolectric.buildActivity(KeyList.class).create().get();
        // Arguments come in name and key pairs; an odd count reads past the end of the array.
        for (int i = 0; i < namesAndKeys.length; i += 2) {
            TestSupport.storeKey(keys, namesAndKeys[i], namesAndKeys[i + 1]);
        }
        keys.refreshList(keys.keyListView);
        return keys;
    }

    private void select(KeyList keys, int position) {
        ListView list = keys.keyListView;
        // Passes the row's child view, position and id, as a real tap would.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void listShowsKeysByNameAndAnEmptyListBlinks() {
        KeyList empty = openWith();
        assertEquals(0, empty.keyListView.getAdapter().getCount());
        // An empty list makes the blank container animate and leaves hide and copy disabled, since
        // there is no key to act on.
        assertNotNull(empty.blankAdContainer.getAnimation());
        assertFalse(empty.hideToggle.isEnabled());
        assertFalse(empty.copyToggle.isEnabled());

        KeyList keys = openWith("home", "k1", "work", "k2");
        assertEquals(2, keys.keyListView.getAdapter().getCount());
        // Rows are maps with the name under "Name", and row 1 is the second key stored.
        assertEquals("work", ((HashMap) keys.keyListView.getAdapter().getItem(1)).get("Name"));
    }

    @Test
    public void addSavesOnlyWithBothFieldsAndCancelStoresNothing() {
        KeyList keys = openWith();
        tap(keys.addItemLayout);
        EditText name = (EditText) keys.addDialog.findViewById(R.id.editname);
        EditText key = (EditText) keys.addDialog.findViewById(R.id.editkeys);
        // OK stays disabled until both name and key have text.
        assertFalse(keys.okLayout.isEnabled());
        name.setText("home");
        assertFalse(keys.okLayout.isEnabled());
        key.setText("k1");
        assertTrue(keys.okLayout.isEnabled());
        tap(keys.okLayout);
        assertFalse(keys.addDialog.isShowing());
        HashMap<String, String> stored = keys.keyStore.a();
        // The stored value for home is encrypted, and only secretKey decrypts it back to k1.
        assertNotEquals("k1", stored.get("home"));
        assertEquals("k1", new KeyEncryptor(3).decrypt(KeyList.secretKey, stored.get("home")));
        assertEquals(1, keys.keyListView.getAdapter().getCount());

        tap(keys.addItemLayout);
        ((EditText) keys.addDialog.findViewById(R.id.editname)).setText("other");
        tap(keys.cancelLayout);
        assertFalse(keys.addDialog.isShowing());
        assertEquals(1, keys.keyStore.a().size());
    }

    @Test
    public void selectingAKeyEnablesItsControlsAndShowShowsItWhileHeld() {
        KeyList keys = openWith("home", "k1");
        select(keys, 0);
        assertEquals("home", keys.nameView.getText().toString());
        assertTrue(keys.shareLayout.isEnabled() && keys.deleteLayout.isEnabled() && keys.copyToggle.isEnabled());
        // The key shows only while the toggle is held.
        press(keys.hideToggle);
        assertEquals(View.VISIBLE, keys.keyOutLayout.getVisibility());
        assertEquals("k1", keys.keyOutView.getText().toString());
        release(keys.hideToggle);
        assertEquals(View.INVISIBLE, keys.keyOutLayout.getVisibility());
    }

    @Test
    public void copyAndShareHandOnTheKey() {
        KeyList keys = openWith("home", "k1");
        select(keys, 0);
        tap(keys.copyToggle);
        ClipboardManager clipboard = (ClipboardManager) keys.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("k1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copy fills the clipboard and also confirms with a toast.
        assertEquals(keys.getString(R.string.strcopy), ShadowToast.getTextOfLatestToast());

        tap(keys.shareLayout);
        Intent chooser = shadowOf(keys).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share sends the key name as the subject and the key as the text.
        assertEquals("home", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("k1", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deleteAsksFirst() {
        KeyList keys = openWith("home", "k1");
        select(keys, 0);
        tap(keys.deleteLayout);
        // No closes the dialog and keeps the key; Yes removes it, resets the name label to its
        // placeholder and disables delete, since nothing is selected any more.
        tap(keys.confirmNoLayout);
        assertFalse(keys.deleteDialog.isShowing());
        assertEquals(1, keys.keyStore.a().size());

        tap(keys.deleteLayout);
        tap(keys.confirmYesLayout);
        assertFalse(keys.deleteDialog.isShowing());
        assertEquals(0, keys.keyStore.a().size());
        assertEquals(keys.getString(R.string.strdots), keys.nameView.getText().toString());
        assertFalse(keys.deleteLayout.isEnabled());
    }

    @Test
    public void importStoresTheFileAsAKeyAndExportWritesTheSelectedKey() throws Exception {
        Documents.file = File.createTempFile("work", ".txt");
        // Mixes CRLF and LF and ends with a newline; import must store "line1\nline2", with line
        // ends normalised and the trailing newline dropped.
        Files.write(Documents.file.toPath(), "line1\r\nline2\n".getBytes(StandardCharsets.UTF_8));
        Robolectric.setupContentProvider(Documents.class, "docs");
        KeyList keys = openWith();
        tap(keys.saveLayout);
        // Export stays disabled until a key is selected.
        assertFalse(keys.exportLayout.isEnabled());
        tap(keys.importLayout);
        // Returns the provider URI as the picker's result.
        TestSupport.result(keys, Uri.parse("content://docs/work.txt"));
        assertEquals("line1\nline2", new KeyEncryptor(3).decrypt(KeyList.secretKey, keys.keyStore.a().get("work")));
        assertEquals(1, keys.keyListView.getAdapter().getCount());

        select(keys, 0);
        tap(keys.saveLayout);
        tap(keys.exportLayout);
        File out = File.createTempFile("export", ".txt");
        Intent create = shadowOf(keys).peekNextStartedActivityForResult().intent;
        // The file-create request is titled with the key name.
        assertEquals("work", create.getStringExtra(Intent.EXTRA_TITLE));
        TestSupport.result(keys, Uri.fromFile(out));
        // Export writes the decrypted key text unchanged.
        assertEquals("line1\nline2", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
    }
}
