package q2;

import android.util.Log;

// Stand-in for the consent SDK's form error; a() reports it.
public final class l0_2 {
    public final String message;
    public final int code;

    public l0_2(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public final void a() {
        Log.w("Consent", code + ": " + message);
    }
}
