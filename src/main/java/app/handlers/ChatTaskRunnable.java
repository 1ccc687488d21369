/*
 * Runs one of several chat-screen actions on a FCEventChatActivity, picked by the integer kind
 * given at construction. Each run reads and writes that activity's fields directly, so the
 * runnable keeps no state beyond its two final fields. Some kinds post more instances back through
 * runOnUiThread: kind 1 posts kind 3 or kind 2 for a pending scroll, and kind 4 posts kind 0 after
 * hiding the member panel. Most branches catch and log exceptions, so a failure inside them does
 * not escape run.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.core.AppContext;
import app.ui.TaggingPopup;
import app.util.SomoimHelper;
import app.util.TaggedHolder;

import com.dralevel.somoim.ui.FCEventChatActivity;

public final class ChatTaskRunnable implements Runnable {
    /**
     * Selects the branch in run; values 0 to 7 have their own branch, and any other value falls to
     * the default, which calls performAction(4).
     */
    public final int kind;
    public final FCEventChatActivity activity;
    public ChatTaskRunnable(FCEventChatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        FCEventChatActivity chat;
        switch (kind) {
            // Clears pendingEmoticon even when there is no emoticon panel to hide.
            case 0:
                chat = activity;
                TaggedHolder taggedHolder = chat.emoticonPanel;
                if (taggedHolder != null) {
                    taggedHolder.hideView();
                }
                chat.pendingEmoticon = null;
                return;
            // Reloads messages, then picks at most one follow-up: a pending tag scroll wins over
            // an unread scroll, which wins over refreshing at the bottom.
            case 1:
                chat = activity;
                try {
                    // A sync is requested only while the flag reads unset.
                    if (!chat.isSyncFlagSet()) {
                        chat.requestSync();
                    }
                    chat.reloadMessages();
                    chat.updateEmptyView();
                    if (chat.hasTagScroll) {
                        Context context = AppContext.context;
                        // The tag scroll runs as its own posted task (kind 3) rather than inline
                        // here.
                        chat.runOnUiThread(new ChatTaskRunnable(chat, 3));
                    } else if (chat.needsScroll) {
                        try {
                            chat.runOnUiThread(new ChatTaskRunnable(chat, 2));
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    } else if (chat.hasSentMessage || FCEventChatActivity.isAtBottom(chat)) {
                        chat.hasSentMessage = false;
                        chat.refreshView();
                    }
                    // Runs whichever follow-up branch was taken above.
                    chat.updateInputHint();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            // Scrolls only when unreadIndex falls inside messages: with 10 messages, unreadIndex 5
            // scrolls to index 5, while unreadIndex 12 falls through to the else-free path and
            // does nothing.
            case 2:
                chat = activity;
                try {
                    if (chat.needsScroll) {
                        if (chat.unreadIndex < 0 || chat.messages == null || chat.messages.size() <= chat.unreadIndex) {
                            // Loads more only when an unread message is known but its index is
                            // still negative.
                            if (!(chat.unreadMessage == null || chat.unreadIndex >= 0)) {
                                chat.loadMoreMessages();
                            }
                        } else {
                            chat.scrollToMessage(1, chat.unreadIndex, 0);
                        }
                    }
                    // Cleared on every path that reaches this line, so one request produces at
                    // most one scroll.
                    chat.needsScroll = false;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            // Same checks as kind 2, driven by tagMessage, tagMessageIndex and hasTagScroll
            // instead.
            case 3:
                chat = activity;
                try {
                    if (chat.hasTagScroll) {
                        if (chat.tagMessageIndex < 0 || chat.messages == null || chat.messages.size() <= chat.tagMessageIndex) {
                            if (!(chat.tagMessage == null || chat.tagMessageIndex >= 0)) {
                                chat.loadMoreMessages();
                            }
                        } else {
                            chat.scrollToMessage(1, chat.tagMessageIndex, 0);
                        }
                    }
                    chat.hasTagScroll = false;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            // Hides the soft keyboard only when the input view exists and has a window token, then
            // hides the member panel and posts kind 0 so the emoticon panel closes too.
            case 4:
                chat = activity;
                try {
                    View view = chat.inputPanel.inputView;
                    InputMethodManager imm;
                    if (view != null) {
                        imm = (InputMethodManager) chat.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (!(imm == null || view.getWindowToken() == null)) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                    if (chat.memberPanel != null) {
                        chat.memberPanel.hide();
                        chat.runOnUiThread(new ChatTaskRunnable(chat, 0));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            // Unlike kind 1, ignores pending scrolls and sent-message state and refreshes only
            // when already at the bottom.
            case 5:
                chat = activity;
                try {
                    chat.reloadMessages();
                    if (FCEventChatActivity.isAtBottom(chat)) {
                        chat.refreshView();
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            // Dismisses the popup only while isChatOpen is set, then clears the flag in every
            // case.
            case 6:
                chat = activity;
                if (chat.isChatOpen) {
                    TaggingPopup taggingPopup = chat.chatLoader;
                    if (taggingPopup != null) {
                        taggingPopup.dismissPopup();
                    }
                }
                chat.isChatOpen = false;
                return;
            case 7:
                chat = activity;
                chat.refreshUi();
                chat.showDrawer();
                return;
            default:
                activity.performAction(4);
                return;
        }
    }
}
