/*
 * Sets up app-wide services once when the process starts: it initializes the Mobile Ads SDK,
 * running initialization again if the first attempt throws, and then obtains the Firebase
 * Analytics instance.
 */
package app.fenviro.com.paydayloans;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MyApp extends Application {
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            MobileAds.getVersionString();
            MobileAds.initialize(this);
        } catch (Exception e) {
            MobileAds.initialize(this);
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
}
