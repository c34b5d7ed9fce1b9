package adclient;

// Stand-in for the ad SDK's banner client; delegate is set once an ad is loaded.
public final class AdViewClient {
    public AdManagerDelegate delegate;
}
