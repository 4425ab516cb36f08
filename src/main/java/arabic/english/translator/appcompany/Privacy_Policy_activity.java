/*
 * Loads one fixed web page into the layout's WebView when the screen is created. No WebView
 * settings are changed, so the page loads with the defaults, including JavaScript switched off.
 */
package arabic.english.translator.appcompany;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy page.
 */
public class Privacy_Policy_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_activity);
        WebView webView = findViewById(R.id.webview_privacy);
        webView.loadUrl("https://policy.example/privacypolicy");
    }
}
