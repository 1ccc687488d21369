/*
 * Handles the two buttons of the article-picking screen, chosen by mode: mode 0 goes back, any
 * other mode hands the picked articles to the category-creation screen or, with none picked, shows
 * a fixed toast.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.dralevel.somoim.ui.FCFeedCreateCategoryActivity;
import com.dralevel.somoim.ui.FCFeedSelectArticlesActivity;

import java.util.ArrayList;

import app.util.PurchaseHelper;

public final class FeedSelectArticlesClickListener implements View.OnClickListener {

	/**
	 * 0 means go back; every other value means continue.
	 */
	public final int mode;

	public final FCFeedSelectArticlesActivity activity;

	public FeedSelectArticlesClickListener(FCFeedSelectArticlesActivity activity, int type) {
		mode = type;

		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (mode == 0) {
			int defaultType = FCFeedSelectArticlesActivity.DEFAULT_TYPE;
			FCFeedSelectArticlesActivity activity = this.activity;
			activity.onBackPressed();
			return;
		}

		int defaultType = FCFeedSelectArticlesActivity.DEFAULT_TYPE;
		FCFeedSelectArticlesActivity activity = this.activity;
		// May be null; the count below treats null as zero, so a null list ends in the toast.
		ArrayList arrayList = activity.selectedArticles;
		Intent intent;

		int articleCount = (arrayList != null ? arrayList.size() : 0);
		// Launch only with at least one article; for example, 3 selected gives a count of 3, and
		// the intent carries all three under "feedArticles".
		if (articleCount > 0) {
			intent = new Intent(activity, FCFeedCreateCategoryActivity.class);

			intent.putExtra("isModificationMode", false);

			if (arrayList != null) {
				intent.putParcelableArrayListExtra("feedArticles", arrayList);
			}

			activity.launchForResult(intent, 1, null);
		} else {
			PurchaseHelper.showToastOnUi(0, activity, "\uc774\ubbf8\uc9c0\ub97c \uc120\ud0dd\ud574 \uc8fc\uc138\uc694.");
		}
	}
}
