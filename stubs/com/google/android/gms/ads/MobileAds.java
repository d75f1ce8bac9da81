// Stand-in for the Google Mobile Ads SDK's MobileAds (not served here): the ad service is not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static String getVersionString() {
        return "stand-in";
    }

    public static void initialize(Context context) {
    }
}
