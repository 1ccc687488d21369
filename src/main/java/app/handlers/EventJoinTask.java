/*
 * Runnable that applies a result string to an EventChatFragment according to mode. In mode 0 the
 * text is a join flag: it updates the host FCEventActivity's join status, the fragment's flags,
 * the options menu and the message list, then shows an entered or left toast. Every other mode
 * treats the text as a group id and shows that group's event for today.
 */
package app.handlers;

import android.widget.Toast;

import app.db.TodayEventInfosHelper;
import app.model.GroupEvent;
import app.util.PurchaseHelper;
import com.dralevel.somoim.ui.FCEventActivity;

public final class EventJoinTask implements Runnable {
	public final int mode;
	public final EventChatFragment fragment;
	public final String text;
	public EventJoinTask(EventChatFragment fragment, String str, int mode) {
		this.mode = mode;
		this.fragment = fragment;
		text = str;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:{
				if (fragment.activity != null) {
					((FCEventActivity) fragment.activity).updateJoinStatus(text);
				}
				// Only the exact string "Y" sets hasSentMessage; any other value just clears
				// showEmptyHint.
				if (text.equals("Y")) {
					fragment.hasSentMessage = true;
					fragment.showEmptyHint = true;
				} else {
					fragment.showEmptyHint = false;
				}
				if (fragment.activity != null) {
					((FCEventActivity) fragment.activity).refreshOptionsMenu();
				}
				fragment.refreshMessageList();
				// The entered or left branch follows isActivityReady(), not the flag text.
				if (fragment.isActivityReady()) {
					PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, fragment.getActivity(), "채팅방에 입장하셨습니다.");
					if (fragment.activity != null) {
						((FCEventActivity) fragment.activity).onChatEntered();
					}
				} else {
					PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, fragment.getActivity(), "채팅방을 나가셨습니다.");
					if (fragment.activity != null) {
						((FCEventActivity) fragment.activity).onChatLeft();
					}
				}
				break;
			}
			case 1:{
				GroupEvent event = TodayEventInfosHelper.getTodayEventInfoByGroupId(text);
				fragment.todayEvent = event;
				fragment.showTodayEventDialog(event);
				break;
			}
			default:{
				GroupEvent event = TodayEventInfosHelper.getTodayEventInfoByGroupId(text);
				fragment.todayEvent = event;
				fragment.showTodayEventDialog(event);
			}
		}
	}
}
