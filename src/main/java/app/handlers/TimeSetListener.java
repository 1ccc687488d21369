/*
 * Handles a picked hour and minute for one of three screens, casting target to the activity type
 * matching kind: 0 for an article vote deadline, 1 for a lesson, anything else for an event
 * meeting. Each branch checks or stores the time on the cast activity and then refreshes its
 * display. Most of each branch's work sits inside a try that logs exceptions.
 */
package app.handlers;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import app.core.AppContext;
import app.ui.ClickDispatcher;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.ui.FCCreateArticleActivity;
import com.dralevel.somoim.ui.FCCreateLessonActivity;
import com.dralevel.somoim.ui.FCMakeEventMeetingActivity;

import java.util.Calendar;

/**
 * Time picker callback shared by several screens; {@code kind} selects the screen
 * the picked time is written to. Times are stored as hour * 100 + minute.
 */
public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    /**
     * Must match target's runtime class; in branch 0 and the default the cast sits outside the
     * try, so a mismatch throws ClassCastException out of onTimeSet.
     */
    public final int kind;
    public final android.app.Activity target;
    public TimeSetListener(android.app.Activity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        switch (kind) {
            case 0:
                FCCreateArticleActivity article = (FCCreateArticleActivity) target;
                try {
                    // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so selected is today
                    // at the picked time and minCal is now plus three hours.
                    Calendar selected = Calendar.getInstance();
                    selected.set(11, hourOfDay);
                    selected.set(12, minute);
                    int yymmdd = article.vote.voteEndDay;
                    int todayYymmdd = SomoimUtil.getTodayYymmdd();
                    Calendar minCal = Calendar.getInstance();
                    minCal.add(11, 3);
                    // A deadline on today must be at least three hours from now
                    if (yymmdd == todayYymmdd && selected.before(minCal)) {
                        // Returns without storing the time; example: at 14:00 with the end day set
                        // to today, picking 16:30 is before 17:00 and is rejected, while the same
                        // pick for a later day skips this check.
                        ClickDispatcher listener = new ClickDispatcher(11, this);
                        PurchaseHelper.showConfirmDialog(article, "", "\ub9c8\uac10\uc2dc\uac04\uc740 \uc9c0\uae08\uc73c\ub85c\ubd80\ud130 \ucd5c\uc18c 3\uc2dc\uac04 \uc774\ud6c4, \ucd5c\ub300 3\uac1c\uc6d4 \uc774\ub0b4\ub85c \uc124\uc815 \ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.", listener, true);
                        return;
                    }
                    // Encodes 9:05 as 905 and 21:30 as 2130; the value goes both to the vote and
                    // to the activity's own field.
                    int hhmm = (hourOfDay * 100) + minute;
                    article.vote.voteEndTime = hhmm;
                    article.voteEndTime = hhmm;
                    article.updateVoteUi();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            case 1:
                // Start and end both get the same encoded time.
                int hhmm2 = (hourOfDay * 100) + minute;
                try {
                    FCCreateLessonActivity lesson = (FCCreateLessonActivity) target;
                    lesson.lesson.startTime = hhmm2;
                    lesson.lesson.endTime = hhmm2;
                    lesson.refreshTitle();
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                }
                break;
            default:
                FCMakeEventMeetingActivity meeting = (FCMakeEventMeetingActivity) target;
                try {
                    Context context = AppContext.context;
                    // In modification mode the duplicate check is skipped; otherwise a time
                    // isDuplicateEvent reports for the selected date is rejected with a toast and
                    // nothing is stored.
                    if (meeting.isModificationMode || !meeting.isDuplicateEvent(meeting.selectedYear, meeting.selectedMonth, meeting.selectedDay, hourOfDay, minute)) {
                        meeting.startHour = hourOfDay;
                        meeting.startMinute = minute;
                        meeting.timeText.setText(SomoimUtil.formatAmPm(hourOfDay, minute));
                        meeting.timeText.setTextColor(ColorPalette.colorText);
                        meeting.timeSubText.setText(SomoimUtil.formatAmPm(meeting.startHour, meeting.startMinute));
                        meeting.timeSubText.setTextColor(ColorPalette.colorText);
                        // Uses the same hour * 100 + minute form, so 19:00 becomes 1900.
                        meeting.event.eventTime = (meeting.startHour * 100) + meeting.startMinute;
                        return;
                    }
                    PurchaseHelper.showToastOnUi(0, meeting, "\ub3d9\uc77c\ud55c \ub0a0\uc9dc\uc640 \uc2dc\uac04\uc5d0 \uc815\ubaa8\uac00 \uc874\uc7ac\ud569\ub2c8\ub2e4.");
                    return;
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                    return;
                }
        }
    }
}
