/*
 * Handles clicks on the article editor's vote, notice and image views by changing state on the
 * FCCreateArticleActivity it holds. Most modes clear one text row. Two modes flip a selected state
 * together with a matching flag or field on activity.vote. The rest open a dialog, show another
 * vote item or start image picking. The deadline and anonymity toggles read the clicked view's
 * selected state, so that state and the vote fields have to stay in step.
 */
package app.handlers;

import android.view.View;
import android.widget.TextView;

import tb.ItemViews;
import app.util.SomoimHelper;
import jb.TimeUtil;
import com.dralevel.somoim.ui.FCCreateArticleActivity;

/**
 * One listener class serves many views, and mode picks the action. The numbering does not follow
 * field order: 19 shows the next vote item, and 20–22 clear vote items 18 to 20.
 */
public final class CreateArticleClickListener implements View.OnClickListener {
   public final int mode;
   public final FCCreateArticleActivity activity;

   public CreateArticleClickListener(FCCreateArticleActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      FCCreateArticleActivity activity = this.activity;
      switch(this.mode) {
      case 0:
         // Mode 0 clears row 1 of voteInfoViews, not a vote item; modes 1, 2 and 4–18 clear vote
         // items 1 to 17 in order.
         activity.voteInfoViews.row1.editText.setText("");
         return;
      case 1:
         activity.voteItemViews.row1.editText.setText("");
         return;
      case 2:
         activity.voteItemViews.row2.editText.setText("");
         return;
      case 3:
         // The view's selected state and isNoticeFixed are flipped together so they stay in step.
         if(!activity.isNoticeFixed) {
            view.setSelected(true);
            activity.isNoticeFixed = true;
            return;
         }

         view.setSelected(false);
         activity.isNoticeFixed = false;
         return;
      case 4:
         activity.voteItemViews.row3.editText.setText("");
         return;
      case 5:
         activity.voteItemViews.row4.editText.setText("");
         return;
      case 6:
         activity.voteItemViews.row5.editText.setText("");
         return;
      case 7:
         activity.voteItemViews.row6.editText.setText("");
         return;
      case 8:
         activity.voteItemViews.row7.editText.setText("");
         return;
      case 9:
         activity.voteItemViews.row8.editText.setText("");
         return;
      case 10:
         activity.voteItemViews.row9.editText.setText("");
         return;
      case 11:
         activity.voteItemViews.row10.editText.setText("");
         return;
      case 12:
         activity.voteItemViews.row11.editText.setText("");
         return;
      case 13:
         activity.voteItemViews.row12.editText.setText("");
         return;
      case 14:
         activity.voteItemViews.row13.editText.setText("");
         return;
      case 15:
         activity.voteItemViews.row14.editText.setText("");
         return;
      case 16:
         activity.voteItemViews.row15.editText.setText("");
         return;
      case 17:
         activity.voteItemViews.row16.editText.setText("");
         return;
      case 18:
         activity.voteItemViews.row17.editText.setText("");
         return;
      case 19:
         // This is the only mode that adds a vote item rather than clearing one.
         activity.showNextVoteItem();
         return;
      case 20:
         activity.voteItemViews.row18.editText.setText("");
         return;
      case 21:
         activity.voteItemViews.row19.editText.setText("");
         return;
      case 22:
         activity.voteItemViews.row20.editText.setText("");
         return;
      case 23:
         // Row 3 of voteInfoViews holds the deadline date in textView and the time in
         // secondTextView.
         ItemViews deadlineView = activity.voteInfoViews.row3;
         TextView dateText = deadlineView.textView;
         TextView timeText = deadlineView.secondTextView;
         if(!view.isSelected()) {
            view.setSelected(true);
            // A deadline already set on the vote is kept when the toggle is turned on again;
            // defaults apply only when voteEndDay is 0.
            if(activity.vote.voteEndDay == 0) {
               // fall back to a default deadline when none was chosen before
               int lastDate = activity.voteEndDate;
               // A voteEndDate of 0 means none is remembered, so dateAfterDays(2) with the
               // default time is used. Otherwise the last chosen date and time are reused.
               if(lastDate == 0) {
                  activity.vote.voteEndDay = TimeUtil.dateAfterDays(2);
                  activity.vote.voteEndTime = activity.defaultVoteEndTime();
               } else {
                  activity.vote.voteEndDay = lastDate;
                  activity.vote.voteEndTime = activity.voteEndTime;
               }
            }

            dateText.setVisibility(View.VISIBLE);
            dateText.setText(activity.vote.getDateText());
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(activity.vote.getEndTimeText());
            return;
         }

         // Turning the toggle off zeroes both day and time, so the next time it is turned on it
         // falls back to the remembered voteEndDate or the defaults.
         view.setSelected(false);
         activity.vote.voteEndDay = 0;
         activity.vote.voteEndTime = 0;
         dateText.setVisibility(View.GONE);
         timeText.setVisibility(View.GONE);
         return;
      case 24:
         // The state is toggled first and then read, so useAnon matches the new state: "Y" when
         // selected, "N" otherwise.
         view.setSelected(!view.isSelected());
         if(view.isSelected()) {
            activity.vote.useAnon = "Y";
            return;
         }

         activity.vote.useAnon = "N";
         return;
      case 25:
         // The tag must be an Integer dialog id. removeDialog discards any managed instance, so
         // showDialog builds the dialog afresh instead of reusing the old one.
         int dialogId = (Integer)view.getTag();
         activity.removeDialog(dialogId);
         activity.showDialog(dialogId);
         return;
      default:
         // Any other mode treats the tag as an image slot index and stores it first, so later
         // handlers can read selectedImageIndex.
         activity.selectedImageIndex = (Integer)view.getTag();

         try {
            activity.hideKeyboard();
            // An empty slot starts picking after the image count check; a filled slot opens a
            // context menu instead.
            if(!activity.hasTempImageAt(activity.selectedImageIndex)) {
               activity.checkImageCountAndPick();
               return;
            }

            View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            // contextMenuType is set to 1 before the menu opens, and the menu is attached to the
            // window's content view rather than to the clicked view.
            activity.contextMenuType = 1;
            activity.registerForContextMenu(content);
            activity.openContextMenu(content);
            return;
         } catch (Exception e) {
            // Exceptions are only logged, and the click then has no visible effect.
            SomoimHelper.logException(e);
            return;
         }
      }
   }
}
