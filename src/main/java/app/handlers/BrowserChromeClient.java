/*
 * WebChromeClient that serves two browser screens, switching on the type passed with its host
 * activity. Type 1 drives the progress bar and title of FCWebBrowserActivity, and type 0 handles
 * file selection for FCWebAdContactActivity. Each callback not handled for a type falls back to
 * the platform default. On the file-chooser path the pending ValueCallback is kept in the
 * activity's fileChooserCallback field, where it stays until something answers it.
 */
package app.handlers;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dralevel.somoim.ui.FCWebAdContactActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;
import android.view.View;

public final class BrowserChromeClient extends WebChromeClient {

    /**
     * Cast to the concrete activity that matches the type; pairing a type with another activity
     * class throws on the first callback.
     */
    public final app.base.ToolbarActivity activity;
    public final int type;

    public BrowserChromeClient(app.base.ToolbarActivity toolbarActivity, int i) {
        super();
        this.type = i;
        this.activity = toolbarActivity;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        switch (this.type) {
            case 1:
                FCWebBrowserActivity browserActivity = (FCWebBrowserActivity) this.activity;
                // Without a progress bar the update is dropped, and the default implementation is
                // not called either.
                if (browserActivity.progressBar != null) {
                    // At 100 the bar is hidden; any lower value shows it again and sets it, so a
                    // new load after completion makes it reappear.
                    if (i == 100) {
                        browserActivity.progressBar.setVisibility(View.GONE);
                        return;
                    } else {
                        browserActivity.progressBar.setVisibility(View.VISIBLE);
                        browserActivity.progressBar.setProgress(i);
                        return;
                    }
                }
                return;
            default:
                super.onProgressChanged(webView, i);
                return;
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        switch (this.type) {
            case 1:
                ((FCWebBrowserActivity) this.activity).setTitleText(title);
                return;
            default:
                super.onReceivedTitle(webView, title);
                return;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        switch (this.type) {
            case 0:
                FCWebAdContactActivity adContactActivity = (FCWebAdContactActivity) this.activity;
                try {
                    // A callback still waiting from an earlier request is answered with null, so
                    // it is released before being replaced.
                    ValueCallback previousCallback = adContactActivity.fileChooserCallback;
                    if (previousCallback != null) {
                        previousCallback.onReceiveValue(null);
                    }
                    adContactActivity.fileChooserCallback = valueCallback;
                    adContactActivity.launchForResult(fileChooserParams.createIntent(), 1001, null);
                    // Returning true tells the WebView that the chooser is handled and that the
                    // callback will be answered later.
                    return true;
                } catch (Exception e) {
                    // If building or launching the intent fails, the stored callback is cleared
                    // and false reports the request as not handled.
                    adContactActivity.fileChooserCallback = null;
                    return false;
                }
            default:
                return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }
    }
}
