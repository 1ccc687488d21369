/*
 * Handles two kinds of taps on the join-group screen, chosen by mode. Mode 0 taps carry an
 * interest id as the view tag and switch the screen's interest filter. Other modes carry a
 * MoimGroup tag and toggle whether that group is kept, logging analytics events either way. Every
 * exception is logged and swallowed, so a bad tag ends the click quietly.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.ui.FCJoinGroupNowActivity;

import app.model.MoimGroup;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

public final class JoinGroupClickListener implements View.OnClickListener {

	public final int mode;

	public final FCJoinGroupNowActivity activity;

	public JoinGroupClickListener(FCJoinGroupNowActivity activity, int action) {
		mode = action;

		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		FCJoinGroupNowActivity activity;
		String s;
		ActionTask2 task;
		MoimGroup group;
		boolean isKept;
		String s1, s2;
		Bundle bundle1;
		if (mode == 0) {
			activity = this.activity;
			try {
				s = (String) view.getTag();
				// Tapping the interest that is already selected only calls refreshListWhenReady. A
				// new id is stored before the category view is refreshed, and an ActionTask2 with
				// code 8 is then posted.
				if (TextHelper.safeEquals(activity.interestId, s)) {
					activity.refreshListWhenReady();
				} else {
					activity.interestId = s;
					activity.refreshCategorySelection();
					task = new ActionTask2(8, this);
					activity.postToApp(task);
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			return;
		} else {
			try {
				// A tag that is not a MoimGroup throws here, and the click ends after logging.
				group = (MoimGroup) view.getTag();
				isKept = app.util.SomoimUtil.isFavoriteGroup(group.groupId);
			} catch (Exception e) {
				SomoimHelper.logException(e);
				return;
			}

			activity = this.activity;
			try {
				if (isKept) {
					PurchaseHelper.showActivityMessage(activity, group.groupId);
					s2 = "/unKeepGroup";
					bundle1 = SomoimHelper.buildPageViewBundle(s2);
					activity.analytics.logEvent("somoim_android", bundle1);
					return;
				} else {
					// Code 13 is also passed to buildGroupBaseBundle below, so the action and its
					// fc_keepGroup event share the same value.
					PurchaseHelper.submitGroupAction(activity, group, 13);
					s1 = "/keepGroup";
					bundle1 = SomoimHelper.buildPageViewBundle(s1);
					activity.analytics.logEvent("somoim_android", bundle1);
					bundle1 = SomoimHelper.buildGroupBaseBundle(13, group);
					activity.analytics.logEvent("fc_keepGroup", bundle1);
					return;
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
				return;
			}
		}
	}
}
