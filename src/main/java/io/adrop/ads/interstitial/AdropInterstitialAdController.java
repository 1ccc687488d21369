/*
 * Bridges JavaScript in an interstitial ad web view to that view's listeners. It holds the view
 * weakly and registers itself under the name Android, so page script can call close and open. Each
 * call forwards to the view's close or click listener only when both the view and the listener
 * still exist.
 */
package io.adrop.ads.interstitial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import io.adrop.ads.webview.mraid.MraidController;

import java.lang.ref.WeakReference;

public class AdropInterstitialAdController implements MraidController {

  public final WeakReference webViewRef;

  public AdropInterstitialAdController(WeakReference webView) {
    this.webViewRef = webView;
    AdropInterstitialAdWebView view = (AdropInterstitialAdWebView) this.webViewRef.get();
    if (view != null) {
      view.addJavascriptInterface(this, "Android");
    }
  }

  @Override
  public final void setWebViewClient(WebViewClient webViewClient) {
  }

  /**
   * WebView invokes JavascriptInterface methods on a background thread, not on the UI thread.
   */
  @JavascriptInterface
  public final void close() {
    WeakReference weakReference = webViewRef;
    AdropInterstitialAdWebView webView = (AdropInterstitialAdWebView) weakReference.get();
    if (webView != null) {
      Function0 listener = webView.onCloseRequestedListener;
      if (listener != null) {
        listener.invoke();
      }
    }
    // Clearing the reference means later close or open calls from the page find no view and do
    // nothing.
    weakReference.clear();
  }

  @JavascriptInterface
  public final void open(String url) {
    // A null url from script throws here, before any listener runs.
    url.getClass();
    AdropInterstitialAdWebView webView = (AdropInterstitialAdWebView) this.webViewRef.get();
    if (webView != null) {
      Function1 listener = webView.onClickRequestedListener;
      if (listener != null) {
        listener.invoke(url);
      }
    }
  }
}
