/*
 * Handles the invitation popup's buttons by action code. Action 0 closes through the popup host.
 * Action 1 logs two analytics events when groupInfo is set, then shares the group invite and shows
 * a toast if sharing returns false. Any other action asks groupInfo to share the invite link.
 * Exceptions from the sharing paths are logged and not rethrown.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.dralevel.somoim.ui.FCEventActivity;

import app.handlers.EventActivityCallbacks;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public final class InvitePopupClickListener implements View.OnClickListener {
	public final int action;
	public final InvitePopup popup;

	@Override
	public final void onClick(View view) {
		switch (this.action) {
			case 0:
				((PopupHost) this.popup).notifyOnUiThread();
				return;
			case 1:
				Activity activity = (Activity) ((PopupHost) this.popup).host;
				try {
					EventActivityCallbacks callbacks = this.popup.groupInfo;
					// Analytics is skipped without callbacks, but the invite share still runs.
					if (callbacks != null) {
						FCEventActivity eventActivity = callbacks.activity;
						eventActivity.analytics.logEvent(
								"fc_shareGroup",
								SomoimHelper.buildEventBundle(
										eventActivity.group, 56, 1));
						eventActivity.analytics.logEvent(
								"somoim_android_2022",
								SomoimHelper
										.buildSingleParamBundle(
												"invite",
												"/kakaoLinkForInvitationPopup"));
					}
					// A false result from the share helper is reported to the user with a toast
					// instead of an exception.
					if (!SomoimHelper.shareGroupJoinInvite(activity, this.popup.invitation)) {
						PurchaseHelper.showToastOnUi(0, activity, "카카오톡을 최신버전으로 업데이트해주세요.");
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			default:
				try {
					EventActivityCallbacks callbacks = this.popup.groupInfo;
					// Without callbacks the link button does nothing.
					if (callbacks != null) {
						callbacks.shareInviteLink();
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
		}
	}

	public InvitePopupClickListener(InvitePopup popup, int action) {
		this.action = action;
		this.popup = popup;
	}
}
