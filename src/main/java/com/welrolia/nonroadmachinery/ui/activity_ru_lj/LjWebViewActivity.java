/*
 * Loads the web entry page with JavaScript and geolocation turned on. The chrome client answers
 * the page's location and file requests, and it receives the file chooser's result forwarded from
 * onActivityResult.
 */
package com.welrolia.nonroadmachinery.ui.activity_ru_lj;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.util.PaxWebChromeClient;

/**
 * The web entry: R.string.lj_web_url in a WebView. PaxWebChromeClient grants geolocation and
 * picks files for the page; the chooser's result comes back through onActivityResult.
 */
public class LjWebViewActivity extends AppCompatActivity {
    private PaxWebChromeClient chromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lj_web_view);
        WebView webView = findViewById(R.id.web_lj);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        chromeClient = new PaxWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(R.string.lj_web_url));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is forwarded; chromeClient is set in onCreate, which runs before any
        // result is delivered.
        chromeClient.onActivityResult(requestCode, resultCode, data);
    }
}
