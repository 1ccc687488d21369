/*
 * Runs one of six private chat screen steps, chosen by mode. Mode 2 hides the keyboard and the
 * emoticon popup, then posts mode 0 to hide the emoticon panel and clear the pending emoticon.
 * Mode 3 connects realtime when no refresh is pending, reloads, posts mode 1 when there are unread
 * messages, and otherwise refreshes if needed, then clears the input. Mode 4 delegates to
 * refreshChatState, and any other mode reloads and refreshes only at the bottom of the list. Most
 * branches catch and log exceptions so nothing escapes run.
 */
package app.handlers;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.util.SomoimHelper;
import app.util.TaggedHolder;

import com.dralevel.somoim.ui.FCPrivateChatActivity;
import com.dralevel.somoim.view.EmoticonPanel;

import java.util.ArrayList;

public final class PrivateChatRunnable implements Runnable {
   public final int mode;
   public final FCPrivateChatActivity activity;

   public PrivateChatRunnable(FCPrivateChatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

   @Override
   public final void run() {
       switch (this.mode) {
         case 0: {
            FCPrivateChatActivity activity = this.activity;
            TaggedHolder emoticonPanel = activity.emoticonPanel;
            if (emoticonPanel != null) {
               emoticonPanel.hideView();
            }
            activity.pendingEmoticon = null;
            return;
         }
         case 1: {
            FCPrivateChatActivity activity = this.activity;
            try {
               // With unread messages, a scrollIndex that is non-negative and inside messages goes
               // to runDeferredLayout. A negative index with a known first unread message goes to
               // runOnWorker, and anything else runs nothing. For example, index 5 with 10
               // messages takes the first path, while index 5 with 3 messages matches neither
               // branch.
               if (activity.hasUnread) {
                  ArrayList messages = activity.messages;
                  if (activity.scrollIndex >= 0 && messages != null && messages.size() > activity.scrollIndex) {
                     activity.runDeferredLayout(2, activity.scrollIndex, 0);
                  } else if (activity.firstUnreadMsg != null && activity.scrollIndex < 0) {
                     activity.runOnWorker(2);
                  }
               }

               // hasUnread is cleared whether or not a branch ran. An exception thrown before this
               // line leaves it set.
               activity.hasUnread = false;
            } catch (Exception e) {
               SomoimHelper.logException(e);
            }
            return;
         }
         case 2: {
            FCPrivateChatActivity activity = this.activity;
            try {
               View view = activity.inputTextHelper.messageInput;
               if (view != null) {
                  InputMethodManager inputManager = (InputMethodManager) activity.getSystemService("input_method");
                  // A view not attached to a window has no token, so the keyboard is hidden only
                  // when a token exists.
                  if (inputManager != null && view.getWindowToken() != null) {
                     inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                  }
               }

               EmoticonPanel emoticonPopup = activity.emoticonPopup;
               if (emoticonPopup != null) {
                  emoticonPopup.hide();
                  // Mode 0 is queued only when the popup exists, so the panel and pending emoticon
                  // are cleared only in that case.
                  activity.runOnUiThread(new PrivateChatRunnable(activity, 0));
               }
            } catch (Exception e) {
               SomoimHelper.logException(e);
            }
            return;
         }
         case 3: {
            FCPrivateChatActivity activity = this.activity;
            try {
               // Realtime connection is skipped while a refresh is pending, but data is reloaded
               // either way.
               if (!activity.isPendingRefresh()) {
                  activity.connectRealtime();
               }

               activity.reloadData();
               // Unread messages take priority: when hasUnread is set, this branch does not
               // refresh the view, and hasNewMessage stays set.
               if (activity.hasUnread) {
                  activity.runOnUiThread(new PrivateChatRunnable(activity, 1));
               } else if (activity.hasNewMessage || FCPrivateChatActivity.isAtBottom(activity)) {
                  activity.hasNewMessage = false;
                  activity.refreshView();
               }

               // Clearing the input has its own try, so a failure here is logged without skipping
               // the reload and refresh above.
               try {
                  activity.inputTextHelper.messageInput.setText("");
               } catch (Exception e) {
                  SomoimHelper.logException(e);
               }
            } catch (Exception e) {
               SomoimHelper.logException(e);
            }
            return;
         }
         case 4:
            FCPrivateChatActivity.refreshChatState(this.activity);
            return;

         default: {
            FCPrivateChatActivity activity = this.activity;
            try {
               activity.reloadData();
               // After a reload, the view is refreshed only when the list is at the bottom.
               if (FCPrivateChatActivity.isAtBottom(activity)) {
                  activity.refreshView();
               }
            } catch (Exception e) {
               SomoimHelper.logException(e);
            }
            return;
         }
      }
   }
}
