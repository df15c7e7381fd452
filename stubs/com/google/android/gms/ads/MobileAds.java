package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads entry point, which is not served here: there is nothing to
 * initialise.
 */
public class MobileAds {

    public static void initialize(Context context) {
    }
}
