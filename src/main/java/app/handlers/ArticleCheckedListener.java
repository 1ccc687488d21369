/*
 * Turns a checked-state change on the article screen into a request to change the current event's
 * comment-push flag. While isNotifyBusy is set, and while the holder's buttons are disabled,
 * further toggles send nothing.
 */
package app.handlers;

import android.widget.CompoundButton;

import com.dralevel.somoim.ui.FCArticleActivity;

import app.state.MemberViewHolder;
import app.util.SomoimHelper;

public final class ArticleCheckedListener implements CompoundButton.OnCheckedChangeListener {
	public final FCArticleActivity activity;
	public final MemberViewHolder state;

	public ArticleCheckedListener(FCArticleActivity activity, MemberViewHolder state) {
		this.activity = activity;
		this.state = state;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		FCArticleActivity a = this.activity;
		// While isUpdatingToggle is set, every change is ignored, before any other check runs.
		if (a.isUpdatingToggle) {
			return;
		}
		MemberViewHolder state = this.state;
		try {
			if (a.isNotifyBusy || a.group == null || a.event == null || a.event.eventId == null) {
				return;
			}
			String pushFlag = isChecked ? "Y" : "N";
			String eventPush = a.event.myCommentPush;
			// A null stored flag sends nothing, and so does a flag equal to the new one: checked
			// gives Y, and an event already holding Y is left alone.
			if (eventPush != null && !eventPush.equals(pushFlag)) {
				a.isNotifyBusy = true;
				FCArticleActivity.setButtonsEnabled(state, false);
				a.runOnWorker(9, pushFlag, eventPush, state);
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}
}
