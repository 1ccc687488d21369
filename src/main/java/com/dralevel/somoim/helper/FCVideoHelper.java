/*
 * Shows embedded videos in a WebView by loading generated iframe HTML, or hands a fixed video URL
 * to an external player through an intent. initWebView prepares the view that loadVideo fills,
 * turning JavaScript on and keeping navigation inside the view. In debug mode loadVideo ignores
 * its argument and loads the sample embed URL instead.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.view.FCView;

public class FCVideoHelper {
	public static final String SAMPLE_VIMEO_ID 			= "76979871";
	public static final String SAMPLE_URL_VIMEO 		= "https://player.vimeo.com/video/206588966";
	public static final String SAMPLE_YOUTUBE_ID 		= "M7lc1UVf-VE";
	public static final String SAMPLE_URL_YOUTUBE 		= "https://www.youtube.com/embed/47yJ2XCRLZs";
	public static final String SAMPLE_FACEBOOK_ID 		= "10153231379946729";
	public static final String SAMPLE_URL_FACEBOOK 		= "http://facebook.com/video/embed?video_id=102015032\u200c\u200b28394922";

	public static void initWebView(Activity activity, final WebView webview) {
		try {
			// Enable JavaScript in the web view
			webview.getSettings().setJavaScriptEnabled(true);
			webview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView webview, String url) {
					// Returning false lets the WebView load each navigated URL itself instead of
					// passing it to another app.
					return false;
				}
			});

			// Allow inside scrolling
			FCView.allowInsideScrolling(webview);
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	public static void loadVideo(WebView webView, String url) {
		// The HTML is loaded as data with UTF-8 encoding, and createHtml receives the full embed
		// URL, not an id.
		webView.loadData(createHtml(FCApp.debugMode ? SAMPLE_URL_YOUTUBE : url), "text/html", "utf-8");
	}

	/**
	 * Builds a full-size, borderless iframe whose src is the given URL with ?fs=0 appended; a null
	 * argument ends up as the text null in the src.
	 */
	public static String createHtml(String id) {
		// keep the URL from breaking out of the src attribute
		String src = id == null ? null : id.replace("'", "%27");
		// Generate the IFRAME code for the YouTube player
		return "<iframe class='youtube-player' " +
				"style='border: 0; width: 100%; height: 100%; padding:0px; margin:0px' " +
				"id='ytplayer' type='text/html' " +
				"src='" + src + "?fs=0' " +
				"frameborder='0' webkitallowfullscreen " +
				"mozallowfullscreen " +
				"allowfullscreen>\n" +
				"</iframe>";
	}

	public static void playVideo(Context ctx) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Opens a fixed URL with a video MIME type; a missing handler is caught and logged.
			intent.setDataAndType(Uri.parse("http://www.youtube.com/embed/EyR9lx92x9A?rel=0"), "video/*");
			ctx.startActivity(intent);
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}



}
