/*
 * WebView client whose callbacks branch on a mode fixed by the constructor: 0 when built with a
 * DispatchAdapter, which is not stored, and 1 when built with no arguments. Mode 0 cancels SSL
 * errors itself and skips the superclass for HTTP errors. Mode 1 skips the superclass for resource
 * loads and network errors. Page finish and request interception always defer to WebViewClient,
 * and page start never calls it.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.AppContext;
import app.dialog.DispatchAdapter;

public final class WebViewClientImpl extends WebViewClient {
    /** 0 when created with a dispatch adapter, 1 when created without arguments. */
    public final int mode;

    public WebViewClientImpl(DispatchAdapter listener) {
        this.mode = 0;
    }

    public WebViewClientImpl() {
        this.mode = 1;
    }

    private void onPageStartedWithIcon(WebView view, String url, Bitmap icon) {
    }

    private void onPageUpdate(WebView view, String url) {
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Mode 1 skips the superclass, so resource-load notifications are ignored.
        switch(this.mode) {
            case 1:
                break;
            default:
                super.onLoadResource(view, url);
                break;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        switch(this.mode) {
            case 0:
                Context context = AppContext.context;
                super.onPageFinished(view, url);
                return;
            default:
                super.onPageFinished(view, url);
                return;
        }
    }

    @Override
    public final void onPageStarted(WebView webView , String url,
                                    android.graphics.Bitmap favicon) {
        // Neither mode calls super.onPageStarted; only mode 0 reads the app context.
        switch(this.mode) {
            case 0:
                Context context = AppContext.context;
                break;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch(this.mode) {
            case 1:
                Context context = AppContext.context;
                break;
            default:
                super.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Mode 0 handles HTTP error responses without calling the superclass; other modes pass
        // them through.
        switch(this.mode) {
            case 0:
                Context context = AppContext.context;
                break;
            default:
                super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch(this.mode) {
            case 0:
                Context context = AppContext.context;
                // Cancelling makes the WebView stop loading the page whose certificate failed
                // rather than proceed.
                handler.cancel();
                break;
            default:
                super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Both branches return the superclass result, so this class adds no interception of its
        // own.
        switch(this.mode) {
            case 0:
                Context context = AppContext.context;
                return super.shouldInterceptRequest(view, request);
            default:
                return super.shouldInterceptRequest(view, request);
        }
    }
}
