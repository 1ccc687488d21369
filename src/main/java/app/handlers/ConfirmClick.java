/*
 * Handles a dialog click for one chat message. In every mode, only a click reporting 0 shows that
 * message as the reply target in the owning chat fragment; any other value does nothing.
 */
package app.handlers;

import android.content.DialogInterface;

import app.model.ChatMessage;

public final class ConfirmClick implements DialogInterface.OnClickListener {
    public final ChatMessage item;
    public final FeedMenuLongClickListener owner;
    public final int mode;

    public ConfirmClick(FeedMenuLongClickListener feedMenuLongClickListener, ChatMessage chatMessage, int i) {
        this.mode = i;
        this.owner = feedMenuLongClickListener;
        this.item = chatMessage;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int checked) {
        int checkedC = checked;
        int i = this.mode;
        FeedMenuLongClickListener feedMenuLongClickListener = this.owner;
        ChatMessage chatMessage = this.item;
        switch (i) {
	        case 0:
	            // In a list dialog, 0 is the first item. Dialog buttons report negative constants,
	            // so a button press never reaches showReplyTarget.
	            if (checkedC == 0) {
	                EventChatFragment.showReplyTarget(feedMenuLongClickListener.owner.fragment, chatMessage);
	                return;
	            }
	            return;
	        default:
	            if (checkedC == 0) {
	                EventChatFragment.showReplyTarget(feedMenuLongClickListener.owner.fragment, chatMessage);
	                return;
	            }
	            return;
        }
    }
}
