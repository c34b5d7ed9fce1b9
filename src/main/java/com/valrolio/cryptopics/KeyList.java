/*
 * Shows stored key entries by name, imports a text file as a new encrypted entry and writes
 * exportData to a file the user picks. refreshList rebuilds the list from keyStore each time it is
 * called, on start and after an import. onActivityResult handles request code 1 for export and 2
 * for import. Controls are wired to listener objects created with numeric codes.
 */
package com.valrolio.cryptopics;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.KeyItemClickListener;
import androidx.appcompat.widget.g4_2;

import app.dialog.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;

import data.KeyRecord;

import adview.BannerAdView;

import ads.appopen.EmptyTaskHolder;
import ads.appopen.KeyListTouchListener;
import handlers.BlinkAnimationListener;

import adsdk.AdSdk;

import crypto.KeyEncryptor;

public class KeyList extends BaseActivity {

    public static final int DEFAULT_MODE = 0;

    public RelativeLayout shareLayout;
    public RelativeLayout deleteLayout;
    public RelativeLayout confirmYesLayout;
    public RelativeLayout confirmNoLayout;
    public RelativeLayout keyOutLayout;
    public RelativeLayout addItemLayout;
    public RelativeLayout cancelLayout;
    public RelativeLayout okLayout;
	public RelativeLayout importLayout;
	public RelativeLayout saveLayout;

    public RelativeLayout exportLayout;

    public Dialog addDialog;
    public Dialog importExportDialog;
    public Dialog deleteDialog;

    public BannerAdView adManager;

    public TextView nameView;
    public TextView keyOutView;
	public ListView keyListView;
    public EditText nameInput, keyInput;
    public FrameLayout adContainer;

	public RelativeLayout hideToggle;
	public RelativeLayout copyToggle;

	public RelativeLayout blankAdContainer;

	public KeyList activity;

    public String pendingName;
    public String enteredName;
    public String enteredKey;
    public String pendingId;
    public String selectedName;
    public String copyLabel;
    /**
     * Text written out for an export result; refreshList resets it to an empty string when the
     * list is empty.
     */
    public String exportData;
    public String pendingValue;
    public String pendingTitle;

    public KeyRecord keyEntry;

    public final g4_2 keyStore = new g4_2(this, 3);
    public HashMap keyMap;
    public ArrayList keyItems = new ArrayList();
    public KeyEncryptor cipher;
    /**
     * Key string passed to KeyEncryptor.encrypt for the contents of imported files.
     */
    public static final String secretKey = "REPLACE_WITH_SECRET_KEY";

