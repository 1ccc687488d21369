/*
 * A Runnable for the private chat screen tied to one message. Mode 0 removes that message,
 * refreshes the list and shows a short fixed toast. Any other mode fills and shows the realtime
 * preview banner with the sender's thumbnail, name and text.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import app.model.ChatMessage;
import app.util.ImageRequest;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCPrivateChatActivity;

public final class PrivateChatRunnable2 implements Runnable {
    public final ChatMessage item;
    public final FCPrivateChatActivity activity;
    public final int mode;

    public PrivateChatRunnable2(FCPrivateChatActivity activity, ChatMessage st, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = st;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                final ChatMessage item = this.item;
                final FCPrivateChatActivity activity = this.activity;

				{
					activity.removeMessage(item);
					activity.refreshList();

					PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, activity, "\uba54\uc2dc\uc9c0\uac00 \uc0ad\uc81c\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
				}
                break;
            }

            default: {
                final ChatMessage item = this.item;
                final FCPrivateChatActivity activity = this.activity;

				try {
					boolean pending = activity.isPendingRefresh();

					// The banner is skipped when a refresh is pending or the list is already at
					// the bottom; break leaves the switch straight from inside the try block.
					if (pending || FCPrivateChatActivity.isAtBottom(activity)) {
						break;
					}

					// The sender's profile thumbnail request takes its imageTime from the cached
					// size and is marked non-persistent before Glide loads it into the banner.
					ImageRequest req = ImageRequest.createProfileThumbnail(item.senderId);
					req.imageTime = req.getCachedSize();
					req.persistent = false;

					FCGlide.displayImage(activity, req, activity.realtimeMsgView.faceImage, null);

					activity.realtimeMsgView.nameText.setText(item.senderName);
					activity.realtimeMsgView.msgText.setText(item.msg);
					// The banner is made visible only after its image, name and text are set; any
					// failure is logged and leaves it as it was.
					activity.realtimeMsgView.layout.setVisibility(View.VISIBLE);
				}
				catch (Exception e) {
					SomoimHelper.logException(e);
				}
                break;
            }
        }
    }
}
