package app.handlers;

import android.view.View;
import android.widget.TextView;

import app.ui.ViewHelper;
import app.util2.SomoimHelper;
import app.util2.SomoimUtil;
import com.dralevel.somoim.ui.FCCreateArticleActivity;

/**
 * One listener class serves many views, and mode picks the action. The numbering does not follow
 * field order: 19 opens options, and 20–22 clear the eighteenth to twentieth template fields.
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
         activity.articleForm.firstField.editText.setText("");
         return;
      case 1:
         activity.templateForm.firstField.editText.setText("");
         return;
      case 2:
         activity.templateForm.secondField.editText.setText("");
         return;
      case 3:
         // The view's selected state and optionChecked are flipped together so they stay in step.
         if(!activity.optionChecked) {
            view.setSelected(true);
            activity.optionChecked = true;
            return;
         }

         view.setSelected(false);
         activity.optionChecked = false;
         return;
      case 4:
         activity.templateForm.thirdField.editText.setText("");
         return;
      case 5:
         activity.templateForm.fourthField.editText.setText("");
         return;
      case 6:
         activity.templateForm.fifthField.editText.setText("");
         return;
      case 7:
         activity.templateForm.sixthField.editText.setText("");
         return;
      case 8:
         activity.templateForm.seventhField.editText.setText("");
         return;
      case 9:
         activity.templateForm.eighthField.editText.setText("");
         return;
      case 10:
         activity.templateForm.ninthField.editText.setText("");
         return;
      case 11:
         activity.templateForm.tenthField.editText.setText("");
         return;
      case 12:
         activity.templateForm.eleventhField.editText.setText("");
         return;
      case 13:
         activity.templateForm.twelfthField.editText.setText("");
         return;
      case 14:
         activity.templateForm.thirteenthField.editText.setText("");
         return;
      case 15:
         activity.templateForm.fourteenthField.editText.setText("");
         return;
      case 16:
         activity.templateForm.fifteenthField.editText.setText("");
         return;
      case 17:
         activity.templateForm.sixteenthField.editText.setText("");
         return;
      case 18:
         activity.templateForm.seventeenthField.editText.setText("");
         return;
      case 19:
         FCCreateArticleActivity.onOptionButtonClick(activity);
         return;
      case 20:
         activity.templateForm.eighteenthField.editText.setText("");
         return;
      case 21:
         activity.templateForm.nineteenthField.editText.setText("");
         return;
      case 22:
         activity.templateForm.twentiethField.editText.setText("");
         return;
      case 23:
         ViewHelper deadlineView = activity.articleForm.deadlineView;
         TextView dateText = deadlineView.dateText;
         TextView timeText = deadlineView.timeText;
         if(!view.isSelected()) {
            view.setSelected(true);
            // An existing non-zero deadline is kept as is. Only an unset one gets a fallback.
            if(activity.poll.deadlineDate == 0) {
               // fall back to a default deadline when none was chosen before
               int lastDate = activity.lastDeadlineDate;
               // A lastDeadlineDate of 0 means none is remembered, so addDaysYymmdd(2) with the
               // default time is used. Otherwise the last chosen date and time are reused.
               if(lastDate == 0) {
                  activity.poll.deadlineDate = SomoimUtil.addDaysYymmdd(2);
                  activity.poll.deadlineTime = FCCreateArticleActivity.defaultDeadlineTime();
               } else {
                  activity.poll.deadlineDate = lastDate;
                  activity.poll.deadlineTime = activity.lastDeadlineTime;
               }
            }

            // 0 is View.VISIBLE.
            dateText.setVisibility(0);
            dateText.setText(activity.poll.getDeadlineDateText());
            timeText.setVisibility(0);
            timeText.setText(activity.poll.getDeadlineTimeText());
            return;
         }

         // Deselecting resets the deadline to 0, so the next select runs the fallback again. 8 is
         // View.GONE.
         view.setSelected(false);
         activity.poll.deadlineDate = 0;
         activity.poll.deadlineTime = 0;
         dateText.setVisibility(8);
         timeText.setVisibility(8);
         return;
      case 24:
         // The state is toggled first and then read, so optionFlag matches the new state: "Y" when
         // selected, "N" otherwise.
         view.setSelected(!view.isSelected());
         if(view.isSelected()) {
            activity.poll.optionFlag = "Y";
            return;
         }

         activity.poll.optionFlag = "N";
         return;
      case 25:
         // The tag must be an Integer dialog id. removeDialog drops the cached managed dialog, so
         // showDialog rebuilds it instead of reusing the old instance.
         int dialogId = (Integer)view.getTag();
         activity.removeDialog(dialogId);
         activity.showDialog(dialogId);
         return;
      default:
         // The tag must be an Integer image slot index. It is stored before the picker or menu
         // opens, and this cast sits outside the try.
         activity.selectedImageIndex = (Integer)view.getTag();

         try {
            activity.hideKeyboard();
            if(activity.attachedImage == null) {
               activity.openImagePicker();
               return;
            }

            View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            // With an image already attached, a type 1 context menu is shown on the content view
            // instead of the picker. The view is registered before openContextMenu.
            activity.contextMenuType = 1;
            activity.registerForContextMenu(content);
            activity.openContextMenu(content);
            return;
         } catch (Exception e) {
            SomoimHelper.logException(e);
            return;
         }
      }
   }
}
