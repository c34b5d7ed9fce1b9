package adview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import adclient.AdManagerDelegate;
import adclient.AdViewClient;

// Stand-in for the ad SDK's banner: a plain view with the word Ad.
public final class BannerAdView extends TextView {
    public final AdViewClient client = new AdViewClient();
    public String adUnitId;

    public BannerAdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // The size in dp.
    public final void setAdSize(int width, int height) {
        float density = getResources().getDisplayMetrics().density;
        setMinWidth((int) (width * density));
        setMinHeight((int) (height * density));
    }

    /**
     * Ignores the request and shows the word Ad at once, while the SDK's banner fetches an ad
     * asynchronously.
     */
    public final void loadAd(r1.f_2 request) {
        setText("Ad");
        client.delegate = new AdManagerDelegate();
    }

    public final void destroy() {
        client.delegate = null;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
