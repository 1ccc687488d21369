// Stand-in for io.adrop.ads.webview.AdropWebView (Adrop ad SDK): the web view that ad markup is
// shown in, with JavaScript on, and its MRAID controller, which subclasses make. No ad is served
// here, so it loads nothing by itself.
package io.adrop.ads.webview;

import android.content.Context;
import android.webkit.WebView;

import io.adrop.ads.webview.mraid.MraidController;

public abstract class AdropWebView extends WebView {
    public AdropWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public MraidController createMraidController() {
        return null;
    }

    public MraidController createController() {
        return createMraidController();
    }
}
