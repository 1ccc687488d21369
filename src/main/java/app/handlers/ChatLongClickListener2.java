/*
 * Handles long presses on chat rows, with the behaviour chosen by kind. Kind 0 treats the pressed
 * view as a TextView and either copies its text to the clipboard or, when GroupLinkHelper
 * recognises the text as a link, declines the event. Every other kind reads the ChatMessage from
 * the view's tag and opens a single-choice dialog, and DialogActionListener4 or
 * DialogActionListener3 acts on the entry the user picks.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.model.ChatMessage;
import app.util.GroupLinkHelper;
import app.util.IntentHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

import com.dralevel.somoim.ui.FCEventChatActivity;

import app.core.AppContext;

public final class ChatLongClickListener2 implements View.OnLongClickListener {
    public final GroupChatAdapter2 owner;
    public final int kind;

    public ChatLongClickListener2(GroupChatAdapter2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (kind) {
            case 0:
                // Starts true, so a copy or a caught exception reports the press as handled. Only
                // the link branch sets it false, which leaves the long press unconsumed.
                boolean consumed = true;
                try {
                    String msg = ((TextView) v).getText().toString();
                    if (GroupLinkHelper.isKnownLink(msg)) {
                        Context appContext = AppContext.context;
                        consumed = false;
                    } else {
                        IntentHelper.copyToClipboard(this.owner.activity, msg);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return consumed;
            default:
                GroupChatAdapter2 adapter = this.owner;

                FCEventChatActivity activity = adapter.activity;
                try {
                    final ChatMessage chatMessage = (ChatMessage) v.getTag();
                    String msg = chatMessage.msg;
                    boolean needsReplay = FCEventChatActivity.needsRefresh;
                    // A whisper whose text starts with the "(운영진에게만)" prefix gets no dialog at
                    // all.
                    boolean isWhisperRestrictedMessage = (chatMessage.isWhisperFlag() && chatMessage.msg != null && chatMessage.msg.startsWith("(운영진에게만)")) ? true : false;
                    final ChatMessage cm = chatMessage;
                    if (isWhisperRestrictedMessage) {
                        Context appContext = AppContext.context;
                    } else {
                        // Copy ("복사하기") is offered alongside delete ("삭제하기") only for a message
                        // with no images, non-blank text and no recognised link. Any other message
                        // gets delete alone, handled by DialogActionListener3.
                        if (!cm.hasImages() && !TextHelper.isBlank(msg) && !GroupLinkHelper.isKnownLink(msg)) {
                            PurchaseHelper.showSingleChoiceDialog(adapter.activity, null, new String[]{"복사하기", "삭제하기"}, new DialogActionListener4(this, msg, cm, 4));
                        } else {
                            PurchaseHelper.showSingleChoiceDialog(adapter.activity, null, new String[]{"삭제하기"}, new DialogActionListener3(this, 7, cm));
                        }
                    }

                    // This return sits inside the try, so the break below is reached only after a
                    // caught exception. Both paths report the press as consumed.
                    return true;

                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
        }
        return true;
    }
}
