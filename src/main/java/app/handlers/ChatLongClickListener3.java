/*
 * Handles long presses in the private chat list. Mode 0 copies a text view's contents to the
 * clipboard, and any other mode opens an action dialog for the ChatMessage stored as the view's
 * tag. Both paths skip known group links, and every exception is logged and treated as a consumed
 * press.
 */
package app.handlers;

import android.view.View;
import android.widget.TextView;

import com.dralevel.somoim.ui.FCPrivateChatActivity;

import app.model.ChatMessage;
import app.util.GroupLinkHelper;
import app.util.IntentHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

public final class ChatLongClickListener3 implements View.OnLongClickListener {
    /**
     * Selects the branch in onLongClick: 0 copies from a TextView, and any other value opens the
     * message dialog.
     */
    public final int mode;
    public final PrivateChatAdapter owner;

    public ChatLongClickListener3(PrivateChatAdapter privateChatAdapter, int mode) {
        this.mode = mode;
        this.owner = privateChatAdapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0:
                try {
                    String text = ((TextView) view).getText().toString();
                    // Returning false leaves a known group link's long press unconsumed, so the
                    // view's own handling runs instead of a copy.
                    if (GroupLinkHelper.isKnownLink(text)) {
                        return false;
                    }
                    IntentHelper.copyToClipboard(this.owner.activity, text);
                    return true;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return true;
                }
            default:
                FCPrivateChatActivity chatActivity = this.owner.activity;
                try {
                    // The tag must be a ChatMessage; a missing or wrong tag fails here and falls
                    // into the catch.
                    ChatMessage chat = (ChatMessage) view.getTag();
                    String str = chat.msg;
                    String[] choices;
                    // Messages with images, blank text or a known link have no plain text to copy,
                    // so they get only the delete choice (삭제하기). Other messages also get 복사하기
                    // (copy), handled by DialogActionListener4 with the text and the message.
                    if (chat.hasImages() || TextHelper.isBlank(str) || GroupLinkHelper.isKnownLink(str)) {
                        choices = new String[]{"삭제하기"};
                        PurchaseHelper.showSingleChoiceDialog(chatActivity, null, choices, new DialogActionListener3(this, 18, chat));
                        return true;
                    }
                    choices = new String[]{"복사하기", "삭제하기"};
                    PurchaseHelper.showSingleChoiceDialog(chatActivity, null, choices, new DialogActionListener4(this, str, chat, 0));
                    return true;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return true;
                }
        }
    }
}
