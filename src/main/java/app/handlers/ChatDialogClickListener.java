/*
 * Handles a dialog button press, chosen by mode. Mode 0 casts target to EventGroupInfoFragment and
 * passes the event at position to its background task 16. Any other mode treats target as the
 * notification activity and asks for confirmation before leaving the chat with that notification's
 * sender. target and position are fixed at construction, so each listener serves one row.
 */
package app.handlers;

import android.content.DialogInterface;

import app.model.Event;
import app.model.MessageRecord;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;

// 다이얼로그 클릭 리스너.
// mode 0: EventGroupInfoFragment, 그 외: FCPrivateChatNotificationActivity 채팅방 나가기 확인.
public final class ChatDialogClickListener implements DialogInterface.OnClickListener {
	public final int mode;
	public final Object target;
	public final int position;

	public ChatDialogClickListener(Object target, int position, int mode) {
		this.mode = mode;
		this.target = target;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (mode) {
			case 0: {
				EventGroupInfoFragment f = (EventGroupInfoFragment)target;
				// The which argument is ignored in this mode; the row index is passed on after the
				// event's date and time.
				int p = position;
				Event e = f.getEventAt(p);
				f.executeBackground(16, new Object[] {e.eventDate, e.eventTime, p});
				return;
			}
			default: {
				FCPrivateChatNotificationActivity a = (FCPrivateChatNotificationActivity)target;
				MessageRecord notification = (MessageRecord)a.notifications.get(position);
				if (which == 0) {
					try {
						PurchaseHelper.showOkDialog(a,
							notification.senderName + "님과의 채팅방을 나가시겠습니까?",
							new DialogActionListener3(a, 20, notification));
					} catch (Exception e) {
						SomoimHelper.logException(e);
					}
				}
				return;
			}
		}
	}
}
