package core;

// Stand-in for AndroidX core's ContextCompat (not served here): its lock.
public final class ContextSupport {
    public static final Object lock = new Object();
}
