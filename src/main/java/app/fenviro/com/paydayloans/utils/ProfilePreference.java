/*
 * Records whether the user accepted the privacy policy, both in a private preferences file and in
 * a static flag that mirrors the last value read or set. One shared instance is created lazily and
 * then reused.
 */
package app.fenviro.com.paydayloans.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ProfilePreference {
    private static ProfilePreference mProfilePreference;
    private final String PRIVACY_POLICY = "private_policy";
    public static Boolean acceptedPolicy = false;
    private SharedPreferences mSharedPreferences;

    private ProfilePreference(Context context) {
        mSharedPreferences = context.getSharedPreferences("app_profile_pref", Context.MODE_PRIVATE);
    }

    /**
     * The preferences come from the context passed on the first call; contexts passed on later
     * calls are ignored.
     */
    public static ProfilePreference getInstance(Context context) {
        if (mProfilePreference == null) {
            synchronized (ProfilePreference.class) {
                mProfilePreference = new ProfilePreference(context);
            }
        }
        return mProfilePreference;
    }

    public boolean checkPrivacyPolicy() {
        acceptedPolicy = mSharedPreferences.getBoolean(PRIVACY_POLICY, false);
        return acceptedPolicy;
    }

    public void setPrivacyPolicy(boolean isPrivacyPolicySelected) {
        acceptedPolicy = isPrivacyPolicySelected;
        // Only true is saved: passing false changes the static flag but leaves a stored true in
        // place until clearPreferences runs.
        if(isPrivacyPolicySelected)
        mSharedPreferences.edit().putBoolean(PRIVACY_POLICY, true).apply();
    }

    public void clearPreferences() {
        // Removing the key leaves acceptedPolicy unchanged until checkPrivacyPolicy next reads the
        // default of false.
        mSharedPreferences.edit().remove(PRIVACY_POLICY).apply();
    }
}
