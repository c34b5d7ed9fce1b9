package n2;

import android.os.Binder;

import q2.c0_2;

// Stand-in for the ad SDK's content callback binder; a is the callback it calls.
public final class g_2 extends Binder {
    public c0_2 a;
}
