/*
 * Sets up the about screen. It inflates the layout, finds its four touch areas and gives each one
 * a CrypAbbTouchListener. The package name and video address are kept in public fields.
 */
package com.valrolio.cryptopics;

import android.os.Bundle;
import android.widget.RelativeLayout;

import app.dialog.BaseActivity;

import ads.appopen.CrypAbbTouchListener;

/** The about screen: the pro version, the video channel, sharing the app and mail. */
public class CrypAbb extends BaseActivity {
    public RelativeLayout adsLayout, tubeLayout, shareLayout, mailLayout;
    public String proPackageName = "com.example.REPLACE_WITH_PRO_PACKAGE";
    public String tubeUrl = "https://video.example/REPLACE_WITH_CHANNEL";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crypabb);
        adsLayout = (RelativeLayout) findViewById(R.id.layads);
        tubeLayout = (RelativeLayout) findViewById(R.id.laytube);
        shareLayout = (RelativeLayout) findViewById(R.id.layshare);
        mailLayout = (RelativeLayout) findViewById(R.id.laymail);
        // The four listeners differ only in their index, 0 to 3, in the order of the layouts
        // above.
        adsLayout.setOnTouchListener(new CrypAbbTouchListener(this, 0));
        tubeLayout.setOnTouchListener(new CrypAbbTouchListener(this, 1));
        shareLayout.setOnTouchListener(new CrypAbbTouchListener(this, 2));
        mailLayout.setOnTouchListener(new CrypAbbTouchListener(this, 3));
    }
}
