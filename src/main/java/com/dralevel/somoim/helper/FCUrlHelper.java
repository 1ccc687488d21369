/*
 * Static helpers for link text and outbound intents. They recognise URLs and pull them out of
 * text, build encoded query strings, open the store page or a browser, copy text to the clipboard
 * with a toast, and do Base64 round trips. No method holds state, and several catch and log their
 * own failures rather than throwing.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.util.Patterns;
import android.widget.TextView;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;

public class FCUrlHelper {
	public static final String URL_HOST_SOMOIM_DEEP_LINK_WEB 		= "http://links.example/g/";
	public static final String URL_HOST_SOMOIM_DEEP_LINK_ANDROID 	= "somoim://com.dralevel.Somoim";
	public static final String URL_HOST_SOMOIM_DEEP_LINK_IOS 		= "somoim://com.dralevel.Somoim";

	private static final Charset KAKAO_LINK_CHARSET = Charset.forName("UTF-8");
	/**
	 * Charset name passed to URLEncoder in appendLinkUrlQuery.
	 */
	private static final String KAKAO_LINK_ENCODING = KAKAO_LINK_CHARSET.name();
	private static final String URL_INSTALL_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=com.dralevel.somoim";
	private static final String URL_INSTALL_APPLE_STORE = "https://itunes.apple.com/kr/app/id582910479?l=ko&ls=1&mt=8";
	private static final String URL_INSTALL_ONE_STORE = "http://tsto.re/0000311215";

	public static String webSomoimLinkURLString() {
		return URL_HOST_SOMOIM_DEEP_LINK_WEB;
	}

	/**
	 *  URL이 웹 소모임 링크 형식인가
	 */
	public static boolean isWebSomoimLinkURL(String url) {
		// A plain substring test, so the marker may appear anywhere in the string, including
		// inside a query.
		return url != null && url.contains("links.example/g");
	}

	public static boolean isURL(String content) {
		return content != null && content.toLowerCase().contains("http");
	}

	/**
	 * Returns the first match from extractLinks, or null when there is no match or extraction
	 * throws.
	 */
	public static String parseURL(String text) {
		String url = null;
		try {
			ArrayList<String> urls = extractLinks(text);
			if (urls != null && urls.size() > 0) {
				url = urls.get(0);
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
			return null;
		}
		return url;
	}

	/**
	 * Never returns null: null text or a matcher failure gives an empty list, and matches keep
	 * their order in the text.
	 */
	private static ArrayList<String> extractLinks(String text) {
		ArrayList<String> links = new ArrayList<>();

		if (text != null) {
			try {
				Matcher m = Patterns.WEB_URL.matcher(text);
				while (m.find()) {
					String url = m.group();
					FCLog.tLog("URL extracted: " + url);
					links.add(url);
				}
			}
			catch (Exception e) {
				FCLog.exLog(e);
			}
		}

		return links;
	}

	public static String appendLinkUrlQuery(HashMap<String, String> params) {
		String queryParams = "";

		try {
			for (String key : params.keySet()) {
				String value = params.get(key);
				// Only values are encoded and each pair ends with &, so {a: "x y"} gives a=x+y&.
				// Pair order follows HashMap iteration, and an exception keeps only the pairs
				// built so far.
				queryParams += (key + "=" + URLEncoder.encode(value, KAKAO_LINK_ENCODING) + "&");
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}

		return queryParams;
	}

	public static void callGooglePlayStore(Activity activity) {
    	try {
			Uri uri = Uri.parse(URL_INSTALL_GOOGLE_PLAY);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// Failures such as no matching activity are logged, not thrown.
			activity.startActivity(goToMarket);
		}
    	catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	public static void callWebBrowser(String url, Activity activity) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// A null activity skips the launch without error.
		if (activity != null) {
			i.setData(Uri.parse(url));
			activity.startActivity(i);
		}
	}

	public static void copyToClipBoard(TextView view, Activity activity) {
		try {
			// Copies the view's current text through the String overload, which also shows the
			// toast.
			String s = view.getText().toString();
			copyToClipBoard(s, activity);
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	public static void copyToClipBoard(String url, Activity activity) {
		try {
			FCUtils.copyToClipBoard(activity, url);
			FCToast.showFCToast(activity, "\ud074\ub9bd\ubcf4\ub4dc\uc5d0 \ubcf5\uc0ac\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	public static String encodeBase64(String toString) {
		if (toString == null || toString.length() == 0) {
			return "";
		}
		// Bytes come from the platform default charset, and NO_WRAP keeps the output on one line;
		// null or empty input gives an empty string.
		return Base64.encodeToString(toString.getBytes(), Base64.NO_WRAP);
	}

	public static String decodeBase64(String fromString) {
		if (fromString == null || fromString.length() == 0) {
			return "";
		}
		// Reverses encodeBase64 with the same flag and the default charset.
		return new String(Base64.decode(fromString, Base64.NO_WRAP));
	}
}
