/*
 * Applies one chat message event to EventChatFragment, chosen by mode. It can redraw the message's
 * row, remove it and refresh the list, mask it in place, or show a floating banner for a newly
 * arrived message. Modes 1 and 2 also show a toast.
 */
package app.handlers;

import android.view.View;

import app.model.ChatMessage;
import app.model.GroupMember;
import app.util.ImageRequest;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.libs.glide.FCGlide;

// EventChatFragment 의 메시지 처리 Runnable.
// mode 0: 메시지 갱신, 1: 메시지 삭제, 2: 메시지 가리기, 그 외: 실시간 배너 표시.
public final class MessageActionRunnable implements Runnable {
	public final int mode;
	public final EventChatFragment fragment;
	public final ChatMessage message;

	public MessageActionRunnable(EventChatFragment fragment, ChatMessage message, int mode) {
		this.mode = mode;
		this.fragment = fragment;
		this.message = message;
	}

	@Override
	public void run() {
		final ChatMessage m = message;
		final EventChatFragment f = fragment;
		switch (mode) {
			case 0:
				f.updateMessage(m);
				return;
			case 1:
				f.removeMessage(m);
				f.refreshMessageList();
				PurchaseHelper.showToastOnUi(0, f.getActivity(), "메시지가 삭제되었습니다.");
				return;
			case 2:
				// Masking rewrites the shared message object itself, setting type "2" and a fixed
				// notice, before updateMessage redraws it.
				m.msgType = "2";
				m.msg = "운영진이 메시지를 가렸습니다.";
				f.updateMessage(m);
				PurchaseHelper.showToastOnUi(0, f.getActivity(), "메시지를 가렸습니다.");
				return;
			default: {
				try {
					// No banner is shown when either fragment check holds.
					if (EventChatFragment.isActivityViewing(f) || EventChatFragment.isNearListEnd(f)) {
						return;
					}
					ImageRequest request = ImageRequest.createProfileThumbnail(m.senderId);
					GroupMember member = f.findMember(m.senderId);
					// A known sender supplies its member image time and a persistence flag set
					// only when the activity is not in the foreground; an unknown sender falls
					// back to the request's cached size.
					if (member != null) {
						request.imageTime = member.memberImageTime;
						request.persistent = !f.isActivityForeground();
					} else {
						request.imageTime = request.getCachedSize();
					}
					FCGlide.displayImage(f.getActivity(), request, f.realtimeBanner.faceImage, null);
					f.realtimeBanner.nameText.setText(m.senderName);
					f.realtimeBanner.msgText.setText(m.msg);
					// Visibility is set last, so a failure while filling the banner is only logged
					// and leaves the banner's visibility unchanged.
					f.realtimeBanner.layout.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
		}
	}
}
