/*
 * Shows the ad-inquiry web page in a WebView under a toolbar titled "광고 문의하기". onCreate builds the
 * page URL from a fixed path plus the parameters of ApiRequest.buildParamMap, sets up the WebView
 * on first creation and loads the page. When fileChooserCallback has been set, onActivityResult
 * passes the file picked under request code 1001 back to it.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.nio.charset.Charset;


import app.base.ToolbarActivity;

import app.util.IntentHelper;
import app.util.ApiRequest;

import app.handlers.BrowserChromeClient;

import app.web.SwitchWebViewClient;

public class FCWebAdContactActivity extends ToolbarActivity {

    private static final int REQUEST_CODE_FILE_CHOOSER = 1001;
    public WebView webView;
    public ValueCallback<Uri[]> fileChooserCallback;

    @Override
    public final Activity asActivity() {
        return this;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, or with no pending callback, are left to the superclass
        // only.
        if (requestCode == REQUEST_CODE_FILE_CHOOSER && fileChooserCallback != null) {
            Uri[] result = null;
            // A cancelled pick or one without a data string passes null, which WebView reads as no
            // file chosen.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getDataString() != null) {
                    result = new Uri[]{Uri.parse(data.getDataString())};
                }
            }
            fileChooserCallback.onReceiveValue(result);
            // The callback is answered exactly once and then cleared, as WebView needs each
            // file-chooser callback to get a value before it opens another.
            fileChooserCallback = null;
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webadcontact);

        FirebaseAnalytics.getInstance(this);
        initActionBar("광고 문의하기", true);

        Charset charset = IntentHelper.UTF8_CHARSET;
        final String url = IntentHelper.buildUrl("https://members.example".concat("/m/ad_contact"), ApiRequest.buildParamMap());

        // The view is looked up and configured only when webView is still null, so the settings
        // are applied once per instance.
        if (webView == null) {
            webView = (WebView) findViewById(R.id.webview);
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new SwitchWebViewClient(8, this));

            final WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowContentAccess(true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

            webView.setWebChromeClient(new BrowserChromeClient(this, 0));
        }

        // refreshAll runs only after a WebView exists and the load has started.
        if (webView != null) {
            webView.loadUrl(url);
            refreshAll();
        }
    }
}
