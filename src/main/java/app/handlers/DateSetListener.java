/*
 * Takes the date chosen in a DatePickerDialog and writes it into one of six screens, selected by
 * type: vote end date, lesson date, registration birthday, meeting date, profile birthday, and by
 * default the lesson-join birthday. Most branches pack the date into a yyyymmdd integer, adding
 * one to the picker's zero-based month. The three birthday branches first reject years before 1930
 * or after getMinimumBirthYear() with a toast. Each branch wraps its work in a try block that logs
 * and swallows exceptions, but the cast of target runs before that try. Several branches then open
 * a follow-up dialog when no time has been set yet.
 */
package app.handlers;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.dralevel.somoim.ui.FCCreateArticleActivity;
import com.dralevel.somoim.ui.FCCreateLessonActivity;
import com.dralevel.somoim.ui.FCFirstRegistrationActivity;
import com.dralevel.somoim.ui.FCMakeEventMeetingActivity;
import com.dralevel.somoim.ui.FCMyInfoActivity;
import com.dralevel.somoim.ui.backup.FCLessonJoinActivity;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    /**
     * Held as a plain Activity; each case casts it to the screen class that belongs to its type.
     */
    public final android.app.Activity target;
    public final int type;

    public DateSetListener(app.base.BaseActivity baseActivity, int i) {
        this.type = i;
        this.target = baseActivity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        switch (this.type) {
            case 0:
                // FCCreateArticleActivity — vote end date.
                FCCreateArticleActivity articleActivity = (FCCreateArticleActivity) this.target;
                // The picker's month runs from 0 to 11, so month index 2 with day 15 adds 315 to
                // year*10000.
                int endDay = (year * 10000) + ((month + 1) * 100) + dayOfMonth;
                try {
                    app.model.Poll poll = articleActivity.vote;
                    poll.voteEndDay = endDay;
                    articleActivity.voteEndDate = endDay;
                    // The end time is reset to the default on both the poll and the activity, so
                    // picking a new day drops any earlier time.
                    poll.voteEndTime = articleActivity.defaultVoteEndTime();
                    articleActivity.voteEndTime = articleActivity.defaultVoteEndTime();
                    articleActivity.updateVoteUi();
                    // Removing dialog 2 before showing it forces the managed dialog to be rebuilt
                    // instead of reusing the cached one.
                    articleActivity.removeDialog(2);
                    articleActivity.showDialog(2);
                    return;
                } catch (Exception e) {
                    app.util.SomoimHelper.logException(e);
                    return;
                }
            case 1:
                // FCCreateLessonActivity date picker.
                FCCreateLessonActivity lessonActivity = (FCCreateLessonActivity) this.target;
                int lessonDay = (year * 10000) + ((month + 1) * 100) + dayOfMonth;
                try {
                    app.model.Lesson lesson = lessonActivity.lesson;
                    // Start and end day are set to the same chosen day.
                    lesson.startDay = lessonDay;
                    lesson.endDay = lessonDay;
                    lessonActivity.refreshTitle();
                    // Picker dialog 2 opens only while no start time is set (startTime 0 or less).
                    if (lessonActivity.lesson.startTime <= 0) {
                        lessonActivity.showPickerDialog(2);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    app.util.SomoimHelper.logException(e);
                    return;
                }
            case 2:
                // FCFirstRegistrationActivity birthday picker.
                FCFirstRegistrationActivity registrationActivity = (FCFirstRegistrationActivity) this.target;
                try {
                    Context appContext = app.core.AppContext.context;
                    // Years from 1930 up to getMinimumBirthYear() inclusive are accepted; any
                    // other year gets a toast and leaves the stored birthday unchanged.
                    if (year < 1930 || year > app.util.SomoimUtil.getMinimumBirthYear()) {
                        app.util.PurchaseHelper.showToastOnUi(0, registrationActivity, "정확한 정보를 입력해주세요.");
                        return;
                    }
                    // The chained assignment stores the packed birthday on the registration and
                    // keeps it in a local for formatting.
                    int birthday = registrationActivity.registration.birth = (year * 10000) + ((month + 1) * 100) + dayOfMonth;
                    registrationActivity.noticeText.setText(app.util.SomoimUtil.formatYymmddDots(birthday));
                    registrationActivity.noticeText.setTextColor(app.util.ColorPalette.colorText);
                    registrationActivity.updateNextButton();
                    return;
                } catch (Exception e) {
                    app.util.SomoimHelper.logException(e);
                    return;
                }
            case 3:
                // FCMakeEventMeetingActivity date picker.
                FCMakeEventMeetingActivity meetingActivity = (FCMakeEventMeetingActivity) this.target;
                // The meeting screen stores the one-based month, unlike the raw picker value.
                int monthNumber = month + 1;
                try {
                    // The clash check is skipped when editing an existing meeting; for a new one,
                    // a meeting at the same date and current start hour and minute keeps the
                    // previous date and shows a toast.
                    if (!meetingActivity.isModificationMode && meetingActivity.isDuplicateEvent(year, monthNumber, dayOfMonth, meetingActivity.startHour, meetingActivity.startMinute)) {
                        app.util.PurchaseHelper.showToastOnUi(0, meetingActivity, "동일한 날짜와 시간에 정모가 존재합니다.");
                        return;
                    }
                    meetingActivity.selectedYear = year;
                    meetingActivity.selectedMonth = monthNumber;
                    meetingActivity.selectedDay = dayOfMonth;
                    meetingActivity.event.eventDate = (year * 10000) + (monthNumber * 100) + dayOfMonth;
                    // The weekday label is computed once and used in both the date text and the
                    // weekday text.
                    String weekday = app.util.SomoimUtil.getKoreanWeekday(year, monthNumber, dayOfMonth);
                    meetingActivity.dateText.setText(meetingActivity.formatDate(year, meetingActivity.selectedMonth, meetingActivity.selectedDay, weekday));
                    meetingActivity.dateText.setTextColor(app.util.ColorPalette.colorText);
                    meetingActivity.weekdayText.setText(weekday + "요일");
                    meetingActivity.weekdayText.setTextColor(app.util.ColorPalette.colorText);
                    meetingActivity.dayNumberText.setText(meetingActivity.event.dayStatusLabel());
                    // The text size is derived from the stored eventDate, so that field must be
                    // written first.
                    app.ui.ViewHelper.setTextSizeSp(meetingActivity.dayNumberText, meetingActivity.getDayTextSize(meetingActivity.event.eventDate));
                    meetingActivity.dayNumberText.setTextColor(app.util.ColorPalette.colorText);
                    // Dialog 1 follows the date only while eventTime is negative.
                    if (meetingActivity.event.eventTime < 0) {
                        meetingActivity.showDialog(1);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    app.util.SomoimHelper.logException(e);
                    return;
                }
            case 4:
                // FCMyInfoActivity birthday picker.
                FCMyInfoActivity myInfoActivity = (FCMyInfoActivity) this.target;
                try {
                    Context context = app.core.AppContext.context;
                    if (year < 1930 || year > app.util.SomoimUtil.getMinimumBirthYear()) {
                        app.util.PurchaseHelper.showToastOnUi(0, myInfoActivity, "정확한 정보를 입력해주세요.");
                        return;
                    }
                    int myBirthday = myInfoActivity.myProfile.birth = (year * 10000) + ((month + 1) * 100) + dayOfMonth;
                    myInfoActivity.birthText.setText(app.util.SomoimUtil.formatYymmddDots(myBirthday));
                    myInfoActivity.birthText.setTextColor(app.util.ColorPalette.colorText);
                    // The birthday is saved either way; a year from getYearKst()-70 to
                    // getYearKst()-20 inclusive passes silently, and any other year shows a
                    // warning that the group list may not appear.
                    int yearKst = app.util.SomoimUtil.getYearKst();
                    if (year >= yearKst - 70 && year <= yearKst - 20) {
                        return;
                    }
                    app.util.PurchaseHelper.showPurchaseError(myInfoActivity, "정확한 정보를 입력하지 않은 경우, 모임 리스트가 보이지 않을 수 있습니다.");
                    return;
                } catch (Exception e) {
                    app.util.SomoimHelper.logException(e);
                    return;
                }
            default:
                // FCLessonJoinActivity birthday picker.
                FCLessonJoinActivity lessonJoinActivity = (FCLessonJoinActivity) this.target;
                try {
                    Context lessonContext = app.core.AppContext.context;
                    if (year < 1930 || year > app.util.SomoimUtil.getMinimumBirthYear()) {
                        // Unlike the other birthday branches, this one also logs the rejected
                        // year.
                        app.util.SomoimHelper.logError("year error = " + year);
                        app.util.PurchaseHelper.showToastOnUi(0, lessonJoinActivity, "정확한 정보를 입력해주세요.");
                        return;
                    }
                    // Only the profile field is set here; refreshView is left to show the new
                    // value.
                    lessonJoinActivity.profile.birth = (year * 10000) + ((month + 1) * 100) + dayOfMonth;
                    lessonJoinActivity.refreshView();
                    return;
                } catch (Exception e) {
                    app.util.SomoimHelper.logException(e);
                    return;
                }
        }
    }
}
