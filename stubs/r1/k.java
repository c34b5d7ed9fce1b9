package r1;

// Stand-in for the ad SDK's load error.
public final class k extends a_2 {
    public k(String message) {
        super(message);
    }
}
