package consent;

import android.app.Activity;
import android.content.Context;

import p3.c_2;
import q2.j_2;

// Stand-in for the consent SDK's consent information: a is its store.
public final class ConsentInformation {
    public final ConsentStore a;

    public ConsentInformation(Context context) {
        this.a = new ConsentStore(context);
    }

    // Consent not yet asked for is required.
    public final void requestConsentInfoUpdate() {
        if (a.b.getInt("consent_status", 0) == 0) {
            a.b.edit().putInt("consent_status", 2).commit();
        }
    }

    public final void loadConsentForm(Activity activity, c_2 listener) {
        listener.b(new j_2(activity, a));
    }
}
