package l2;

import android.os.Binder;

// Stand-in for the ad SDK's object wrapper: a binder that carries a.
public final class b_2 extends Binder {
    public Object a;

    public b_2(Object a) {
        this.a = a;
    }
}
