/*
 * Exposes WebView JavaScript callbacks for the article editor and forwards them to the host
 * activity. An image tap opens a delete or cancel dialog whose buttons are ImageRemoveClick
 * handlers carrying the image string. The option-bar calls are posted to the UI thread, because
 * WebView runs JavaScript interface methods off the main thread.
 */
package app.handlers;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCCreateArticleActivity;

public final class CreateArticleJsBridge {
    public final FCCreateArticleActivity activity;

    public CreateArticleJsBridge(FCCreateArticleActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void onClickImage(String str) {
        Activity host = this.activity;
        try {
            // A dialog cannot be attached to a finishing or destroyed activity, so in that case
            // the tap is ignored. Code 0 is given to the delete button and code 1 to the cancel
            // button.
            if (!host.isFinishing() && !host.isDestroyed()) {
                PurchaseHelper.showDialogWithButtons(host, "이미지를 삭제하시겠습니까?", null, "삭제", new ImageRemoveClick(this, str, 0), "취소", new ImageRemoveClick(this, str, 1), true);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @JavascriptInterface
    public void setDefaultOptions() {
        this.activity.runOnUiThread(new CreateArticleRunnable(this, 1));
    }

    @JavascriptInterface
    public void hideOptionBars() {
        this.activity.runOnUiThread(new CreateArticleRunnable(this, 0));
    }
}
