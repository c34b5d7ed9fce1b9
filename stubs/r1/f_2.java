package r1;

import app.dialog.o0_2;

// Stand-in for the ad SDK's ad request; a is what the builder made.
public final class f_2 {
    public final o0_2 a;

    public f_2(o0_2 builder) {
        this.a = builder;
    }
}
