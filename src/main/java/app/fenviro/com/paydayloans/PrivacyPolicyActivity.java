/*
 * Shows a consent screen whose description ends in a tappable privacy-policy link, with yes and no
 * buttons below it. The link opens the policy address in a browser. Either button then starts the
 * main screen and closes this one, but only yes records acceptance through ProfilePreference.
 */
package app.fenviro.com.paydayloans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.fenviro.com.paydayloans.utils.ProfilePreference;

public class PrivacyPolicyActivity extends AppCompatActivity implements View.OnClickListener {

    private Button noButton;
    private Button yesButton;

    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        TextView textView = findViewById(R.id.welcomePrivacyPolicyDescLabel);
        noButton = findViewById(R.id.noButton);
        yesButton = findViewById(R.id.yesButton);
        // The app name is put into the description format before any span is applied, so the span
        // offsets below are measured on the final text.
        String policyMessage = getResources().getString(R.string.welcome_privacy_policy_desc, getString(R.string.app_name));
        SpannableString spannableMessage = new SpannableString(policyMessage);

        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View textView) {
                Utils.openUrlInBrowser(PrivacyPolicyActivity.this, Urls.PRIVACY_POLICY);
            }


            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // The link covers the last 15 characters of the message: for a 120-character message it
        // spans indices 105 to 120, so the ending of the format string decides what reads as the
        // link.
        spannableMessage.setSpan(clickableSpan, policyMessage.length() - 15, policyMessage.length(), 0);
        spannableMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.CongressBlue, null)), policyMessage.length() - 15, policyMessage.length(), 0);
        textView.setText(spannableMessage);
        // LinkMovementMethod lets the TextView pass taps to the ClickableSpan; without it the link
        // text would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(ContextCompat.getColor(this, R.color.Cerulean6));
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping no skips saving but still goes on to the main screen.
        if (v.getId() == R.id.yesButton) {
            ProfilePreference.getInstance(this).setPrivacyPolicy(true);
        }
        MainActivity.start(this);
        finish();
    }
}
