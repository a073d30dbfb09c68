package com.IxneDor.surahmaryamwithmp3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.IxneDor.surahmaryamwithmp3.R;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.fabric.sdk.android.Fabric;

/**
 * Shows a banner ad, waits 7000 ms, then opens the main activity by its action name and closes
 * itself.
 */
public class Splash extends AppCompatActivity {

    Handler handler = new Handler();

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting starts before any layout or ad work in this method.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);

        AdView mAdview = findViewById(R.id.adView);
        mAdview.loadAd(new AdRequest.Builder().build());


        handler.postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

            @Override
            public void run() {
                // This action string must match an intent filter on the main activity. Otherwise
                // startActivity throws ActivityNotFoundException.
                Intent i = new Intent("com.IxneDor.surahmaryamwithmp3.MAINACTIVITY");
                startActivity(i);
                // Finishing here means Back from the main activity does not return to the splash.
                finish();


            }
        }, 7000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving or rotating during the wait drops the pending open; a recreated splash waits again.
        handler.removeCallbacksAndMessages(null);
    }
}
