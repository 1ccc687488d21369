// Stand-in for io.adrop.ads.webview.mraid.MraidController (Adrop ad SDK): the MRAID bridge of an
// ad web view, which takes the web view's client. The SDK's versions name the call differently;
// each controller overrides the one it takes.
package io.adrop.ads.webview.mraid;

import android.webkit.WebViewClient;

public interface MraidController {
    default void setWebViewClient(WebViewClient client) {
    }

    default void attachWebViewClient(WebViewClient client) {
    }
}
