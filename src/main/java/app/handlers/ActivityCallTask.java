/*
 * Carries one deferred screen update as a Runnable. A constructor stores a target plus two ints
 * and a payload, and run() casts the target by kind and hands the values to it. Kind 2, set by the
 * list constructor, refreshes an invite screen. Kinds 0 and 1, and any other value, each remove a
 * range of messages on a different chat screen.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCInvitingActivity;
import com.dralevel.somoim.ui.FCPrivateChatActivity;

import java.io.Serializable;
import java.util.ArrayList;

public final class ActivityCallTask implements Runnable
{
    /**
     * Each kind reads these differently: firstNumber is the start of the removal range or the
     * invite request code, and secondNumber is the range end or the selected count.
     */
    public final int firstNumber;
    public final int secondNumber;
    public final Serializable payload;
    public final Object target;
    public final int kind;
    
    /**
     * The flag picks the chat screen in run(): 0 is the event chat activity, 1 the event chat
     * fragment, and anything else the private chat activity.
     */
    public ActivityCallTask(final Object target, final String deletedByMemberId, final int from, final int to, final int flag) {
        this.kind = flag;
        this.target = target;
        this.payload = deletedByMemberId;
        this.firstNumber = from;
        this.secondNumber = to;
    }
    
    /**
     * The kind is fixed to 2, and the members list becomes the payload that run() casts back to
     * ArrayList.
     */
    public ActivityCallTask(final FCInvitingActivity target, final int requestCode, final int selectedCount, final ArrayList members) {
        this.kind = 2;
        this.target = target;
        this.firstNumber = requestCode;
        this.secondNumber = selectedCount;
        this.payload = members;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                final FCInvitingActivity fcInvitingActivity = (FCInvitingActivity)this.target;
                fcInvitingActivity.requestCode = this.firstNumber;
                fcInvitingActivity.selectedCount = this.secondNumber;
                fcInvitingActivity.members = (ArrayList)this.payload;
                fcInvitingActivity.reloadData();
                return;
            }
            case 1: {
                ((EventChatFragment)this.target).removeMessagesInRange((String)this.payload, this.firstNumber, this.secondNumber);
                return;
            }
            default: {
                ((FCPrivateChatActivity)this.target).removeMessagesInRange((String)this.payload, this.firstNumber, this.secondNumber);
                return;
            }
            case 0: {
                ((FCEventChatActivity)this.target).removeMessagesInRange((String)this.payload, this.firstNumber, this.secondNumber);
                return;
            }
        }
    }
}
