package checks;

// Stand-in for Play services' Preconditions (not served here).
public final class Require {
    public static <T> T nonNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
