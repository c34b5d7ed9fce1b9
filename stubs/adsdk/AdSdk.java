package adsdk;

import android.content.Context;

import w1.b_2;

// Stand-in for the ad SDK's entry point; initialize marks the SDK ready.
public final class AdSdk {
    public static boolean initialized;

    public static void initialize(Context context, b_2 listener) {
        initialized = true;
    }
}
