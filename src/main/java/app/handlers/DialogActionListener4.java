/*
 * Handles a tap on a list-dialog item and routes it by actionId, which is fixed at construction,
 * to one of several owners kept in the untyped holder field. In the three chat branches, item 0
 * copies the stored text to the clipboard and item 1 starts deletion of the stored message. In
 * those branches any other item index does nothing. Branches 2 and 3 pass the stored member and
 * text, with task code 7, to a fragment or an activity.
 */
package app.handlers;

import android.content.DialogInterface;
import android.view.View;

import com.dralevel.somoim.ui.FCEventMemberActivity;

import app.check.MiscUtils;
import app.model.ChatMessage;
import app.model.GroupMember;
import app.util.IntentHelper;

public final class DialogActionListener4 implements DialogInterface.OnClickListener {
    /**
     * Picks the branch in onClick; holder and data must have the types that branch casts them to,
     * or onClick throws ClassCastException.
     */
    public final int actionId;
    public final Object holder;
    public final String text;
    public final MiscUtils data;

    /**
     * Message form: meant for actionId 0, 1 or any value other than 2 and 3, where the holder must
     * be the matching long-click listener.
     */
    public DialogActionListener4(View.OnLongClickListener dialogActionListener6, String str, ChatMessage chatMessage, int i) {
        this.actionId = i;
        this.holder = dialogActionListener6;
        this.text = str;
        this.data = chatMessage;
    }

    /**
     * Member form: meant for actionId 2 or 3, where the holder is cast to EventGroupInfoFragment
     * or FCEventMemberActivity.
     */
    public DialogActionListener4(Object dialogActionListener6, GroupMember groupMember, String str, int i) {
        this.actionId = i;
        this.holder = dialogActionListener6;
        this.data = groupMember;
        this.text = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (actionId) {
            case 0:
                PrivateChatAdapter owner = ((ChatLongClickListener3) holder).owner;
                // Index 0 is the copy item, and only index 1 deletes.
                if (i != 0) {
                    if (i == 1) {
                        PrivateChatAdapter.showDeleteDialog(owner, (ChatMessage) data);
                        return;
                    }
                    return;
                }
                IntentHelper.copyToClipboard(owner.activity, text);
                return;
            case 1:
                GroupChatAdapter owner1 = ((FeedMenuLongClickListener) holder).owner;
                if (i != 0) {
                    if (i == 1) {
                        GroupChatAdapter.confirmDeleteMessage(owner1, (ChatMessage) data);
                        return;
                    }
                    return;
                }
                IntentHelper.copyToClipboard(owner1.fragment.getActivity(), text);
                return;
            // Branches 2 and 3 run whichever dialog item was tapped.
            case 2:
                ((EventGroupInfoFragment) holder).executeBackground(7, (GroupMember) data, text);
                return;
            case 3:
                ((FCEventMemberActivity) holder).executeTask(7, (GroupMember) data, text);
                return;
            // Every actionId outside 0 to 3 lands here and needs a ChatLongClickListener2 holder.
            default:
                GroupChatAdapter2 owner2 = ((ChatLongClickListener2) holder).owner;
                if (i != 0) {
                    if (i == 1) {
                        GroupChatAdapter2.deleteMessage(owner2, (ChatMessage) data);
                        return;
                    }
                    return;
                }
                IntentHelper.copyToClipboard(owner2.activity, text);
                return;
        }
    }
}
