package n2;

import android.content.Context;

// Stand-in for the ad SDK's flag store: a(Context) readies it, g is the background-load flag.
public final class o_2 {
    public static final k g = new k(Boolean.FALSE);
    public static Context context;

    public static void a(Context context) {
        o_2.context = context.getApplicationContext();
    }

    public final Object a(k flag) {
        return flag.c();
    }
}
