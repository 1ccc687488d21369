// Stand-in for io.adrop.ads.webview.AdropWebViewManager (Adrop ad SDK): keeps the ad web views
// that are loaded ahead of being shown, by key.
package io.adrop.ads.webview;

import android.app.Activity;
import android.webkit.WebView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AdropWebViewManager {
    public static final Map<String, WebView> webViews = Collections.synchronizedMap(new HashMap<>());
    private static final Map<String, WebView> sRewardedAdWebViews = Collections.synchronizedMap(new HashMap<>());

    private AdropWebViewManager() {
    }

    /** The activity the SDK's web views are loaded for; the SDK tracks none here, so null. */
    public static Activity activity() {
        return null;
    }

    public static WebView get(String id) {
        return webViews.get(id);
    }

    public static void removeWebView(String id) {
        WebView webView = webViews.remove(id);
        if (webView != null) {
            webView.destroy();
        }
    }

    public static void remove(String id) {
        removeWebView(id);
    }

    public static WebView getRewardedAdWebView(String txId) {
        return sRewardedAdWebViews.get(txId);
    }

    public static void clearRewardedAdWebView(String txId) {
        WebView webView = sRewardedAdWebViews.remove(txId);
        if (webView != null) {
            webView.destroy();
        }
    }
}
