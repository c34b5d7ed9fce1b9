package androidx.fragment.app;

import java.util.HashSet;

import signal.CancelToken;

// Stand-in for AndroidX's fragment transition operation (not served here): a the final state, c the fragment, e its pending tokens.
public final class f1_2 {
    public final int a;
    public final Fragment c;
    public final HashSet<CancelToken> e = new HashSet<>();
    public boolean completed;

    public f1_2(int finalState, Fragment fragment) {
        this.a = finalState;
        this.c = fragment;
    }

    public final void b() {
        completed = true;
    }
}
