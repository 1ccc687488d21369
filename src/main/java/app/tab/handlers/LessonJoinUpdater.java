/*
 * Carries freshly loaded lesson data to FCLessonJoinActivity and applies it when run. Each
 * non-null value replaces the matching activity field, so null means keep what is already there.
 * The activity is then marked initialized and redrawn.
 */
package app.tab.handlers;

import com.dralevel.somoim.ui.backup.FCLessonJoinActivity;

import app.model.Lesson;

public final class LessonJoinUpdater implements Runnable {

    public final FCLessonJoinActivity activity;
    public final Lesson lesson;
    /**
     * The notice text and title feed the first terms block (termsText1, termsKey1); the check text
     * and title below feed the second.
     */
    public final String noticeText;
    public final String noticeTitle;
    public final String checkText1;
    public final String checkTitle1;
    public final String optionText1;
    public final String optionText2;
    public final String optionText3;
    public LessonJoinUpdater(FCLessonJoinActivity activity, Lesson lesson, String noticeText, String noticeTitle, String checkText1, String checkTitle1, String optionText1, String optionText2, String optionText3) {
        this.activity = activity;
        this.lesson = lesson;
        this.noticeText = noticeText;
        this.noticeTitle = noticeTitle;
        this.checkText1 = checkText1;
        this.checkTitle1 = checkTitle1;
        this.optionText1 = optionText1;
        this.optionText2 = optionText2;
        this.optionText3 = optionText3;
    }

    @Override
    public final void run() {
        // Null fields never clear an earlier value; a run with every field null only sets the flag
        // and redraws.
        if (this.lesson != null) {
            this.activity.lesson = this.lesson;
        }
        if (this.noticeText != null) {
            this.activity.termsText1 = this.noticeText;
        }
        if (this.noticeTitle != null) {
            this.activity.termsKey1 = this.noticeTitle;
        }
        if (this.checkText1 != null) {
            this.activity.termsText2 = this.checkText1;
        }
        if (this.checkTitle1 != null) {
            this.activity.termsKey2 = this.checkTitle1;
        }
        if (this.optionText1 != null) {
            this.activity.optionValue1 = this.optionText1;
        }
        if (this.optionText2 != null) {
            this.activity.optionValue2 = this.optionText2;
        }
        if (this.optionText3 != null) {
            this.activity.optionValue3 = this.optionText3;
        }
        // This flag is set even when every field is null. Until it is set, the pay button shows a
        // connection error and stops.
        this.activity.initialized = true;
        this.activity.refreshView();
    }
}
