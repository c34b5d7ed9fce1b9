/*
 * Checks the about screen CrypAbb: each of its four buttons starts an activity, and the tests read
 * the started intent from Robolectric's record of started activities. The store button is the only
 * one with a choice to make, so it is tested before and after an app that handles the store scheme
 * is installed.
 */
package com.valrolio.cryptopics;

import static com.valrolio.cryptopics.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrypAbbTest {
    private CrypAbb about;

    @Before
    public void start() {
        about = Robolectric.setupActivity(CrypAbb.class);
    }

    /**
     * Each call takes the oldest started intent off the record, so two taps need two calls.
     */
    private Intent next() {
        return shadowOf(about).getNextStartedActivity();
    }

    /** An installed app that opens VIEW intents of that scheme. */
    private void install(String app, String scheme) {
        // The component name is made up from the app name; only the filter below matters for
        // resolving the intent.
        ComponentName activity = new ComponentName(app, app + ".Main");
        shadowOf(about.getPackageManager()).addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(about.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void proOpensTheStoreAppOrElseTheWebStore() {
        // With checks on, starting an intent that no installed activity handles throws, so the
        // first tap succeeds only if the screen picked the https link the browser can open.
        shadowOf(about.getApplication()).checkActivities(true);
        install("com.example.browser", "https");
        tap(about.adsLayout);
        assertEquals("https://play.google.com/store/apps/details?id=" + about.proPackageName, next().getDataString());

        // Once a handler for the market scheme exists, the store link wins over the web link.
        install("com.example.store", "market");
        tap(about.adsLayout);
        assertEquals("market://details?id=" + about.proPackageName, next().getDataString());
    }

    @Test
    public void videoOpensTheChannel() {
        tap(about.tubeLayout);
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(about.tubeUrl, view.getDataString());
    }

    @Test
    public void shareOffersTheStoreLinkOfThisApp() {
        tap(about.shareLayout);
        // Share and mail go through a chooser, so the real intent sits in the chooser's
        // EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("http://play.google.com/store/apps/details?id=com.valrolio.cryptopics",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void mailWritesToTheAddressWithTheSubject() {
        tap(about.mailLayout);
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("postmaster@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("cryptopics:", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
