/*
 * Acts on the choice made in a dialog about an event. Item 0 posts the event into the meetup chat
 * as a message, and item 1 shares it through the fragment using the index stored at construction.
 */
package app.handlers;

import android.content.DialogInterface;

import app.model.ChatMessage;
import app.model.Event;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCEventActivity;

public final class EventDialogClickListener4 implements DialogInterface.OnClickListener {
    public final EventGroupInfoFragment owner;
    public final Event item;
    public final int index;

    public EventDialogClickListener4(EventGroupInfoFragment eventGroupInfoFragment, Event event, int i) {
        this.owner = eventGroupInfoFragment;
        this.item = event;
        this.index = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Event event = this.item;
        EventGroupInfoFragment eventGroupInfoFragment = this.owner;
        // Any other which value, such as a dialog button index, does nothing.
        if (i == 0) {
            try {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setEventInfo(event);
                // Assumes the fragment's activity is an FCEventActivity, and a failed cast is only
                // logged. If the chat fragment has not been created yet, nothing is sent.
                EventChatFragment eventChatFragment = ((FCEventActivity) eventGroupInfoFragment.activity).eventChatFragment;
                if (eventChatFragment != null) {
                    // The text is empty and the event rides on the message through setEventInfo,
                    // so the chat entry carries the event instead of typed words.
                    eventChatFragment.sendMessage("", chatMessage);
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        } else if (i == 1) {
            eventGroupInfoFragment.shareEventKakao(index);
        }
    }
}
