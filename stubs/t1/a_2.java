package t1;

import android.content.Context;

import n2.j_2;
import q2.c0_2;
import r1.f_2;

// Stand-in for the ad SDK's background load: it loads the request with no ad unit.
public final class a_2 implements Runnable {
    public final Context context;
    public final f_2 request;
    public final c0_2 callback;

    public a_2(Context context, f_2 request, c0_2 callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        new j_2(context, null, request.a, 1, callback).a();
    }
}
