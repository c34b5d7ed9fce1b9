package n2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.dialog.o0_2;
import q2.c0_2;

// Stand-in for the ad SDK's app-open ad loader: a() delivers an ad, or an error for a request it cannot serve, on the main thread.
public final class j_2 {
    public final String adUnitId;
    public final c0_2 callback;

    public j_2(Context context, String adUnitId, o0_2 request, int orientation, c0_2 callback) {
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    public final void a() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || !adUnitId.matches("ca-app-pub-\\w+/\\w+")) {
                callback.u(new r1.k("Invalid ad unit ID: " + adUnitId));
            } else {
                callback.w(new f_2(new a_2(), new g_2()));
            }
        });
    }
}
