package gms;

import java.util.concurrent.atomic.AtomicBoolean;

// Stand-in for Play services' availability state (not served here).
public final class GmsState {
    public static final AtomicBoolean initialized = new AtomicBoolean();
}
