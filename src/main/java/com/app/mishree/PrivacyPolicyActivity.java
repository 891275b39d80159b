/*
 * Shows the privacy policy page bundled in the app's assets in a WebView, with JavaScript and
 * scroll bars enabled; any setup error is only printed.
 */
package com.app.mishree;

import android.os.Bundle;
import android.os.StrictMode;
import android.webkit.WebView;

import com.mishree.app.lyrics.gujarati.vivah.R;

public class PrivacyPolicyActivity extends BaseActivity {

    String pageUrl = "file:///android_asset/privacypolicy.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        try {
            // Lifts all StrictMode thread checks on the main thread, and the policy stays after
            // this screen closes.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            WebView webView = findViewById(R.id.webview);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setVerticalScrollBarEnabled(true);
            webView.setHorizontalScrollBarEnabled(true);
            webView.loadUrl(pageUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
