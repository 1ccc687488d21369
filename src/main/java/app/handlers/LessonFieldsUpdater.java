package app.handlers;

import com.dralevel.somoim.ui.FCCreateLessonActivity;

/**
 * Copies the texts into the activity, marks the data loaded and refreshes the views.
 */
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
     * Arguments map in order, from s to firstText through s17 to lastText.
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

    /**
     * A null text leaves the matching activity field as it was. The flag and view refresh run even
     * when every text is null.
     */
    @Override
    public void run() {
        if (this.firstText != null) {
            this.activity.firstText = this.firstText;
        }
        if (this.secondText != null) {
            this.activity.secondText = this.secondText;
        }
        if (this.thirdText != null) {
            this.activity.thirdText = this.thirdText;
        }
        if (this.fourthText != null) {
            this.activity.fourthText = this.fourthText;
        }
        if (this.fifthText != null) {
            this.activity.fifthText = this.fifthText;
        }
        // The following reads only access the static field; their values are unused.
        if (this.sixthText != null) {
            int unused = FCCreateLessonActivity.classInitMarker;
        }
        if (this.seventhText != null) {
            int unused2 = FCCreateLessonActivity.classInitMarker;
        }
        if (this.eighthText != null) {
            int unused3 = FCCreateLessonActivity.classInitMarker;
        }
        if (this.ninthText != null) {
            int unused4 = FCCreateLessonActivity.classInitMarker;
        }
        if (this.tenthText != null) {
            int unused5 = FCCreateLessonActivity.classInitMarker;
        }
        if (this.eleventhText != null) {
            int unused6 = FCCreateLessonActivity.classInitMarker;
        }
        if (this.twelfthText != null) {
            this.activity.twelfthText = this.twelfthText;
        }
        if (this.thirteenthText != null) {
            this.activity.thirteenthText = this.thirteenthText;
        }
        if (this.fourteenthText != null) {
            this.activity.fourteenthText = this.fourteenthText;
        }
        if (this.fifteenthText != null) {
            this.activity.fifteenthText = this.fifteenthText;
        }
        if (this.sixteenthText != null) {
            this.activity.sixteenthText = this.sixteenthText;
        }
        if (this.lastText != null) {
            int unused7 = FCCreateLessonActivity.classInitMarker;
        }
        // Set before updateViews so the flag is already true when the views refresh.
        this.activity.isDataLoaded = true;
        this.activity.updateViews();
    }
}
