/*
 * Builds the long-press menu for group chat messages, where each view's tag is the ChatMessage.
 * Messages that isOperatorOnlyMessage flags get no menu. Plain text messages also get a copy
 * option; messages with images or rich content, blank text or a known group link do not. Action 0
 * offers delete, action 1 offers hide and reply (shown only if isActivityMember is true), and any
 * other code offers reply. Whisper messages get only a copy option, and only for plain text. Every
 * branch returns true, so the long press counts as handled.
 */
package app.handlers;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.AppContext;
import app.model.ChatMessage;
import app.util.GroupLinkHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

public final class FeedMenuLongClickListener implements View.OnLongClickListener {
    public final int actionType;
    public final GroupChatAdapter owner;

    public FeedMenuLongClickListener(GroupChatAdapter owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (actionType) {

            case 0: {
                final GroupChatAdapter adapter = this.owner;
                Fragment fragment = adapter.fragment;
                try {
                    ChatMessage message = (ChatMessage) view.getTag();
                    String body = message.msg;
                    if (GroupChatAdapter.isOperatorOnlyMessage(adapter, message)) {
                        // 운영진만 보이는 메시지는 무시
                        Context context = AppContext.context;
                    } else if (message.hasImages() || message.hasRichContent() || TextHelper.isBlank(body) || GroupLinkHelper.isKnownLink(body)) {
                        String[] choices = new String[]{"삭제하기"};
                        PurchaseHelper.showSingleChoiceDialog(fragment.getActivity(), null, choices, new DialogActionListener3(this, 9, message));
                    } else {
                        // 텍스트일 경우
                        String[] choices = new String[]{"복사하기", "삭제하기"};
                        // The text is passed to the dialog listener so the copy choice has
                        // something to copy.
                        PurchaseHelper.showSingleChoiceDialog(fragment.getActivity(), null, choices, new DialogActionListener4(this, body, message, 1));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                // Returning true marks the long press as handled, so Android does not also fire a
                // click.
                return true;
            }

            case 1: {
                final GroupChatAdapter adapter = this.owner;
                final EventChatFragment fragment = adapter.fragment;
                try {
                    ChatMessage message = (ChatMessage) view.getTag();
                    String body = message.msg;
                    // Only when isActivityMember is true can anything show; otherwise the case
                    // logs an error and shows no popup.
                    if (!fragment.isActivityMember()) {
                        SomoimHelper.logError("not admin or manager!");
                        // 어드민이 아닌 유저는 롱클릭하면 팝업창을 띄우지 않습니다.
                    } else if (GroupChatAdapter.isOperatorOnlyMessage(adapter, message)) {
                        Context context = AppContext.context;
                    } else if (!message.isWhisperFlag()) {
                        if (message.hasImages() || message.hasRichContent() || TextHelper.isBlank(body) || GroupLinkHelper.isKnownLink(body)) {
                            // Both branches show the same two choices; the listener code 0 or 1
                            // tells the handler whether the message has images.
                            if (message.hasImages()) {
                                String[] choices = new String[]{"가리기", "답장하기"};
                                PurchaseHelper.showSingleChoiceDialog(fragment.getActivity(), null, choices, new ChoiceDialogListener(this, message, 0));
                            } else {
                                String[] choices = new String[]{"가리기", "답장하기"};
                                PurchaseHelper.showSingleChoiceDialog(fragment.getActivity(), null, choices, new ChoiceDialogListener(this, message, 1));
                            }
                        } else {
                            // 텍스트일 경우
                            String[] choices = new String[]{"복사하기", "가리기", "답장하기"};
                            PurchaseHelper.showSingleChoiceDialog(fragment.getActivity(), null, choices, new ChatDialogClickListener2(this, body, message, 1));
                        }
                    } else {
                        Context context = AppContext.context;
                        // Whisper messages show copy only for plain text without images and
                        // without a known link; otherwise no dialog appears.
                        if (!message.hasImages() && !TextHelper.isBlank(body) && !GroupLinkHelper.isKnownLink(body)) {
                            String[] choices = new String[]{"복사하기"};
                            PurchaseHelper.showSingleChoiceDialog(fragment.getActivity(), null, choices, new DialogActionListener2(this, 4, body));
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return true;
            }

            default: {
                final GroupChatAdapter adapter = this.owner;
                Fragment fragment = adapter.fragment;
                try {
                    ChatMessage message = (ChatMessage) view.getTag();
                    String body = message.msg;
                    if (GroupChatAdapter.isOperatorOnlyMessage(adapter, message)) {
                        Context context = AppContext.context;
                    } else if (!message.isWhisperFlag()) {
                        if (message.hasImages() || message.hasRichContent() || TextHelper.isBlank(body) || GroupLinkHelper.isKnownLink(body)) {
                            // As in action 1, the ConfirmClick code 0 or 1 records whether the
                            // message has images, while the visible choices stay the same.
                            if (message.hasImages()) {
                                String[] choices = new String[]{"답장하기"};
                                PurchaseHelper.showSingleChoiceDialog(fragment.getActivity(), null, choices, new ConfirmClick(this, message, 0));
                            } else {
                                String[] choices = new String[]{"답장하기"};
                                PurchaseHelper.showSingleChoiceDialog(fragment.getActivity(), null, choices, new ConfirmClick(this, message, 1));
                            }
                        } else {
                            // 텍스트일 경우
                            String[] choices = new String[]{"복사하기", "답장하기"};
                            PurchaseHelper.showSingleChoiceDialog(fragment.getActivity(), null, choices, new ChatDialogClickListener2(this, body, message, 2));
                        }
                    } else {
                        Context context = AppContext.context;
                        // Same copy-only rule for whisper messages as in action 1, with listener
                        // code 5 instead of 4.
                        if (!message.hasImages() && !TextHelper.isBlank(body) && !GroupLinkHelper.isKnownLink(body)) {
                            String[] choices = new String[]{"복사하기"};
                            PurchaseHelper.showSingleChoiceDialog(fragment.getActivity(), null, choices, new DialogActionListener2(this, 5, body));
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return true;
            }

        }
    }
}
