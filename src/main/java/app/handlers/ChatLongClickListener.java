/*
 * Handles long presses for several screens through one listener. The constructor stores an action
 * code and a target object, and onLongClick switches on that code to cast the target to the
 * matching screen or adapter. Code 0 opens an article menu and 1 offers message options in a
 * meetup chat. Code 2 offers a leave option for a private chat notification row, and any other
 * code copies a fixed support string to the clipboard. The pressed view's tag carries the row data
 * (a ChatMessage or an Integer position), and every path returns true so the press is consumed.
 */
package app.handlers;

import android.content.Context;
import android.view.View;

import app.core.AppContext;
import android.app.AlertDialog;
import app.model.ChatMessage;
import app.ui.ScreenAdapter;
import app.util.GroupLinkHelper;
import app.util.IntentHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;
import com.dralevel.somoim.ui.FCServiceCenterActivity;

public final class ChatLongClickListener implements View.OnLongClickListener {
    /**
     * Selects the branch in onLongClick. The target's runtime type must match that branch, because
     * each cast of target sits outside any try and a mismatch throws ClassCastException.
     */
    public final int action;
    public final Object target;

    public ChatLongClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int i = this.action;
        Object obj = this.target;
        int i2 = 0;
        switch (i) {
            case 0:
                EventArticleFragment.showArticleMenu((EventArticleFragment) obj, view);
                break;
            case 1:
                FCEventChatActivity fCEventChatActivity = (FCEventChatActivity) obj;
                try {
                    ChatMessage chatMessage = (ChatMessage) view.getTag();
                    String str = chatMessage.msg;
                    // Only owners or managers get a menu; anyone else only causes a log line, and
                    // the press is still consumed.
                    if (!fCEventChatActivity.isOwnerOrManager()) {
                        SomoimHelper.logError("not admin or manager!");
                    } else {
                        // i2 is reused as a flag: 1 marks a whisper whose text begins with the
                        // managers-only prefix.
                        if (chatMessage.isWhisperFlag() && chatMessage.msg != null && chatMessage.msg.startsWith("(운영진에게만)")) {
                            i2 = 1;
                        }
                        if (i2 != 0) {
                            Context context = AppContext.context;
                        } else if (chatMessage.isWhisperFlag()) {
                            Context context2 = AppContext.context;
                            // A whisper can only be copied, and only when it is plain text: image
                            // messages, blank text and recognised group links get no menu.
                            if (!chatMessage.hasImages() && !TextHelper.isBlank(str) && !GroupLinkHelper.isKnownLink(str)) {
                                PurchaseHelper.showSingleChoiceDialog(fCEventChatActivity, null, new String[]{"복사하기"}, new DialogActionListener2(this, 2, str));
                            }
                        } else if (chatMessage.hasImages() || TextHelper.isBlank(str) || GroupLinkHelper.isKnownLink(str)) {
                            // A non-whisper message with images, blank text or a known link has
                            // nothing worth copying, so hiding is the only option.
                            PurchaseHelper.showSingleChoiceDialog(fCEventChatActivity, null, new String[]{"가리기"}, new DialogActionListener2(this, 3, chatMessage));
                        } else {
                            // A plain-text message gets both options, and the listener receives
                            // the text and the message so either choice can be carried out.
                            PurchaseHelper.showSingleChoiceDialog(fCEventChatActivity, null, new String[]{"복사하기", "가리기"}, new ChatDialogClickListener2(this, str, chatMessage, 0));
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    break;
                }
                break;
            case 2:
                FCPrivateChatNotificationActivity fCPrivateChatNotificationActivity = (FCPrivateChatNotificationActivity) obj;
                boolean z = FCPrivateChatNotificationActivity.needsRefresh;
                try {
                    // The row tag must be an Integer position; a missing or differently typed tag
                    // throws, and the catch below only logs it.
                    int intValue = ((Integer) view.getTag()).intValue();
                    String[] strArr3 = {"채팅방 나가기"};
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fCPrivateChatNotificationActivity);
                    // The position travels with the dialog listener, and the trailing 1 picks
                    // which branch of ChatDialogClickListener handles the choice.
                    ChatDialogClickListener chatDialogClickListener = new ChatDialogClickListener(fCPrivateChatNotificationActivity, intValue, 1);
                    dialogBuilder.setItems(strArr3, chatDialogClickListener);
                    dialogBuilder.create().show();
                    break;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    break;
                }
            default:
                // The default branch expects a ScreenAdapter whose host is the service center
                // screen; its host receives the copy call.
                IntentHelper.copyToClipboard((FCServiceCenterActivity) ((ScreenAdapter) obj).host, "help@support.example");
                break;
        }
        return true;
    }
}
