/*
 * Receives the result of a load started by AppOpenAdManager.loadAd and writes it back into the
 * manager that created this callback.
 */
package ads.appopen;

import android.util.Log;

import q2.c0_2;

import java.util.Date;

public final class AppOpenLoadCallback extends c0_2 {
    @Override
    public final void w(Object loaded) {
        // Success caches the ad and stamps the current time, so isAdAvailable's age check starts
        // from now.
        n2.f_2 ad = (n2.f_2) loaded;
        manager.appOpenAd = ad;
        manager.isLoading = false;
        manager.loadTime = (new Date()).getTime();
        Log.d("AppOpenAdManager", "onAdLoaded.");
    }

    @Override
    public final void u(r1.k loadAdError) {
        // Failure only clears isLoading; the cached ad and load time stay as they were, so the
        // next loadAd call tries again.
        manager.isLoading = false;
        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.b);
    }

    public final AppOpenAdManager manager;

    public AppOpenLoadCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }
}
