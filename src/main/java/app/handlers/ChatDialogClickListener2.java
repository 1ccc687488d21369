/*
 * Handles the item picked in a chat message's long-press menu dialog. The mode chooses one of
 * three menus. Mode 0 works through the ChatLongClickListener's target activity to copy or block.
 * Mode 1 reaches the GroupChatAdapter and its EventChatFragment to copy, hide or reply. Any other
 * mode offers copy and reply through the same fragment path. The text to copy and the message
 * acted on are fixed at construction.
 */
package app.handlers;

import android.content.DialogInterface;
import android.view.View;

import app.model.ChatMessage;
import app.util.IntentHelper;
import com.dralevel.somoim.ui.FCEventChatActivity;

public final class ChatDialogClickListener2 implements DialogInterface.OnClickListener {
    public final int mode;
    public final View.OnLongClickListener listener;
    public final String text;
    public final ChatMessage chat;

    /**
     * The listener is cast by mode in onClick: mode 0 needs a ChatLongClickListener and every
     * other mode a FeedMenuLongClickListener. A listener of the other kind throws
     * ClassCastException when an item is clicked.
     */
    public ChatDialogClickListener2(final View.OnLongClickListener onLongClickListener, final String text, final ChatMessage chat, final int mode) {
        super();
        this.mode = mode;
        this.listener = onLongClickListener;
        this.text = text;
        this.chat = chat;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.mode) {
            case 0: {
                final ChatLongClickListener cll = (ChatLongClickListener) listener;
                final FCEventChatActivity activity2 = (FCEventChatActivity) cll.target;
                if (which == 0) {
                    IntentHelper.copyToClipboard(activity2, text);
                }
                else if (which == 1) {
                    FCEventChatActivity.showBlockDialog(activity2, chat);
                }
                return;
            }
            case 1: {
                final FeedMenuLongClickListener cll = (FeedMenuLongClickListener) listener;
                GroupChatAdapter adapter = cll.owner;
                EventChatFragment fragment = adapter.fragment;
                if (which == 0) {
                    IntentHelper.copyToClipboard(fragment.getActivity(), text);
                }
                else if (which == 1) {
                    GroupChatAdapter.confirmHideMessage(adapter, chat);
                }
                else {
                    // Index 2 opens the reply target, and any index above 2 does nothing.
                    if (which != 2) {
                        return;
                    }
                    EventChatFragment.showReplyTarget(fragment, chat);
                }
                return;
            }
            // In this menu item 1 means reply rather than hide, so the list must be copy then
            // reply.
            default: {
                final FeedMenuLongClickListener cll = (FeedMenuLongClickListener) listener;
                EventChatFragment fragment = cll.owner.fragment;
                if (which == 0) {
                    IntentHelper.copyToClipboard(fragment.getActivity(), text);
                }
                else if (which == 1) {
                    EventChatFragment.showReplyTarget(fragment, chat);
                }
                return;
            }
        }
    }
}
