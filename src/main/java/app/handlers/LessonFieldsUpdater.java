/*
 * Applies a batch of lesson-form texts to an FCCreateLessonActivity when run, then marks the form
 * as loaded and refreshes its title. The seventeen strings are taken by position. The first two
 * fill the first terms text and key, the next two fill the second terms text and key, and the
 * fifth fills the option text. The rest fill the hints for location, start date, end date, start
 * time, end time, place, intro, plan, maximum count, minimum count, expense and times, in that
 * order. A null argument leaves the activity's current value unchanged.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCCreateLessonActivity;

public final class LessonFieldsUpdater implements Runnable {
    public final FCCreateLessonActivity activity;
    public final String fifteenthText;
    public final String fifthText;
    public final String firstText;
    public final String fourteenthText;
    public final String fourthText;
    public final String lastText;
    public final String ninthText;
    public final String secondText;
    public final String seventhText;
    public final String sixteenthText;
    public final String sixthText;
    public final String tenthText;
    public final String thirdText;
    public final String thirteenthText;
    public final String twelfthText;
    public final String eighthText;
    public final String eleventhText;

    /**
     * Argument order decides which activity field each string goes to. For example, s14 becomes
     * maxCountHint and s15 becomes minCountHint, so swapping the two arguments swaps the two
     * limits.
     */
    public LessonFieldsUpdater(final FCCreateLessonActivity activity,
                               final String s,
                               final String s2,
                               final String s3,
                               final String s4,
                               final String s5,
                               final String s6,
                               final String s7,
                               final String s8,
                               final String s9,
                               final String s10,
                               final String s11,
                               final String s12,
                               final String s13,
                               final String s14,
                               final String s15,
                               final String s16,
                               final String s17) {
        this.activity = activity;
        this.firstText = s;
        this.secondText = s2;
        this.thirdText = s3;
        this.fourthText = s4;
        this.fifthText = s5;
        this.sixthText = s6;
        this.seventhText = s7;
        this.eighthText = s8;
        this.ninthText = s9;
        this.tenthText = s10;
        this.eleventhText = s11;
        this.twelfthText = s12;
        this.thirteenthText = s13;
        this.fourteenthText = s14;
        this.fifteenthText = s15;
        this.sixteenthText = s16;
        this.lastText = s17;
    }

    @Override
    public void run() {
        // Each field is overwritten only by a non-null value, so a caller can pass null for any
        // text it has no update for. A run with all nulls only sets isLoaded and refreshes the
        // title.
        if (this.firstText != null) {
            this.activity.terms1Text = this.firstText;
        }
        if (this.secondText != null) {
            this.activity.terms1Key = this.secondText;
        }
        if (this.thirdText != null) {
            this.activity.terms2Text = this.thirdText;
        }
        if (this.fourthText != null) {
            this.activity.terms2Key = this.fourthText;
        }
        if (this.fifthText != null) {
            this.activity.optionText = this.fifthText;
        }
        if (this.sixthText != null) {
            this.activity.locationHint = this.sixthText;
        }
        if (this.seventhText != null) {
            this.activity.startDateHint = this.seventhText;
        }
        if (this.eighthText != null) {
            this.activity.endDateHint = this.eighthText;
        }
        if (this.ninthText != null) {
            this.activity.startTimeHint = this.ninthText;
        }
        if (this.tenthText != null) {
            this.activity.endTimeHint = this.tenthText;
        }
        if (this.eleventhText != null) {
            this.activity.placeHint = this.eleventhText;
        }
        if (this.twelfthText != null) {
            this.activity.introHint = this.twelfthText;
        }
        if (this.thirteenthText != null) {
            this.activity.planHint = this.thirteenthText;
        }
        if (this.fourteenthText != null) {
            this.activity.maxCountHint = this.fourteenthText;
        }
        if (this.fifteenthText != null) {
            this.activity.minCountHint = this.fifteenthText;
        }
        if (this.sixteenthText != null) {
            this.activity.expenseHint = this.sixteenthText;
        }
        if (this.lastText != null) {
            this.activity.timesHint = this.lastText;
        }
        // Set before refreshTitle so the flag is already true when the views refresh.
        this.activity.isLoaded = true;
        this.activity.refreshTitle();
    }
}
