/*
 * Sets up the main screen. It publishes itself and the wrong-password text through static fields
 * and reads whether a first password is still to be set. It then gives seven touch areas a
 * CryptoPicsTouchListener each, told apart by index, and runs the consent step. When the stored
 * consent status is 2, a consent form is loaded and the ad SDK is not started here. Otherwise
 * continueAfterConsent starts it at once. md5 gives a fixed-width hex digest of a text.
 */
package com.valrolio.cryptopics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.g4_2;

import app.dialog.BaseActivity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ads.appopen.ConsentFormShower;
import ads.appopen.CryptoPicsTouchListener;
import ads.appopen.EmptyTaskHolder;

import adsdk.AdSdk;

import consent.ConsentInformation;

import crypto.KeyEncryptor;

/**
 * The main screen: the password panel that opens KeyList or SMkey, and the controls that open
 * FCapt, FromFold and CrypAbb.
 */
public class CryptoPics extends BaseActivity {

    /** The screen a login opens: 0 KeyList, 1 SMkey. */
    public static int CrypAAct = 0;
    /**
     * Both fields are static and are set on every onCreate, so they refer to the most recently
     * created main screen until another one replaces them.
     */
    public static Context mainContext;
    public static String wrongPassMsg;

    public LinearLayout logLayout;
    public RelativeLayout showPassLayout, savePassLayout;
    public RelativeLayout cameraLayout, nKeyLayout, mKeyLayout, folderLayout, aboutLayout;
    public EditText passEdit;

    public SharedPreferences logPrefs;
    public SharedPreferences.Editor prefsEditor;
    /** True until a first password is saved. */
    public boolean logSet;

    /**
     * Built with kind 3, the SQLite store, as the activity object is constructed. Its database is
     * opened only when e() runs.
     */
    public final g4_2 passStore = new g4_2(this, 3);
    public KeyEncryptor cipher;
    public String enteredPass;
    public String passHash;

    public ConsentInformation adConfig;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cryptopics);
        mainContext = this;
        wrongPassMsg = getString(R.string.strwrongpass);
        logPrefs = getSharedPreferences("logprefs", MODE_PRIVATE);
        // The default true covers a first start, when the preferences have no logset entry yet.
        logSet = logPrefs.getBoolean("logset", true);

        logLayout = (LinearLayout) findViewById(R.id.laylog);
        passEdit = (EditText) findViewById(R.id.editpass);
        showPassLayout = (RelativeLayout) findViewById(R.id.layshpass);
        savePassLayout = (RelativeLayout) findViewById(R.id.laysvpass);
        cameraLayout = (RelativeLayout) findViewById(R.id.layselcam);
        nKeyLayout = (RelativeLayout) findViewById(R.id.laynkey);
        mKeyLayout = (RelativeLayout) findViewById(R.id.laymkey);
        folderLayout = (RelativeLayout) findViewById(R.id.layfold);
        aboutLayout = (RelativeLayout) findViewById(R.id.layabb);
        // The save button shows exp while no password is saved and ok afterwards.
        savePassLayout.setBackgroundResource(logSet ? R.drawable.exp : R.drawable.ok);

        // The indices 0 to 6 are the only thing that tells the seven listeners apart.
        showPassLayout.setOnTouchListener(new CryptoPicsTouchListener(this, 0));
        cameraLayout.setOnTouchListener(new CryptoPicsTouchListener(this, 1));
        nKeyLayout.setOnTouchListener(new CryptoPicsTouchListener(this, 2));
        folderLayout.setOnTouchListener(new CryptoPicsTouchListener(this, 3));
        aboutLayout.setOnTouchListener(new CryptoPicsTouchListener(this, 4));
        savePassLayout.setOnTouchListener(new CryptoPicsTouchListener(this, 5));
        mKeyLayout.setOnTouchListener(new CryptoPicsTouchListener(this, 6));

        // Consent status 2 means a form must be shown before ads start.
        adConfig = new ConsentInformation(this);
        adConfig.requestConsentInfoUpdate();
        // The status is read from the consent object's preferences under consent_status, with 0
        // when unset. AdsTest shows a first start reading 2, and status 3 stored once the form is
        // answered, so a later start skips the form.
        if (adConfig.a.b.getInt("consent_status", 0) == 2) {
            adConfig.loadConsentForm(this, new ConsentFormShower(this));
        } else {
            continueAfterConsent();
        }
    }

    /**
     * Starts the ad SDK. AdsTest shows it initialized at once during setup when the stored status
     * is not 2.
     */
    public final void continueAfterConsent() {
        AdSdk.initialize(this, new EmptyTaskHolder(1));
    }

    /** Lower-case hex MD5 of the text. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, digest) makes the 16 digest bytes a non-negative number, and %032x
            // left-pads it with zeros. For example, a digest starting with byte 0x00 still yields
            // 32 hex characters, not 30.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Reached only if the runtime offers no MD5 digest, and it turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
