/*
 * Runnable bound to an FCArticleActivity that performs one of three UI steps picked by its action
 * code: hiding the emoticon panel after the input task, resetting the quick-scroll strip, or
 * scheduling a deferred layout.
 */
package app.handlers;

import android.graphics.Color;
import android.view.View;

import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.view.EmoticonPanel;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public final class ArticleTask implements Runnable {
	public final FCArticleActivity activity;
	public final int action;

	public ArticleTask(FCArticleActivity host, int i) {
		action = i;
		activity = host;
	}

	@Override
	public final void run() {
		switch (action) {
			case 0:
				try {
					PurchaseHelper.runViewTask(activity.inputBar.editText, activity);
					EmoticonPanel mEmoticonsPopup = activity.emoticonsPopup;
					if (mEmoticonsPopup != null) {
						mEmoticonsPopup.hide();
						// The follow-up ActivityTask with code 2 is queued only when a panel
						// existed and has just been hidden.
						activity.runOnUiThread(new ActivityTask(activity, 2));
					}

				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;

			case 1:
				activity.quickScroll.setVisibility(View.GONE);
				// Translation and alpha are reset along with hiding, so the strip starts from its
				// resting state when it is shown again.
				activity.quickScroll.setTranslationX((float) 0);
				activity.quickScroll.setAlpha(1.0f);
				activity.quickCommentBar.setBackgroundColor(Color.TRANSPARENT);
				return;

			default:
				activity.runDeferredLayout(2, 0, 300);
				return;
		}
	}
}
