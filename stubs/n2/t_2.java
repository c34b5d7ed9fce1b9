package n2;

// Stand-in for the ad SDK's flag that allows background loading; off.
public final class t_2 {
    public static final k d = new k(Boolean.FALSE);
}
