package ads.appopen;

import android.content.Intent;
import android.os.CountDownTimer;

import com.valrolio.cryptopics.CryptoPics;
import com.valrolio.cryptopics.Splash;

// Runs the splash: loads the app-open ad, advances the progress bar, then shows the ad and opens CryptoPics.
public final class SplashTimer extends CountDownTimer {
    public final Splash splash;
    public final AppOpenAdManager manager = new AppOpenAdManager();

    public SplashTimer(Splash splash, long millis) {
        // A hundred ticks fill the progress bar.
        super(millis, millis / 100);
        this.splash = splash;
        manager.loadAd(splash);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        splash.progress++;
        splash.progressBar.setProgress(splash.progress);
    }

    @Override
    public final void onFinish() {
        manager.showAdIfAvailable(splash, () -> {
            splash.startActivity(new Intent(splash, CryptoPics.class));
            splash.finish();
        });
    }
}
