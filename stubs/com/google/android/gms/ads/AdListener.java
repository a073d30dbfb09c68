// Stand-in for Google Mobile Ads (not served here): no ad network; a load never fills.
package com.google.android.gms.ads;

/** Receives ad load events. */
public abstract class AdListener {

    public AdListener() {
    }

    /** Called when an ad failed to load. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** Called when an ad has loaded; never reached here because a load never fills. */
    public void onAdLoaded() {
    }
}
