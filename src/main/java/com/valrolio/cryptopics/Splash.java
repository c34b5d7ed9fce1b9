/*
 * Splash activity that shows the splsh layout and starts a SplashTimer with this activity and a
 * 5000 ms duration, then looks up its progress bar.
 */
package com.valrolio.cryptopics;

import android.os.Bundle;
import android.widget.ProgressBar;

import app.dialog.BaseActivity;

import ads.appopen.SplashTimer;

public class Splash extends BaseActivity {

    public static final int SPLASH_DELAY_FLAG = 0;
    public ProgressBar progressBar;
    public int progress = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splsh);

        // Tiempo de espera de 5000 milisegundos (5 segundos)
        long splashDurationMillis = 5000;

        // Crea y ejecuta el temporizador del splash
        new SplashTimer(this, splashDurationMillis).start();

        progressBar = (ProgressBar)findViewById(R.id.prgLoading);
    }
}
