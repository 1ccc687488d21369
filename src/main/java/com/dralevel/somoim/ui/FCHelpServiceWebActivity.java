/*
 * Shows the help page as a web page built from the site path "/m/helps" in a WebView with
 * JavaScript enabled. It uses a custom client and its own long-press listener, and logs the same
 * analytics event as the native help screen.
 */
package com.dralevel.somoim.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.ToolbarActivity;
import app.util.IntentHelper;
import app.util.SomoimHelper;
import app.web.SwitchWebViewClient;
import app.handlers.ConsumingLongClickListener;

public class FCHelpServiceWebActivity extends ToolbarActivity {

	public static final int DEFAULT_UNSET = 0;

	public WebView webView;

	public FirebaseAnalytics analytics;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_helpserviceweb);

		analytics = FirebaseAnalytics.getInstance(this);

		try {
			initActionBar("도움말", true);
		}
		catch(Exception e) {
			SomoimHelper.logException(e);
		}

		String url = IntentHelper.buildSiteUrl("/m/helps");

		// The view is looked up and set up only when the field is still empty.
		if (webView == null) {
			webView = (WebView)findViewById(R.id.webview);

			webView.setVisibility(View.VISIBLE);
			webView.getSettings().setJavaScriptEnabled(true);

			SwitchWebViewClient client = new SwitchWebViewClient(1, this);

			webView.setWebViewClient(client);
			webView.setOnLongClickListener(new ConsumingLongClickListener(0));
		}

		if (webView != null) {
			webView.loadUrl(url);
			// Runs only once the view exists and its load has started.
			refreshAll();
		}

		analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "/visitHelps"));
    }
}
