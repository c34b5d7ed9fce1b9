/*
 * One native button records consent_status 3 (obtained) and closes the form, where the consent SDK
 * shows a web page whose choice sets the status.
 */
package consent;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import q2.j_2;

// Stand-in for the consent SDK's form page: a message and a consent control.
public final class ConsentFormView extends LinearLayout {
    public ConsentFormView(Context context, j_2 form, ConsentStore store) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        TextView message = new TextView(context);
        message.setTextColor(Color.BLACK);
        message.setText("This app shows ads. Do you consent to the use of your data for them?");
        Button consentButton = new Button(context);
        consentButton.setText("Consent");
        consentButton.setOnClickListener(v -> {
            store.b.edit().putInt("consent_status", 3).commit();
            form.f.dismiss();
            form.a.unregisterActivityLifecycleCallbacks(form.k.getAndSet(null));
            ConsentFormDismissedListener listener = form.j.getAndSet(null);
            if (listener != null) {
                listener.checkConsentAndLoad();
            }
        });
        addView(message);
        addView(consentButton);
    }

    // A message to the page.
    public final void a(String event, String args) {
        Log.d("Consent", event + " " + args);
    }
}
