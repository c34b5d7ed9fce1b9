package ads.appopen;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.valrolio.cryptopics.CryptoPics;

import q2.b0_2;
import q2.l0_2;

public final class ConsentFormShower implements p3.c_2 {
	public final CryptoPics activity;

    @Override
    public final void b(q2.j_2 form) {
        int preferencesmode = CryptoPics.CrypAAct;
        CryptoPics activity = this.activity;
        if (activity.adConfig.a.b.getInt("consent_status", 0) == 2) {
            ConsentFallback fallback = new ConsentFallback(this);
            Handler mainHandler = b0_2.a;
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Method must be call on main thread.");
            }
            l0_2 formError;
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
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(-1, -1);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    form.j.set(fallback);
                    dialog.show();
                    form.f = dialog;
                    form.g.a("UMP_messagePresented", "");
                    return;
                }
                formError = new l0_2("Activity with null windows is passed in.", 3);
            }
            formError.a();
            fallback.checkConsentAndLoad();
        }

    }

    public ConsentFormShower(CryptoPics activity) {
    	this.activity = activity;
    }

}
