// Stand-in for Google Mobile Ads (not served here): no ad network; a load never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner ad view that never shows an ad. */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Does nothing: there is no ad network here, so nothing is shown. */
    public void loadAd(AdRequest request) {
    }
}
