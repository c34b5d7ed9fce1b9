/*
 * Handles the events of an app open ad that AppOpenAdManager.showAdIfAvailable has started. A
 * failure to show and a dismissal both discard the used ad, clear isShowingAd, run the waiting
 * FinishListener and start loading the next ad with the stored activity. The shown event only
 * logs.
 */
package ads.appopen;

import android.app.Activity;
import android.util.Log;

import q2.c0_2;

public final class AppOpenShowCallback extends c0_2 {
	public final AppOpenAdManager manager;
	public final FinishListener onFinished;
	public final Activity activity;

    @Override
    public final void v(r1.a_2 adError) {
        // The ad is discarded after a failure so that isAdAvailable turns false and the loadAd
        // call below actually loads.
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.b);
        onFinished.onFinished();
        manager.loadAd(activity);
    }

    @Override
    public final void x() {
        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
    }

    @Override
    public final void t() {
        // Order matters: appOpenAd must be null before loadAd runs, because otherwise loadAd's
        // isAdAvailable check would still see the used ad and return without loading.
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
        onFinished.onFinished();
        manager.loadAd(activity);
    }

    public AppOpenShowCallback(Activity activity, AppOpenAdManager manager, FinishListener listener) {
        super(null);
        this.manager = manager;
        this.onFinished = listener;
    	this.activity = activity;
    }
}
