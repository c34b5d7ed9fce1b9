package n2;

// Stand-in for the ad SDK's app-open ad: a the service that shows it, b its content callback.
public final class f_2 {
    public final a_2 a;
    public final g_2 b;

    public f_2(a_2 service, g_2 callback) {
        this.a = service;
        this.b = callback;
    }
}
