// Stand-in for the Google Mobile Ads SDK's NativeAd (not served here): no ad is ever made.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
