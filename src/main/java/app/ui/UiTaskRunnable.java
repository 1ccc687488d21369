/*
 * Runs one of several UI tasks on a TodayEventPopup2, picked by the integer what given at
 * construction, and is posted through runOnUiThread as case 3 does. Most cases read or write the
 * host's public views and state directly and log exceptions through SomoimHelper instead of
 * throwing. Some cases chain: case 3 queues case 4 to show the new-comment banner, and cases 8 and
 * 9 queue a PopupToggleTask on the host.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.view.EmoticonPanel;
import com.dralevel.somoim.view.stickylistheaders.StickyListHeadersListView;

import app.core.AppContext;
import app.handlers.DrariRexFragment;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;

public final class UiTaskRunnable implements Runnable {
  /**
   * Selects the branch in run(); values 0 to 11 have their own case and any other value scrolls
   * the comment list to its end.
   */
  public final int what;
  public final TodayEventPopup2 owner;

  public UiTaskRunnable(TodayEventPopup2 owner, int what) {
    this.what = what;
    this.owner = owner;
  }

  @Override
  public final void run() {
    switch (what) {
      case 0:
        try {
          TodayEventPopupAdapter adapter = owner.commentAdapter;
          if (adapter != null) {
            // Holding the adapter's lock means no other block synchronized on this adapter runs
            // between the refresh and the notify.
            synchronized (adapter) {
              adapter.refreshState();
              adapter.notifyDataSetChanged();
            }
          }
        } catch (Exception e) {
          SomoimHelper.logException(e);
        }
        return;
      case 1:
        TodayEventPopup2 host1 = owner;
        TextView manageText = host1.manageText;
        if (manageText != null) {
          // Picks the label from banMode: the first string while it is off, the second while it is
          // on.
          manageText.setText(!host1.banMode ? "참석자관리" : "완료");
        }
        return;
      case 2:
        PopupWindow popupWindow = owner.popupWindow;
        if (popupWindow != null) {
          try {
            // isShowing is checked first so a popup that is already closed is left alone.
            if (popupWindow.isShowing()) {
              popupWindow.dismiss();
            }
          } catch (Exception e) {
            SomoimHelper.logException(e);
          }
        }
        return;
      case 3:
        TodayEventPopup2 host3 = owner;
        // Show the new-comment banner when scrolled away from the bottom, otherwise refresh
        boolean showNewMessage = false;
        try {
          StickyListHeadersListView commentList = host3.commentList;
          if (commentList != null) {
            // Example: 20 items give threshold 13; last visible position 10 shows the banner, 15
            // refreshes. Lists of 7 or fewer items always refresh, because the threshold is not
            // positive.
            int threshold = commentList.getCount() - 7;
            int lastVisiblePosition = host3.commentList.getLastVisiblePosition();
            showNewMessage = threshold > 0 && lastVisiblePosition <= threshold;
          }
        } catch (Exception e) {
          SomoimHelper.logException(e);
        }
        try {
          // A null list or a failure while reading positions leaves showNewMessage false, so the
          // list is refreshed instead.
          if (showNewMessage) {
            Context context = AppContext.context;
            host3.runOnUiThread(new UiTaskRunnable(host3, 4));
          } else {
            host3.notifyDataChanged();
          }
        } catch (Exception e) {
          SomoimHelper.logException(e);
        }
        return;
      case 4:
        TodayEventPopup2 host4 = owner;
        try {
          // The banner is looked up and wired once, then cached in bottomView, and starts hidden
          // so that only the lines below make it visible. If the lookup fails, the next line
          // throws and the outer catch logs it.
          if (host4.bottomView == null) {
            try {
              host4.bottomView = host4.popupView.findViewById(R.id.realtime_msg_layout);
              host4.bottomView.setOnClickListener(new ChatClickListener(host4, 6));
              host4.bottomView.setVisibility(View.GONE);
            } catch (Exception e) {
              SomoimHelper.logException(e);
            }
          }
          TextView mainText = (TextView) host4.bottomView.findViewById(R.id.main_text);
          mainText.setText("새로운 댓글이 있습니다.");
          host4.bottomView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
          SomoimHelper.logException(e);
        }
        return;
      case 5:
        try {
          // Hides the banner shown by case 4; before case 4 has run, bottomView is null and
          // nothing happens.
          View bottomView = owner.bottomView;
          if (bottomView != null) {
            bottomView.setVisibility(View.GONE);
          }
        } catch (Exception e) {
          SomoimHelper.logException(e);
        }
        return;
      case 6:
        // Posts CommentFolderClickListener code 0 to the emoticon panel's own activity, not the
        // host; without a panel or an activity nothing runs.
        EmoticonPanel popup = owner.emoticonPanel;
        if (popup != null) {
          Context context = AppContext.context;
          Activity activity = popup.activity;
          if (activity != null) {
            activity.runOnUiThread(
                new CommentFolderClickListener(popup, 0));
          }
        }
        return;
      case 7:
        TodayEventPopup2 host7 = owner;
        TaggedHolder selection = host7.emoticonSelection;
        if (selection != null) {
          selection.hideView();
        }
        // Cleared even when there was no selection holder to hide.
        host7.selectedEmoticon = null;
        return;
      case 8:
        TodayEventPopup2 host8 = owner;
        // Cases 8 and 9 differ only in the last PopupToggleTask argument, 0 or 1.
        host8.runOnUiThread(new PopupToggleTask(host8, true, 0));
        return;
      case 9:
        TodayEventPopup2 host9 = owner;
        host9.runOnUiThread(new PopupToggleTask(host9, true, 1));
        return;
      case 10:
        TodayEventPopup2 host10 = owner;
        try {
          // Only when the stored flag is set: result 1 or 200 confirms through the host listener
          // with null, result 2 marks FCDrariRexActivity and DrariRexFragment for refresh, and
          // other results do neither. The flag is then cleared, and the close button is hidden
          // whether or not the flag was set.
          if (SomoimUtil.getPrefBoolean("newMemInTodayEventDB")) {
            int resultCode = host10.resultCode;
            if (resultCode != 1 && resultCode != 200) {
              if (resultCode == 2) {
                FCDrariRexActivity.pendingSync = true;
                DrariRexFragment.needRefresh = true;
              }
            } else {
              DialogListener chatListener = host10.listener;
              if (chatListener != null) {
                chatListener.onConfirm(null);
              }
            }
            SomoimUtil.putPrefBoolean("newMemInTodayEventDB", false);
          }
          ImageView closeButton = host10.closeButton;
          if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
          }
        } catch (Exception e) {
          SomoimHelper.logException(e);
        }
        return;
      case 11:
        TodayEventPopup2 host11 = owner;
        try {
          // Same steps as case 10 for the new-comment flag, which is cleared through
          // setNewCommentInTodayEvent, with the send button hidden at the end.
          if (SomoimUtil.getPrefBoolean("newCmtInTodayEventDB")) {
            int resultCode = host11.resultCode;
            if (resultCode != 1 && resultCode != 200) {
              if (resultCode == 2) {
                FCDrariRexActivity.pendingSync = true;
                DrariRexFragment.needRefresh = true;
              }
            } else {
              DialogListener chatListener = host11.listener;
              if (chatListener != null) {
                chatListener.onConfirm(null);
              }
            }
            SomoimUtil.setNewCommentInTodayEvent(false);
          }
          ImageView sendButton = host11.sendButton;
          if (sendButton != null) {
            sendButton.setVisibility(View.GONE);
          }
        } catch (Exception e) {
          SomoimHelper.logException(e);
        }
        return;
      default:
        TodayEventPopup2 host12 = owner;
        try {
          // Reached by 12 and any unmatched value; selects the last item, for example index 19 of
          // 20, and a null list is caught and logged.
          if (host12.commentList.getCount() > 0) {
            StickyListHeadersListView commentList = host12.commentList;
            commentList.setSelection(commentList.getCount() - 1);
          }
        } catch (Exception e) {
          SomoimHelper.logException(e);
        }
        return;
    }
  }
}
