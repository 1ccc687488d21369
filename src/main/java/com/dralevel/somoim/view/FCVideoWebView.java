package com.dralevel.somoim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dralevel.somoim.helper.FCLog;

/**
 * A WebView that plays an embedded video page (YouTube, Vimeo, Facebook players): scripts and
 * storage on, and playback may start without a tap on the page.
 */
public class FCVideoWebView extends WebView {

	public FCVideoWebView(Context context) {
		super(context);
		init();
	}

	public FCVideoWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		try {
			WebSettings settings = getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setDomStorageEnabled(true);
			settings.setMediaPlaybackRequiresUserGesture(false);
			setWebChromeClient(new WebChromeClient());
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
}
