package app.handlers;

import android.view.View;

import app.model.Article2;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCFeedArticleActivity;
import com.dralevel.somoim.ui.FCFeedLoveActivity;

public final class FeedLongClickListener implements View.OnLongClickListener {
	public final int mode;
	public final FCFeedArticleActivity activity;
	public FeedLongClickListener(FCFeedArticleActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}
	@Override
	public final boolean onLongClick(View view) {
		switch (mode) {
			case 0:
				// The tag must be an Integer index into the feed items; a missing tag throws here, since
				// mode 0 has no catch.
				int intValue = (Integer) view.getTag();
				activity.launch(FCFeedLoveActivity.createIntent(activity, 2, activity.getComment(intValue).articleKey(), 223, activity.isArticleReady()));
				return true;
			default:
				try {
					// In other modes the tag indexes a comment, and failures are only logged.
					activity.showCommentMenu(activity.getComment((Integer) view.getTag()));
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
		}
		// Returning true consumes the long click, so no ordinary click follows.
		return true;
	}

}
