// Stand-in for io.adrop.ads.webview.AdropWebViewClient (Adrop ad SDK): the client of an ad web
// view; a link the user taps goes to the click listener instead of loading in the view.
package io.adrop.ads.webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdropWebViewClient extends WebViewClient {
    public AdropWebViewClientClickListener clickListener;
    public AdropWebViewClientClickListener mWebViewClickListener;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (!request.hasGesture()) {
            return false;
        }
        AdropWebViewClientClickListener listener = clickListener != null ? clickListener : mWebViewClickListener;
        if (listener != null) {
            listener.onClick(request.getUrl().toString());
        }
        return true;
    }
}
