// Stand-in for Google Mobile Ads (not served here): no ad network; a load never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad whose load always reports no fill. */
public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** Ignored: there is no ad network here. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Sets the listener told about load results. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Posts a no-fill failure to the listener on the main looper. */
    public void loadAd(AdRequest request) {
        final AdListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Shows the ad. */
    public void show() {
        // No ad ever loads in this stand-in, so there is nothing to show.
    }
}