    //region Lifecycle --

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snkey);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        this.activity = this;

        this.hideToggle = (RelativeLayout) findViewById(R.id.layshhide);
        this.keyOutLayout = (RelativeLayout) findViewById(R.id.laykeyout);
        this.addItemLayout = (RelativeLayout) findViewById(R.id.layitemadd);
		this.saveLayout = (RelativeLayout) findViewById(R.id.layopsave);
        this.deleteLayout = (RelativeLayout) findViewById(R.id.laydel);
        this.copyToggle = (RelativeLayout) findViewById(R.id.laycopy);
        this.blankAdContainer = (RelativeLayout) findViewById(R.id.layblnkad);
        this.shareLayout = (RelativeLayout) findViewById(R.id.laysvshre);
        this.nameView = (TextView) findViewById(R.id.txtname);
        this.keyOutView = (TextView) findViewById(R.id.txtvkeyout);
		
		this.keyListView = (ListView) findViewById(R.id.lstv);

        // The list is filled first; the fixed states set below then override what refreshList set
        // for an empty list.
        this.refreshList(keyListView);
		
		this.keyOutLayout.setVisibility(View.INVISIBLE);
		this.blankAdContainer.setVisibility(View.INVISIBLE);

        // Share, hide, delete and copy start disabled and show their inactive drawables.
        this.shareLayout.setEnabled(false);
        this.shareLayout.setBackgroundResource(R.drawable.shkeyk);
		
		  this.hideToggle.setEnabled(false);
        this.hideToggle.setBackgroundResource(R.drawable.pwshowkdis);
        
        this.deleteLayout.setEnabled(false);
        this.deleteLayout.setBackgroundResource(R.drawable.delk);
        
        this.copyToggle.setEnabled(false);
        this.copyToggle.setBackgroundResource(R.drawable.copyk);

        this.copyLabel = getString(R.string.strcopy);
		
		AdSdk.initialize(this, new EmptyTaskHolder(3));
        this.adContainer = (FrameLayout) this.findViewById(R.id.ad_view_container);
        // Posted so the banner loader runs after onCreate returns.
        this.adContainer.post(new androidx.activity.BannerLoader(21, this));
        
        // Each control gets a listener with its own code, 6 to 11, and list taps go to
        // KeyItemClickListener with code 4.
        this.deleteLayout.setOnTouchListener(new KeyListTouchListener(activity, 6));
        this.shareLayout.setOnTouchListener(new KeyListTouchListener(activity, 7));
        this.copyToggle.setOnTouchListener(new KeyListTouchListener(activity, 8));
        this.keyListView.setOnItemClickListener(new KeyItemClickListener(this, 4));
        this.saveLayout.setOnTouchListener(new KeyListTouchListener(activity, 9));
        this.addItemLayout.setOnTouchListener(new KeyListTouchListener(activity, 10));
        this.hideToggle.setOnTouchListener(new KeyListTouchListener(activity, 11));

    }

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {     
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and cancelled results do nothing.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
				try {
					OutputStream outputStream = getContentResolver().openOutputStream(uri);
					if (outputStream != null) {
						// The writer uses the platform default charset, UTF-8 on Android, and
						// closing it also closes outputStream.
						OutputStreamWriter writer = new OutputStreamWriter(outputStream);
						writer.write(exportData);
						writer.close();
						outputStream.flush();
						outputStream.close();
						Toast.makeText(this, "File saved successfully", Toast.LENGTH_SHORT).show();
					}
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(this, "Error saving file", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
		
				// Get the name of the selected file
				ContentResolver contentResolver = getContentResolver();
				// The display name is looked up so the entry can be named after the file. With no
				// row or no name column it stays null, and the entry gets a null name.
				Cursor cursor = contentResolver.query(uri, null, null, null, null);
				String fileName = null;
				if (cursor != null && cursor.moveToFirst()) {
					int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
					if (nameIndex >= 0) {
						fileName = cursor.getString(nameIndex);
						// Remove the last 4 characters (".txt") from the fileName
						if (fileName != null && fileName.endsWith(".txt")) {
							// Only a lowercase .txt suffix is removed: keys.txt becomes keys,
							// while notes.TXT is kept as it is.
							fileName = fileName.substring(0, fileName.length() - 4);
						}
					}
					cursor.close();
				}
		
				// Read the file contents
				StringBuilder fileContents = new StringBuilder();
				try {
					InputStream inputStream = getContentResolver().openInputStream(uri);
					if (inputStream != null) {
						BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
						String line;
						while ((line = reader.readLine()) != null) {
							// readLine drops line endings, so each line gets a newline again;
							// files with CRLF endings end up with plain LF.
							fileContents.append(line).append('\n');
						}
						reader.close();
						inputStream.close();
					}
				} catch (IOException e) {
					// After a read error nothing is stored.
					e.printStackTrace();
					Toast.makeText(this, "Error reading file", Toast.LENGTH_SHORT).show();
					return;
				}
		
				// Encrypt the file contents and store them under the file name
				String fileContentsString = fileContents.toString();
				// Contents are trimmed before encryption, so "  abc" followed by a newline is
				// stored as the encryption of "abc".
				cipher = new KeyEncryptor(3);
				keyStore.e();
				keyEntry = new KeyRecord();
				keyEntry.name = fileName;
				keyEntry.key = cipher.encrypt(secretKey, fileContentsString.trim());
				// The record is handed to keyStore, and the list is rebuilt so the new name
				// appears.
				keyStore.d(keyEntry);
				this.refreshList(keyListView);
			}
		}
	}
		
    @Override
    public final void onDestroy() {
        // The banner is torn down only if one has been assigned.
        if (adManager != null) {
            adManager.destroy();
        }
        super.onDestroy();
    }
	
	@Override
    public final void onBackPressed() {
        finish();
    }

    //endregion

    public final void refreshList(ListView listView) {
		// The adapter maps each item's "Name" value to txtvname in the lstvkeys row; items without
		// that key show blank rows.
		keyStore.e();
        // Clear the ListView's adapter to force a refresh
        listView.setAdapter(null);
		keyMap = this.keyStore.a();
		this.keyItems = (ArrayList) this.keyStore.d;
		SimpleAdapter adapter = new SimpleAdapter(activity, this.keyItems, R.layout.lstvkeys, new String[]{"Name"}, new int[]{R.id.txtvname});
		listView.setAdapter(adapter);
        // An empty list disables the hide toggle, clears pendingName and exportData to "", and runs
        // the fade on blankAdContainer.
        if (adapter.getCount()==0){
            this.hideToggle.setEnabled(false);
            this.hideToggle.setBackgroundResource(R.drawable.pwshowkdis);
            this.pendingName = "";
            this.exportData = "";
            this.blankAdContainer.setVisibility(View.VISIBLE);
            
            // Fades from transparent to opaque over 100 ms, starting after a 200 ms delay.
            AlphaAnimation fadeOut = new AlphaAnimation(0.0f, 1.0f);
			fadeOut.setDuration(100);
			fadeOut.setStartOffset(200);
			int[] iterationCount = {0};
			int repeatCount = 0;
			fadeOut.setAnimationListener(new BlinkAnimationListener(this, iterationCount, fadeOut, repeatCount));

			this.blankAdContainer.startAnimation(fadeOut);
            // Hidden right after starting: a parent still draws a child while an animation is
            // attached, so the fade plays and the view is invisible afterwards.
            this.blankAdContainer.setVisibility(View.INVISIBLE);
            
		}
    }
    
}
