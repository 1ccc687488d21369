/*
 * Applies one change per run to a message on FCEventChatActivity's chat screen. Code 0 updates the
 * message; code 1 removes it, refreshes the screen and shows a toast; code 2 replaces its content
 * with the hidden-by-operator text. Any other code fills and shows the realtime banner with the
 * sender's photo, name and text.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCEventChatActivity;

import app.model.ChatMessage;
import app.util.ImageRequest;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public final class EventChatMessageRunnable implements Runnable {
    public final int actionType;
    public final FCEventChatActivity activity;
    public final ChatMessage message;

    public EventChatMessageRunnable(FCEventChatActivity activity, ChatMessage message, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (actionType) {

            case 0: {
                this.activity.updateMessage(this.message);
            }
            return;

            case 1: { // remove msg
                ChatMessage message = this.message;
                final FCEventChatActivity activity = this.activity;
                activity.removeMessage(message);
                activity.refreshUi();
                PurchaseHelper.showToastOnUi(0, activity, "메시지가 삭제되었습니다.");
            }
            return;

            case 2: {
                ChatMessage message = this.message;
                // The message is changed in place to type "2" with the replacement text, and
                // updateMessage then redraws it.
                message.msgType = "2";
                message.msg = "운영진이 메시지를 가렸습니다.";
                FCEventChatActivity activity = this.activity;
                activity.updateMessage(message);
                PurchaseHelper.showToastOnUi(0, activity, "메시지를 가렸습니다.");
            }
            return;

            default: {
                ChatMessage message = this.message;
                FCEventChatActivity activity = this.activity;
                try {
                    // The banner appears only when the sync flag is not set and the list is not
                    // scrolled to the bottom.
                    if (!activity.isSyncFlagSet() && !FCEventChatActivity.isAtBottom(activity)) {
                        ImageRequest info = ImageRequest.createProfileThumbnail(message.senderId);
                        // Uses getCachedSize as imageTime and turns off persistence for this
                        // thumbnail request.
                        info.imageTime = info.getCachedSize();
                        info.persistent = false;
                        FCGlide.displayImage(activity, info, activity.realtimeBanner.profileImage, null);
                        activity.realtimeBanner.nameView.setText(message.senderName);
                        activity.realtimeBanner.messageView.setText(message.msg);
                        // The container is made visible only after its image and text views are
                        // filled.
                        activity.realtimeBanner.container.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            return;

        }
    }
}
