/*
 * Launches the app through the launcher intent the manifest declares, checks that the splash's
 * progress bar moves, then runs the main looper past the splash time so a dialog appears. Clicking
 * that dialog's first button must start CryptoPics and finish the splash.
 */
package com.valrolio.cryptopics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as Android would: the manifest's launcher activity, then the splash's 5 s. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsSplashThenTheAdThenCryptoPics() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity is resolved through the package manager instead of being named, so the test
        // follows the manifest; the later cast throws if the launcher is not Splash.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo.name;
        // setup() takes the activity through create, start and resume before any looper time
        // passes.
        Activity splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
        System.out.println("Started: " + splash.getClass().getSimpleName());

        // 2500 ms is half of the 5 s splash, so progress must already be above zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        System.out.println("Progress after 2.5 s: " + ((Splash) splash).progressBar.getProgress() + "%");
        assertTrue(((Splash) splash).progressBar.getProgress() > 0);
        // 2500 + 2600 = 5100 ms, 100 ms past the 5 s mark, so anything scheduled for the end of
        // the splash has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));

        // If no dialog was shown this is null, and the test fails on a NullPointerException rather
        // than on the assertion.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        System.out.println("Ad shown");
        // find searches depth-first, so the dialog's layout decides which button is clicked; idle
        // runs what the click posted.
        TestSupport.find(ad.getWindow().getDecorView(), Button.class).performClick();
        TestSupport.idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Opened: " + next.getComponent().getShortClassName());
        assertEquals(CryptoPics.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
