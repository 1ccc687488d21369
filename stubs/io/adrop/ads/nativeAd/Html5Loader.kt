// Stand-in for io.adrop.ads.nativeAd.Html5Loader (Adrop ad SDK): loads a served ad's markup into
// the ad's web view, keeps that view in AdropWebViewManager under the ad's cache key, and tells the
// caller once the page has loaded (null) or why it could not (an error code).
package io.adrop.ads.nativeAd

import admodel.Ad
import android.app.Activity
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import io.adrop.ads.model.AdUnitFormat
import io.adrop.ads.model.AdropErrorCode
import io.adrop.ads.webview.AdropWebViewManager

class Html5Loader(
    private val activity: Activity?,
    private val webView: WebView,
    CreativeId: String?,
    contextId: String,
    adUnitFormat: AdUnitFormat,
    default300: Boolean,
    nativeEnabled: Boolean
) {

    /** A finishing or destroyed activity gets neither a load nor a callback. */
    fun load(ad: Ad, cacheKey: String, onComplete: (AdropErrorCode?) -> Unit) {
        val owner = activity ?: webView.context as? Activity
        if (owner != null && (owner.isFinishing || owner.isDestroyed)) {
            return
        }
        val html = ad.html
        if (cacheKey.isEmpty() || html == null) {
            onComplete(AdropErrorCode.ERROR_CODE_AD_NO_FILL)
            return
        }
        if (AdropWebViewManager.get(cacheKey) !== webView) {
            AdropWebViewManager.removeWebView(cacheKey)
        }
        try {
            val settings = webView.settings
            settings.javaScriptEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false
            settings.domStorageEnabled = true
            settings.textZoom = 100
            var done = false
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (!done) {
                        done = true
                        onComplete(null)
                    }
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    if (!done && request?.isForMainFrame == true) {
                        done = true
                        onComplete(AdropErrorCode.ERROR_CODE_NETWORK)
                    }
                }
            }
            webView.setBackgroundColor(0)
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
            AdropWebViewManager.webViews[cacheKey] = webView
        } catch (e: Exception) {
            onComplete(AdropErrorCode.ERROR_CODE_INTERNAL)
        }
    }
}
