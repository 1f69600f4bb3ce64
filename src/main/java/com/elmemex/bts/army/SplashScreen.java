/*
 * Shows a splash layout with a banner ad, then opens MainActivity2 and closes itself once a
 * six-second countdown finishes. The timer is created and started in onCreate and cancelled in
 * onDestroy, so leaving early stops the launch.
 */
package com.elmemex.bts.army;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SplashScreen extends AppCompatActivity {
    private AdView mAdView;
    private CountDownTimer mCountDownTimer;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.splash_screen);

        mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("")
                .build();
        // The banner request is sent as soon as the layout is set, so it loads alongside the
        // countdown.
        mAdView.loadAd(adRequest);

        /* Start MainActivity2 and close this splash screen
         * after six seconds.*/

        mCountDownTimer = new CountDownTimer(6000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Intent mainIntent = new Intent(getBaseContext(), MainActivity2.class);
                startActivity(mainIntent);
                finish();
            }

        };
        // The one-second ticks do nothing; only the end of the countdown matters.
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onFinish from starting MainActivity2 after this screen is already gone.
        mCountDownTimer.cancel();
        super.onDestroy();
    }


}
