/*
 * Displays one notice's body in a WebView. handleIntent keeps the Parcelable "inform" extra.
 * onCreate sends its time as the w_t parameter of the fc_informs/show_informs URL, loads that URL
 * with JavaScript on and a WebViewClientImpl client, and then logs a read event to analytics.
 */
package com.dralevel.somoim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;


import app.base.ToolbarActivity;

import app.model.Notice;

import app.util.ApiRequest;
import app.util.IntentHelper;
import app.util.SomoimHelper;
import app.util.WebViewClientImpl;

public class FCInformServiceContentActivity extends ToolbarActivity {
    public FirebaseAnalytics analytics;

    public Notice inform;
    public WebView webView;

    @Override
    public final void handleIntent(Intent intent) {
        // May be null if the extra is missing; onCreate reads inform.time, so that case throws
        // inside its try, is logged, and no page loads.
        inform = intent.getParcelableExtra("inform");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_informservicecontent);

        analytics = FirebaseAnalytics.getInstance(this);

        try {
            initActionBar("공지사항", true);

            HashMap paramMap;
            paramMap = ApiRequest.buildParamMap();
            // The int time is turned into a decimal string by concatenating it with "".
            paramMap.put("w_t", "" + inform.time);

            String urlString = ApiRequest.buildUrl("fc_informs/show_informs");
            // The parameter map is appended to the API address built above.
            urlString = IntentHelper.buildUrl(urlString, paramMap);

            // The WebView is looked up and configured only once; later calls reuse the field.
            if (webView == null) {
                webView = (WebView) findViewById(R.id.webview);
                webView.setVisibility(View.VISIBLE);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new WebViewClientImpl());
            }

            if (webView != null) {
                webView.loadUrl(urlString);
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        String url = "/readInformContent";
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", url));
    }
}
