/*
 * Click handler bound to an ActivityHolder. Action 0 posts a DismissTask that closes the holder's
 * popup. Any other action validates the holder's input, posts a DismissTask that hides the
 * keyboard, then submits the holder's article. Submission runs task 5 with the active receipt that
 * SomoimHelper finds; when there is none, it sets a preference flag and opens
 * FCStoreTodayEventArticleActivity for a result.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;
import app.handlers.NeighborTabListener;
import app.model.Article3;
import app.model.LegacyPurchaseReceipt;
import app.model.UserInfo;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.ui.FCStoreTodayEventArticleActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;

public final class SendClickListener implements android.view.View.OnClickListener {
	public final int action;
	public final ActivityHolder holder;

	public SendClickListener(ActivityHolder holder, int action) {
		this.action = action;
		this.holder = holder;
	}

	private void handleCreate() {
		DismissTask dismissTask = new DismissTask(holder, 0);
		try {
			// With a null activity nothing is posted; an activity that is not an
			// FCTabNeighborActivity fails the cast, and that failure is logged.
			Activity activity = (FCTabNeighborActivity) holder.activity;
			if (activity != null) {
				activity.runOnUiThread(dismissTask);
				return;
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}

	private void handleEdit() {
		try {
			// Failed validation stops before the keyboard is hidden or anything is submitted.
			if (!holder.validateInput()) {
				SomoimHelper.logError("check fail!!");
				return;
			}
			DismissTask dismissTask = new DismissTask(holder, 1);
			try {
				// A failure posting the keyboard task is logged but does not stop the submission
				// below.
				Activity activity = (FCTabNeighborActivity) holder.activity;
				if (activity != null) {
					activity.runOnUiThread(dismissTask);
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			UserInfo.getInstance();
			NeighborTabListener tabListener = (NeighborTabListener) holder.listener;
			// Without a listener the input is validated and the keyboard hidden, but nothing is
			// submitted.
			if (tabListener != null) {
				Article3 todayEvent = (Article3) holder.article;
				BaseActivity activity = tabListener.activity;
				try {
					LegacyPurchaseReceipt receipt = SomoimHelper.findActiveTodayItem();
					// With an active receipt the article is submitted directly; otherwise the
					// store screen is opened instead.
					if (receipt != null) {
						activity.executeTask(5, 1, todayEvent, receipt);
					} else {
						SomoimUtil.putPrefBoolean("isCreateNGEventDB", true);
						boolean isActive = FCTabNeighborActivity.needsRefresh;
						int requestType = FCStoreTodayEventArticleActivity.DEFAULT_VALUE;
						Intent intent = new Intent(activity, FCStoreTodayEventArticleActivity.class);
						intent.putExtra("article", todayEvent);
						intent.putExtra("type", 1);
						// Request code 8 identifies this launch when its result returns to the
						// activity.
						activity.launchForResult(intent, 8, null);
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			return;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}

	@Override
	public void onClick(View view) {
		switch (action) {
			case 0:
				handleCreate();
				break;
			default:
				handleEdit();
				break;
		}
	}
}
