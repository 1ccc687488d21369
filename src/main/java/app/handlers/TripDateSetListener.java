/*
 * Checks a picked trip start date (mode 0) or end date (other modes) against the other end, stores
 * it on activity.article and refreshes the view.
 */
package app.handlers;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCCreateTripActivity;

public final class TripDateSetListener implements DatePickerDialog.OnDateSetListener {
   public final int mode;
   public final FCCreateTripActivity activity;

   public TripDateSetListener(FCCreateTripActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onDateSet(DatePicker picker, int year, int month, int day) {
      FCCreateTripActivity activity;
      switch(this.mode) {
      case 0:
         activity = this.activity;
         // yyyyMMdd
         int startYmd = (month + 1) * 100 + year * 10000 + day;

         try {
            // The check applies only when an end date is set; a start equal to the end is allowed.
            if(activity.article.getLessonTimeYmd() > 0 && startYmd > activity.article.getLessonTimeYmd()) {
               PurchaseHelper.showToastOnUi(0, activity, "종료일 이전의 날짜로 선택해주세요.");
               return;
            }

            // The day is stored as a string with four zeros appended. The multiplication is done
            // in long because an eight-digit day times 10000 exceeds the int range.
            activity.article.lessonMin = String.valueOf(startYmd * 10000L);
            activity.refreshView();
            return;
         } catch (Exception e) {
            SomoimHelper.logException(e);
            return;
         }
      default:
         activity = this.activity;
         // yyyyMMdd
         int endYmd = (month + 1) * 100 + year * 10000 + day;

         try {
            // In the same way, an end earlier than a set start is refused, and an equal date
            // passes.
            if(activity.article.getLessonMinYmd() > 0 && endYmd < activity.article.getLessonMinYmd()) {
               PurchaseHelper.showToastOnUi(0, activity, "시작일 이후의 날짜로 선택해주세요.");
               return;
            }

            activity.article.lessonTime = String.valueOf(endYmd * 10000L);
            activity.refreshView();
            return;
         } catch (Exception e) {
            SomoimHelper.logException(e);
         }
      }
   }
}
