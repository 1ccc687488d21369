/*
 * Click handler for the feed profile screen whose action is fixed by mode. Mode 0 shares an invite
 * text and logs invitation analytics backed by SharedPreferences counters, mode 1 closes the
 * screen, mode 2 opens an action popup, and any other value starts a private chat.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;

import app.ui.CodeMessage;
import app.ui.MultiTypeHolder;
import app.util.IntentHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.ui.FCFeedProfileActivity;

import java.util.ArrayList;

public final class ProfileClickListener2 implements View.OnClickListener {
	public final int mode;
	public final FCFeedProfileActivity activity;
	public ProfileClickListener2(FCFeedProfileActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0:
				try {
					IntentHelper.shareText(activity, "https://www.app.example", "소모임 공유하기");
					
					activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/kakaoInviteInProfile"));
					
					SharedPreferences prefs = SomoimUtil.getPrefs();
					// With a default of false, the first-invitation event is logged only until
					// this flag is committed as true.
					boolean firstInvitation = prefs.getBoolean("firstInvitation", false);
					if (!firstInvitation) {
						activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/firstInvitation"));
						
						SharedPreferences.Editor editor2 = prefs.edit();
						editor2.putBoolean("firstInvitation", true);
						editor2.commit();
					}
					
					int totalInvitation = prefs.getInt("totalInvitationCount", 0);
					String name = "/totalInvitation_"+(totalInvitation + 1);
					// The name uses the count after this share: stored 0 gives /totalInvitation_1,
					// 14 gives /totalInvitation_15, and 15 or more gives /totalInvitation_N.
					if (totalInvitation > 14) name = "/totalInvitation_N";
					activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", name));
					SharedPreferences.Editor editor = prefs.edit();
					// The stored count keeps growing past 15; only the event name is capped.
					editor.putInt("totalInvitationCount", totalInvitation + 1);
					editor.commit();
					
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				break;
			case 1:
				activity.finish();
				break;
			case 2:
				ArrayList <CodeMessage> list = new ArrayList <>();
				list.add(new CodeMessage(0, "모임초대"));
				// Code 1 is added only with group access, so the codes stay fixed while list
				// positions can shift.
				if (activity.hasGroupAccess()) {
					list.add(new CodeMessage(1, "귓속말 메시지"));
				}
				list.add(new CodeMessage(2, "신고하기"));
				list.add(new CodeMessage(3, activity.isBlocked?"차단 해제":"이 회원의 글 차단하기"));
				new MultiTypeHolder(activity, list, new FeedProfileActionHandler(activity)).showPopup();
				break;
			default:
				activity.startPrivateChat();
		}
	}
}
