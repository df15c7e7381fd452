package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner, which is not served here: a plain view that takes the
 * banner's place in the layout and shows no ads.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad network is reached: the placeholder stays as it is. */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
