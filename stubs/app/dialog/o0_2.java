package app.dialog;

// Stand-in for the ad SDK's request builder (the ad service is not rebuilt here).
public final class o0_2 {
    public o0_2(int kind) {
    }
}
