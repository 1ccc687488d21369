/*
 * Drives a WebView that shows a map page for a place's coordinates and hides a loading spinner
 * once the page finishes. The constructor configures the WebView and must run before loadWebPage,
 * which builds the page URL from latitude, longitude and a height in dp and loads it. The inner
 * WebViewClient logs navigation, and it logs request URLs and HTTP errors only in debug mode. It
 * cancels every load that reports an SSL error.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.data.FCNaverInfo;

import java.util.HashMap;

///////
/// Naver map 관련 Helper 클래스
//

public class FCNaverHelper {

    private Activity mActivity;
    private WebView mWebView;
    private ProgressBar mSpinner;

    public FCNaverHelper(WebView webView, ProgressBar spinner, Activity activity) {
        mWebView = webView;
        mSpinner = spinner;
        mActivity = activity;

        // All setup sits in one try block, so an exception from any step is logged and the
        // remaining settings are skipped instead of crashing the screen.
        try {
            mWebView.setVisibility(View.VISIBLE);
            mWebView.setWebViewClient(new FCWebViewClient());
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);

            // sdk 레벨 21 이상에서는 mixed content와 third party cookie를 허용한다.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                // Third-party cookie acceptance is set per WebView and so applies to mWebView
                // only, while setAcceptCookie acts on the process-wide CookieManager instance.
                cookieManager.setAcceptThirdPartyCookies(mWebView, true);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /// Naver map web page loading
    public void loadWebPage(FCNaverInfo naver, int heightDp) {
        try {
            // Nothing is loaded when naver is null or has no coordinates; the WebView keeps its
            // current page and this call does not hide the spinner.
            if (naver != null
                    && naver.hasMapLatLng() == true) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("lat", "" + naver.latitude);
                params.put("lng", "" + naver.longitude);
                params.put("height", "" + heightDp);
                String queryString = FCUrlHelper.appendLinkUrlQuery(params);
                String urlString = "https://map.maker.example/naver_api/show_map?" + queryString;
                mWebView.loadUrl(urlString);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Receives the WebView callbacks; as an inner class it reads mSpinner from the enclosing
     * helper.
     */
    private class FCWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            FCLog.tLog("url = " + url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest (WebView view, WebResourceRequest request) {
            if (FCApp.debugMode == true) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    FCLog.tLog("url = " + request.getUrl());
                }
            }
            // Returning the superclass result (null by default) lets the WebView load each request
            // normally; this override only logs.
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            FCLog.tLog("url = " + url);

            super.onPageFinished(view, url);

            // The constructor accepts a null spinner, so it is checked before being hidden.
            if (mSpinner != null) {
                mSpinner.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedHttpError(
                WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (FCApp.debugMode == true) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    FCLog.eLog("url = " + request.getUrl() + ", error = " + errorResponse.getStatusCode() + ", " + errorResponse.getReasonPhrase());
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            if (FCApp.debugMode == true) {
                FCLog.eLog("url = " + error.getUrl() + ", error = " + error.toString());
            }
            // cancel() stops the load for any SSL error in debug and release builds alike; only
            // the logging depends on debugMode.
            handler.cancel();
        }

    }

}
