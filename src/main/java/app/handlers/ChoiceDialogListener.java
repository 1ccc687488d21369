/*
 * Handles a choice in a message dialog by turning the tapped row into an action on the stored
 * message, reached through the owner of the long-click listener. Row 0 asks GroupChatAdapter to
 * confirm hiding the message, and row 1 hands the message to EventChatFragment as a reply target.
 * Both caseIndex branches route the rows in the same way.
 */
package app.handlers;

import android.content.DialogInterface;

import app.model.ChatMessage;

public final class ChoiceDialogListener implements DialogInterface.OnClickListener {

	public final ChatMessage item;
	public final FeedMenuLongClickListener listener;
	public final int caseIndex;

	public ChoiceDialogListener(FeedMenuLongClickListener listener, ChatMessage base, int caseIndex) {
		this.caseIndex = caseIndex;
		this.listener = listener;
		this.item = base;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (caseIndex) {
		case 0:
			// Rows other than 0 and 1 fall through and do nothing.
			switch (which) {
			case 0:
                GroupChatAdapter.confirmHideMessage(listener.owner, item);
                return;
            case 1:
                EventChatFragment.showReplyTarget(listener.owner.fragment, item);
                return;
			}
			return;
		default:
			switch (which) {
			case 0:
                GroupChatAdapter.confirmHideMessage(listener.owner, item);
                return;
            case 1:
            	EventChatFragment.showReplyTarget(listener.owner.fragment, item);
                return;
			}
			return;
		}
	}

}
