package n2;

import android.content.Context;

// Stand-in for the ad SDK's flag store: g is the background-load flag.
public final class o_2 {
    public static final k g = new k(Boolean.FALSE);

    // The stand-in's flags keep their defaults, so there is nothing to load.
    public static void a(Context context) {
    }

    public final Object a(k flag) {
        return flag.c();
    }
}
