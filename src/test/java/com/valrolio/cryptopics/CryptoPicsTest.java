/*
 * Exercises the start screen CryptoPics. Its first password is stored encrypted, and later entries
 * are checked against it before the key list, the own-key viewer, the camera, the folder or the
 * about screen opens. login() is the shared path: it taps a control, types into the revealed
 * password panel, and returns whatever activity that started, or null. The last test covers
 * KeyEncryptor and md5 on their own.
 */
package com.valrolio.cryptopics;

import static com.valrolio.cryptopics.TestSupport.press;
import static com.valrolio.cryptopics.TestSupport.release;
import static com.valrolio.cryptopics.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import crypto.KeyEncryptor;

@RunWith(RobolectricTestRunner.class)
public class CryptoPicsTest {
    private CryptoPics main;

    @Before
    public void start() {
        main = Robolectric.setupActivity(CryptoPics.class);
    }

    /**
     * Returns null when nothing was started, which is how a rejected password shows up.
     */
    private Intent login(View control, String password) {
        tap(control);
        assertEquals(View.VISIBLE, main.logLayout.getVisibility());
        main.passEdit.setText(password);
        tap(main.savePassLayout);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void firstPasswordIsStoredEncryptedAndOpensKeyList() {
        Intent next = login(main.nKeyLayout, "secret");
        assertEquals(KeyList.class.getName(), next.getComponent().getClassName());
        // The flag flips to false once a first password is set, so later logins check the password
        // instead of storing it.
        assertFalse(main.logPrefs.getBoolean("logset", true));
        HashMap<String, String> row = main.passStore.b();
        // The stored Pass value is not the plain password; it decrypts with the password's own md5
        // as the key.
        assertNotEquals("secret", row.get("Pass"));
        assertEquals("secret", new KeyEncryptor(3).decrypt(CryptoPics.md5("secret"), row.get("Pass")));
        assertEquals(View.INVISIBLE, main.logLayout.getVisibility());
    }

    @Test
    public void firstPasswordFromMyKeyOpensSMkey() {
        Intent next = login(main.mKeyLayout, "secret");
        assertEquals(SMkey.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterRightPasswordOpensTheChosenScreenAndWrongOneOpensNothing() {
        login(main.nKeyLayout, "secret");
        // A fresh activity reads the already stored password, as on a later launch.
        main = Robolectric.setupActivity(CryptoPics.class);

        assertNull(login(main.nKeyLayout, "wrong"));
        assertEquals(CryptoPics.wrongPassMsg, ShadowToast.getTextOfLatestToast());
        // A wrong entry also clears the field.
        assertEquals("", main.passEdit.getText().toString());

        assertEquals(SMkey.class.getName(), login(main.mKeyLayout, "secret").getComponent().getClassName());
        assertEquals(KeyList.class.getName(), login(main.nKeyLayout, "secret").getComponent().getClassName());
    }

    @Test
    public void holdingShowShowsThePassword() {
        // The password shows only while the control is held; releasing it masks the text again.
        press(main.showPassLayout);
        assertEquals(HideReturnsTransformationMethod.getInstance(), main.passEdit.getTransformationMethod());
        release(main.showPassLayout);
        assertEquals(PasswordTransformationMethod.getInstance(), main.passEdit.getTransformationMethod());
    }

    @Test
    public void cameraFolderAndAboutOpenTheirScreens() {
        tap(main.cameraLayout);
        assertEquals(FCapt.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main.folderLayout);
        assertEquals(FromFold.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main.aboutLayout);
        assertEquals(CrypAbb.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keyEncryptorNeedsTheSameKey() {
        KeyEncryptor cipher = new KeyEncryptor(3);
        String sealed = cipher.encrypt("k1", "text");
        assertEquals("text", cipher.decrypt("k1", sealed));
        // A wrong key and text that is not Base64 both give null rather than throwing.
        assertNull(cipher.decrypt("k2", sealed));
        assertNull(cipher.decrypt("k1", "not base64 !"));
        // md5 returns lowercase hex, 32 characters for the 16-byte digest.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptoPics.md5("abc"));
    }
}
