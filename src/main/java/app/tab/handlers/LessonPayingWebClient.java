/*
 * Drives the payment WebView. Web and javascript URLs load in place. Any other scheme is parsed as
 * an intent URI and handed to an outside app as a VIEW intent, falling back to a store page when
 * no app is installed. Load and error callbacks show or hide the activity's progress views. A
 * finished page whose URL starts with the activity's completeUrl starts worker task 1.
 */
package app.tab.handlers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralevel.somoim.ui.backup.FCLessonPayingActivity;

import java.net.URISyntaxException;
import android.view.View;

public final class LessonPayingWebClient extends WebViewClient {

    public final FCLessonPayingActivity activity;
    /**
     * URL handling starts activities through hostActivity, while progress and page state go
     * through activity.
     */
    public final FCLessonPayingActivity hostActivity;
    public LessonPayingWebClient(FCLessonPayingActivity activity, FCLessonPayingActivity hostActivity) {
        this.activity = activity;
        this.hostActivity = hostActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Activity activity = this.hostActivity;
        // Returning false lets the WebView load these itself.
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("javascript:")) {
            return false;
        }
        Intent intent = null;
        try {
            // Flag 1 is Intent.URI_INTENT_SCHEME, so intent: URIs are parsed; only the parsed data
            // string is passed on, in a plain VIEW intent.
            intent = Intent.parseUri(url, 1);
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(intent.getDataString())));
            return true;
        } catch (URISyntaxException e) {
            // An unparsable URL is left to the WebView.
            return false;
        } catch (ActivityNotFoundException e2) {
            // parseUri ran before startActivity threw, so intent holds the parsed value here; the
            // check only guards that assumption.
            if (intent == null) {
                return false;
            }
            String scheme = intent.getScheme();
            // Two schemes map to fixed store listings. Any other scheme opens the store page for
            // the intent's package, and with no package the URL is left to the WebView.
            if ("ispmobile".equalsIgnoreCase(scheme)) {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=kvp.jjy.MispAndroid320")));
            } else if ("kftc-bankpay".equalsIgnoreCase(scheme)) {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.kftc.bankpay.android")));
            } else {
                String intentPackage = intent.getPackage();
                if (intentPackage != null) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + intentPackage)));
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Both error callbacks hide the progress indicators, so a failed load does not leave
        // the spinner showing; a certificate error also cancels the request.
        handler.cancel();
        this.activity.refreshHeader();
        if (this.activity.statusText != null) {
            this.activity.statusText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        this.activity.refreshHeader();
        if (this.activity.statusText != null) {
            this.activity.statusText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // pageLoadCount grows in onPageFinished, so only the first two page starts show the
        // indicator. Starts at counts 0 and 1 show it; a start after the second finish, at count
        // 2, does not.
        if (this.activity.pageLoadCount < 2) {
            this.activity.refreshAll();
            if (this.activity.statusText != null) {
                this.activity.statusText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // The page is counted before the completion check, so the count includes the completion
        // page itself.
        this.activity.pageLoadCount++;
        this.activity.refreshHeader();
        if (this.activity.statusText != null) {
            this.activity.statusText.setVisibility(View.GONE);
        }
        // startsWith lets a completion URL with extra query text still match, e.g. completeUrl
        // plus "?res=ok".
        if (this.activity.completeUrl != null && url.startsWith(this.activity.completeUrl)) {
            this.activity.runOnWorker(1);
        }
        super.onPageFinished(view, url);
    }
}
