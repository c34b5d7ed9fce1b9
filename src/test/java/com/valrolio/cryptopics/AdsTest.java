/*
 * Robolectric tests of the ad flow: consent on the main screen, banners on the key list and folder
 * screens, and the app-open ad behind the splash. The tests rely on the SDK's static initialized
 * flag, cleared before each test, and on TestSupport.idle to run queued work such as banner
 * creation and ad loads.
 */
package com.valrolio.cryptopics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ads.appopen.AppOpenAdManager;
import adsdk.AdSdk;
import adview.BannerAdView;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void reset() {
        // The flag is static, so without this reset one test's initialization would satisfy the
        // next test's checks.
        AdSdk.initialized = false;
    }

    @Test
    public void firstStartAsksForConsentAndASecondDoesNot() {
        CryptoPics main = Robolectric.setupActivity(CryptoPics.class);
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        assertFalse(AdSdk.initialized);

        // Clicking the form's only button closes it, stores status 3 and initializes the SDK,
        // which stayed uninitialized while the form was open.
        TestSupport.find(form.getWindow().getDecorView(), Button.class).performClick();
        assertFalse(form.isShowing());
        assertEquals(3, main.adConfig.a.b.getInt("consent_status", 0));
        assertTrue(AdSdk.initialized);

        AdSdk.initialized = false;
        // A second start finds status 3 stored, so no new dialog appears, since the latest one is
        // still the old form, and the SDK initializes at once.
        Robolectric.setupActivity(CryptoPics.class);
        assertSame(form, ShadowDialog.getLatestDialog());
        assertTrue(AdSdk.initialized);
    }

    @Test
    public void keyListShowsABannerAndDestroysIt() {
        ActivityController<KeyList> controller = Robolectric.buildActivity(KeyList.class).setup();
        // The banner is added by a queued task, so the queue is drained before the banner is read.
        TestSupport.idle();
        BannerAdView banner = controller.get().adManager;
        assertSame(banner, controller.get().adContainer.getChildAt(0));
        assertEquals("Ad", ((TextView) banner).getText().toString());
        // Destroying the screen takes the banner out of its container and clears its client's
        // delegate.
        controller.destroy();
        assertNull(banner.getParent());
        assertNull(banner.client.delegate);
    }

    @Test
    public void fromFoldPausesAndResumesItsBanner() {
        ActivityController<FromFold> controller = Robolectric.buildActivity(FromFold.class).setup();
        TestSupport.idle();
        BannerAdView banner = controller.get().adManager;
        assertNotNull(banner.client.delegate);
        // Pause and resume of the screen reach the banner's delegate.
        controller.pause();
        assertTrue(banner.client.delegate.paused);
        controller.resume();
        assertFalse(banner.client.delegate.paused);
        controller.pause().stop().destroy();
        assertNull(banner.getParent());
    }

    @Test
    public void withNoAdLoadedTheSplashEndsAtOnceAndALoadStarts() {
        Splash splash = Robolectric.buildActivity(Splash.class).create().get();
        AppOpenAdManager manager = new AppOpenAdManager();
        boolean[] finished = {false};
        // With nothing loaded, the callback runs at once and a load begins. After idle the load
        // has ended and an ad is available.
        manager.showAdIfAvailable(splash, () -> finished[0] = true);
        assertTrue(finished[0]);
        assertTrue(manager.isLoading);
        TestSupport.idle();
        assertFalse(manager.isLoading);
        assertTrue(manager.isAdAvailable());

        // Moving the load time four hours back makes isAdAvailable report false.
        manager.loadTime -= 4 * 60 * 60 * 1000L;
        assertFalse(manager.isAdAvailable());
    }

    @Test
    public void anAdThatCannotShowEndsTheSplash() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).create();
        AppOpenAdManager manager = new AppOpenAdManager();
        manager.loadAd(controller.get());
        TestSupport.idle();
        // The activity is finished before the show, so the ad cannot be shown. The callback still
        // runs, and the manager ends with no showing flag and no ad held.
        controller.get().finish();
        boolean[] finished = {false};
        manager.showAdIfAvailable(controller.get(), () -> finished[0] = true);
        assertTrue(finished[0]);
        assertFalse(manager.isShowingAd);
        assertNull(manager.appOpenAd);
    }
}
