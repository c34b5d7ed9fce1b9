package n2;

import adlog.AdLogger;

// Stand-in for the ad SDK's error log.
public final class d3_2 {
    public static void g(Throwable throwable) {
        AdLogger.logException(throwable);
    }
}
