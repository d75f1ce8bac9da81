/*
 * Home screen: onCreate inflates the main layout, loads stored privacy consent through
 * ProfilePreference, then puts MainFragment into contentFrame.
 */
package app.fenviro.com.paydayloans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.fenviro.com.paydayloans.fragments.MainFragment;
import app.fenviro.com.paydayloans.utils.ProfilePreference;

public class MainActivity extends AppCompatActivity {

    /**
     * Opens the home screen from any Context with a plain explicit intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Reads the stored acceptance before the home screen tints its loan buttons.
        ProfilePreference.getInstance(this).checkPrivacyPolicy();
        // Only on a fresh start; after recreation the fragment manager restores MainFragment
        // itself, and replacing it again would throw that one away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contentFrame, MainFragment.Companion.newInstance())
                    .commit();
        }
    }
}
