package n2;

// Stand-in for one of the ad SDK's feature flags; c() is its value.
public final class k {
    public final Object value;

    public k(Object value) {
        this.value = value;
    }

    public final Object c() {
        return value;
    }
}
