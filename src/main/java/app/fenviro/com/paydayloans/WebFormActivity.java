/*
 * In-app fallback browser: start puts the URL into the intent, and onCreate reads it back and
 * loads it into a WebView with JavaScript enabled.
 */
package app.fenviro.com.paydayloans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a loan form in-app when no Custom Tabs browser is installed.
 */
public class WebFormActivity extends AppCompatActivity {
    /**
     * Intent key that start writes and onCreate reads; the two must match.
     */
    private static final String EXTRA_URL = "url";

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, WebFormActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_form);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // getStringExtra returns null if this activity was started without start.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
