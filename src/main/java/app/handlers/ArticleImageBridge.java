/*
 * Exposes onClickImage to JavaScript in a WebView on the article screen; each image tap posts a
 * UiTask in mode 0 with the image URL to the activity's UI thread.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import app.core.AppContext;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCArticleActivity;

public final class ArticleImageBridge {
	public final FCArticleActivity activity;

	public ArticleImageBridge(FCArticleActivity target) {
		activity = target;
	}

	/**
	 * JavaScript interface calls arrive off the UI thread, hence runOnUiThread. Nothing is posted
	 * once the activity is finishing or destroyed, and any exception is logged.
	 */
	@JavascriptInterface
	public void onClickImage(final String imgUrl) {
		final Activity safeActivity = activity;
		final Context baseContext = AppContext.context;

		try {
			if (safeActivity.isFinishing() || safeActivity.isDestroyed()) {
                return;
            }

			safeActivity.runOnUiThread(new UiTask(this, 0, imgUrl));
		}
		catch (Exception e) {
			SomoimHelper.logException(e);
		}

	}

}
