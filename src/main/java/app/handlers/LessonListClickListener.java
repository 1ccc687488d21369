/*
 * Dispatches clicks on the lesson list screen by the action code fixed at construction. Code 0
 * starts lesson creation, and codes 1 and 2 open a lesson from myLessons or from sponsoredLessons.
 * Any other code switches the category filter. Each branch catches and logs its own exceptions, so
 * a bad index or tag only leaves a log entry.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dralevel.somoim.ui.FCLessonArticleActivity;
import com.dralevel.somoim.ui.FCLessonListActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;

import java.util.ArrayList;

import app.model.Interest;
import app.model.Lesson;
import app.model.UserInfo;
import app.state.PagingState;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

public final class LessonListClickListener implements View.OnClickListener {
	public final int action;
	public final FCLessonListActivity activity;

	public LessonListClickListener(FCLessonListActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		FCLessonListActivity a = this.activity;
		switch (action) {
		case 0: {
			boolean finishRequested = FCLessonListActivity.finishRequested;
			try {
				// At the creation limit, premium users see a purchase error, and other users see
				// the upsell dialog after an analytics event; otherwise the make screen opens with
				// groupType 2.
				if (!SomoimUtil.availableForCreateGroup()) {
					if (UserInfo.isPremiumUser()) {
						PurchaseHelper.showPurchaseError(a, SomoimUtil.getJoinLimitMessage());
					} else {
						a.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
						FCStoreMemberActivity.showLoginDialog(a, SomoimUtil.getJoinLimitMessage());
					}
				} else {
					Intent intent = FCMakeEventActivity.createIntent(a, 0);
					intent.putExtra("groupType", 2);
					a.launch(intent);
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			return;
		}
		case 1: {
			try {
				// The clicked view's id is the index into myLessons (sponsoredLessons in the next
				// case), so row ids must equal list positions.
				a.launch(FCLessonArticleActivity.createIntent(a, ((Lesson) a.myLessons.get(v.getId())).toArticle(), a.fromType));
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			return;
		}
		case 2: {
			try {
				a.launch(FCLessonArticleActivity.createIntent(a, ((Lesson) a.sponsoredLessons.get(v.getId())).toArticle(), a.fromType));
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			return;
		}
		default: {
			try {
				// Category buttons carry their list index as an Integer tag; the clicked index
				// picks the filter id and selects only the button whose tag matches it.
				int index = (Integer) v.getTag();
				a.filterItem = ((Interest) a.categories.get(index)).id;
				try {
					for (Object o : a.categoryButtons) {
						TextView button = (TextView) o;
						button.setSelected(((Integer) button.getTag()).intValue() == index);
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				// The paging state and sponsored lessons are replaced with empty ones before
				// reloadData and worker job 1, so the list refills from scratch under the new
				// filter.
				a.dataModel = new PagingState();
				a.sponsoredLessons = new ArrayList();
				a.reloadData();
				a.runOnWorker(1);
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			return;
		}
		}
	}
}
