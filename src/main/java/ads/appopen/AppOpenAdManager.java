/*
 * Caches at most one app open ad with its load time, and decides whether to start a new load or
 * show the cached ad. loadAd starts an asynchronous request; AppOpenLoadCallback later stores the
 * ad and clears isLoading. showAdIfAvailable attaches an AppOpenShowCallback to the cached ad and
 * starts it. That callback, on dismissal or failure to show, clears the ad and isShowingAd, runs
 * the finish listener and calls loadAd again, so the usual cycle is load, show, dismiss, reload.
 */
package ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.dialog.o0_2;

import java.util.Date;

import n2.d3_2;
import n2.t_2;
import n2.z2_2;

public final class AppOpenAdManager {
    /**
     * Filled by AppOpenLoadCallback on success and set back to null by AppOpenShowCallback once
     * the ad is dismissed or fails to show; null means nothing is cached.
     */
    public n2.f_2 appOpenAd = null;
    /**
     * True from the start of loadAd until AppOpenLoadCallback reports success or failure, so
     * overlapping calls do not start a second request.
     */
    public boolean isLoading = false;
    /**
     * True while an ad is on screen, so a second showAdIfAvailable call does not start another
     * show.
     */
    public boolean isShowingAd = false;
    /**
     * Wall-clock milliseconds of the last successful load, read by isAdAvailable to judge the ad's
     * age.
     */
    public long loadTime = 0L;

    /**
     * Available means cached and not too old: with an ad loaded at time t, a check at t +
     * 14,399,000 ms gives true and one at t + 14,400,000 ms gives false, so an old ad is replaced
     * by a new load instead of being shown.
     */
    public final boolean isAdAvailable() {
    	if (appOpenAd == null) return false;
		long dateDifference = new Date().getTime() - loadTime;
        // a loaded ad is only used for four hours
        return dateDifference < 14400000L;
    }

    public final void loadAd(Context context) {
        // Returns early while a load is in flight or while a fresh ad is cached, so the repeated
        // calls from the show callbacks and from showAdIfAvailable do not stack requests.
        if (this.isLoading || this.isAdAvailable()) {
        	return;
        }
        // Set before the request is built so any re-entry is blocked; the null check below runs
        // afterwards, so a null context throws with isLoading already true.
        this.isLoading = true;
        o0_2 builder = new o0_2(14);

        String adRequestId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        r1.f_2 adRequest = new r1.f_2(builder);
        AppOpenLoadCallback callback = new AppOpenLoadCallback(this);

        if (context == null) {
            throw new NullPointerException("Context cannot be null.");
        }
        m2.h_2.e();
        n2.o_2.a(context);
        // When both the t_2 and the flag checks come back true, the request is handed to the
        // z2_2.b executor and the method returns; otherwise it is started directly with the ad
        // unit id.
        if ((Boolean) t_2.d.c()) {
            n2.k flag = n2.o_2.g;
            if ((Boolean) x1.m_2.d.c.a(flag)) {
                z2_2.b.execute(new t1.a_2(context, adRequest, callback));
                return;
            }
        }
        new n2.j_2(context, adRequestId, adRequest.a, 1, callback).a();
    }

    public final void showAdIfAvailable(Activity activity, FinishListener onFinished) {
        // In the already-showing branch nothing but a log happens and onFinished is not called, so
        // a caller waiting on the listener is not resumed from here.
        if (!this.isShowingAd) {
            if (!this.isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                // The caller is released at once rather than kept waiting, and a load starts so
                // that a later call can show an ad.
                onFinished.onFinished();
                this.loadAd(activity);
            } else {
                Log.d("AppOpenAdManager", "Will show ad.");
                n2.f_2 ad = this.appOpenAd;
                AppOpenShowCallback callback = new AppOpenShowCallback(activity, this, onFinished);
                // The callback is attached before the show starts so that dismissal and failure
                // events reach it.
                ad.b.a = callback;
                // Set before the remote call; if that call throws, the show callback's failure
                // path below sets it back to false.
                this.isShowingAd = true;
                try {
                    n2.a_2 adService = ad.a;
                    l2.b_2 activityWrapper = new l2.b_2(activity);
                    n2.g_2 contentCallback = ad.b;
                    // The activity wrapper and the content callback are written into the parcel in
                    // this order, then sent through Y with code 4.
                    Parcel parcel = adService.W();
                    n2.c_2.e(parcel, activityWrapper);
                    n2.c_2.e(parcel, contentCallback);
                    adService.Y(parcel, 4);
                } catch (RemoteException e) {
                    d3_2.g(e);
                    // Reuses the show callback's failure path, which clears the ad, releases the
                    // listener and starts a new load.
                    callback.v(new r1.a_2(e.toString()));
                }
            }
        } else {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
        }

    }
}
