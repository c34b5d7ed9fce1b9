/*
 * Adds a 320 by 50 banner to the container of the screen it was given, starts the banner's load
 * and stores the banner on that screen, which AdsTest shows pausing, resuming and removing it
 * later.
 */
package androidx.activity;

import android.widget.FrameLayout;

import com.valrolio.cryptopics.FromFold;
import com.valrolio.cryptopics.KeyList;

import adview.BannerAdView;

// Puts a banner into the screen's ad_view_container once it is laid out: kind 20 FromFold, 21 KeyList.
public final class BannerLoader implements Runnable {
    public final int kind;
    public final Object activity;

    public BannerLoader(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any kind other than 20 is cast to KeyList, so a kind that does not match the object
        // fails here with a ClassCastException.
        FrameLayout container = kind == 20 ? ((FromFold) activity).adContainer : ((KeyList) activity).adContainer;
        BannerAdView adView = new BannerAdView(container.getContext());
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adView.setAdSize(320, 50);
        container.addView(adView);
        adView.loadAd(new r1.f_2(new app.dialog.o0_2(14)));
        // The banner goes into the same kind's adManager field, so the screen's own lifecycle code
        // can reach the banner it is showing.
        if (kind == 20) {
            ((FromFold) activity).adManager = adView;
        } else {
            ((KeyList) activity).adManager = adView;
        }
    }
}
