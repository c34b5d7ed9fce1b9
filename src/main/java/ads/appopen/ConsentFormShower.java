/*
 * Shows a loaded consent form in a full-screen, transparent, non-cancelable dialog, but only when
 * the stored consent status is 2. Any error on the way goes to a ConsentFallback, which lets the
 * activity continue at once. On success the same fallback is stored in the form instead and the
 * method returns without continuing.
 */
package ads.appopen;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;

import com.valrolio.cryptopics.CryptoPics;

import q2.l0_2;

public final class ConsentFormShower implements p3.c_2 {
	public final CryptoPics activity;

    @Override
    public final void b(q2.j_2 form) {
        // The status is read from the activity's ad config preferences under "consent_status",
        // defaulting to 0; any value other than 2 leaves the method without doing anything.
        if (activity.adConfig.a.b.getInt("consent_status", 0) == 2) {
            ConsentFallback fallback = new ConsentFallback(this);
            // A call off the main thread throws instead of going through the fallback, so
            // continueAfterConsent is not reached in that case.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Method must be call on main thread.");
            }
            l0_2 formError;
            // compareAndSet flips h from false to true just once, so a second call on the same
            // form builds the "only once" error and goes straight to the fallback.
            if (!form.h.compareAndSet(false, true)) {
                formError = new l0_2("ConsentForm#show can only be invoked once.", 3);
            } else {
                q2.h_2 lifecycleCallbacks = new q2.h_2(form, activity);
                form.a.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                form.k.set(lifecycleCallbacks);
                form.b.a = activity;
                // full-screen, transparent dialog hosting the consent form
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(form.g);
                // Not cancelable, so the back key does not close the dialog.
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                // Without a window the dialog is never shown; the code falls through to build an
                // error and run the fallback.
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    form.j.set(fallback);
                    dialog.show();
                    form.f = dialog;
                    form.g.a("UMP_messagePresented", "");
                    // Returning here skips the fallback, so continueAfterConsent is not called on
                    // the success path.
                    return;
                }
                formError = new l0_2("Activity with null windows is passed in.", 3);
            }
            // Both error paths end here: the error is reported, then the activity is told to
            // continue.
            formError.a();
            fallback.checkConsentAndLoad();
        }

    }

    public ConsentFormShower(CryptoPics activity) {
    	this.activity = activity;
    }

}
