/*
 * Copies the text typed into one field of the lesson creation form into the matching property of
 * the activity's lesson object. Each instance serves one field, chosen by actionKind, and does all
 * its work in afterTextChanged; the before and on callbacks leave the lesson untouched. Plain text
 * fields are stored as typed, while the two student counts and the price are parsed to integers.
 * Some of those cases write back into the form so the shown text stays in step with the stored
 * value. Each case catches and logs its own exceptions, so a parse or lookup failure does not
 * propagate to the text framework.
 */
package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import com.dralevel.somoim.ui.FCCreateLessonActivity;

public final class LessonEditTextWatcher implements TextWatcher {
    // Selects which lesson field this watcher writes to
    public final int actionKind;
    /**
     * Owner whose lesson receives the values. Its maxCountEdit, minCountHintText and expenseEdit
     * views are rewritten by cases 4, 5 and 6.
     */
    public final FCCreateLessonActivity activity;
    public LessonEditTextWatcher(final FCCreateLessonActivity targetActivity, final int actionKind) {
        this.actionKind = actionKind;
        this.activity = targetActivity;
    }
    private final void beforeLessonNameChanged(final int start, final int count, final int after, final CharSequence text) {
        return;
    }
    private final void beforePlaceChanged(final int start, final int count, final int after, final CharSequence text) {
        return;
    }
    private final void beforeTeacherIntroChanged(final int start, final int count, final int after, final CharSequence text) {
        return;
    }
    private final void beforeLessonPlanChanged(final int start, final int count, final int after, final CharSequence text) {
        return;
    }
    private final void beforeStudentMaxChanged(final int start, final int count, final int after, final CharSequence text) {
        return;
    }
    private final void beforeStudentMinChanged(final int start, final int count, final int after, final CharSequence text) {
        return;
    }
    private final void beforePriceChanged(final int start, final int count, final int after, final CharSequence text) {
        return;
    }
    private final void beforeKatokIdChanged(final int start, final int count, final int after, final CharSequence text) {
        return;
    }
    private final void beforeInstaIdChanged(final int start, final int count, final int after, final CharSequence text) {
        return;
    }
    private final void beforeYoutubeLinkChanged(final int start, final int count, final int after, final CharSequence text) {
        return;
    }
    private final void onLessonNameChanged(final int start, final int before, final int count, final CharSequence text) {
        return;
    }
    private final void onPlaceChanged(final int start, final int before, final int count, final CharSequence text) {
        return;
    }
    private final void onTeacherIntroChanged(final int start, final int before, final int count, final CharSequence text) {
        return;
    }
    private final void onLessonPlanChanged(final int start, final int before, final int count, final CharSequence text) {
        return;
    }
    private final void onStudentMaxChanged(final int start, final int before, final int count, final CharSequence text) {
        return;
    }
    private final void onStudentMinChanged(final int start, final int before, final int count, final CharSequence text) {
        return;
    }
    private final void onPriceChanged(final int start, final int before, final int count, final CharSequence text) {
        return;
    }
    private final void onKatokIdChanged(final int start, final int before, final int count, final CharSequence text) {
        return;
    }
    private final void onInstaIdChanged(final int start, final int before, final int count, final CharSequence text) {
        return;
    }
    private final void onYoutubeLinkChanged(final int start, final int before, final int count, final CharSequence text) {
        return;
    }
    @Override
    public final void afterTextChanged(final Editable editable) {
        switch (this.actionKind) {
            case 0:
                try {
                    // Cases 0 to 3 and 7 to 9 store the raw text, including empty strings and
                    // surrounding spaces.
                    this.activity.lesson.lessonName = editable.toString();
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            case 1:
                try {
                    this.activity.lesson.place = editable.toString();
                }
                catch (Exception ex2) {
                    SomoimHelper.logException(ex2);
                }
                break;
            case 2:
                try {
                    this.activity.lesson.teacherIntro = editable.toString();
                }
                catch (Exception ex3) {
                    SomoimHelper.logException(ex3);
                }
                break;
            case 3:
                try {
                    this.activity.lesson.lessonPlan = editable.toString();
                }
                catch (Exception ex4) {
                    SomoimHelper.logException(ex4);
                }
                break;
            case 4:
                try {
                    final String text = editable.toString();
                    // Blank text leaves studentMax at its previous value. Non-numeric text makes
                    // parseInt throw, which is logged and also keeps the old value.
                    if (!TextHelper.isBlank(text)) {
                        this.activity.lesson.studentMax = Integer.parseInt(text);
                        // Capped at 24 students
                        if (this.activity.lesson.studentMax > 24) {
                            this.activity.lesson.studentMax = 24;
                            // Writing "24" back fires this watcher again; that pass parses 24,
                            // which is not above the cap, so the loop ends. Example: typing 30
                            // stores 24 and replaces the text with 24.
                            this.activity.maxCountEdit.setText("24");
                        }
                    }
                }
                catch (Exception ex5) {
                    SomoimHelper.logException(ex5);
                }
                break;
            case 5:
                try {
                    final String text2 = editable.toString();
                    if (!TextHelper.isBlank(text2)) {
                        this.activity.lesson.studentMin = Integer.parseInt(text2);
                        // The hint is rebuilt from the parsed minimum on each change; blank text
                        // keeps both the old minimum and the old hint.
                        this.activity.minCountHintText.setText("(최소 " + this.activity.lesson.studentMin + "명 등록시 진행)");
                    }
                }
                catch (Exception ex6) {
                    SomoimHelper.logException(ex6);
                }
                break;
            case 6:
                try {
                    // Strip the thousands separators and the currency suffix before parsing
                    final String value = editable.toString().replaceAll(",", "").replaceAll("원", "");
                    // Example: "12,000원" becomes "12000", which parses to 12000.
                    final int length = value.length();
                    final FCCreateLessonActivity lessonActivity = this.activity;
                    if (length > 0) {
                        // Values beyond int range or holding other characters make parseInt throw;
                        // the error is logged and the previous price and text stay.
                        final int parseInt = Integer.parseInt(value);
                        // This return ends the re-entry. setText below fires the watcher again
                        // with the formatted text, which parses to the same number and stops here.
                        if (parseInt == lessonActivity.lesson.price) {
                            return;
                        }
                        lessonActivity.lesson.price = parseInt;
                        // The stored price is shown in the form produced by formatNumberComma,
                        // followed by the currency suffix.
                        final String str = SomoimUtil.formatNumberComma(lessonActivity.lesson.price) + "원";
                        lessonActivity.expenseEdit.setText(str);
                        // The cursor goes to length minus 1, just before the one-character suffix,
                        // so further digits are typed ahead of it.
                        lessonActivity.expenseEdit.setSelection(str.length() - 1);
                    }
                    else {
                        // Text that is empty after stripping, such as a field holding only the
                        // suffix, sets the price to 0 without rewriting the field.
                        lessonActivity.lesson.price = 0;
                    }
                }
                catch (Exception ex7) {
                    SomoimHelper.logException(ex7);
                }
                break;
            case 7:
                try {
                    this.activity.lesson.katokId = editable.toString();
                }
                catch (Exception ex8) {
                    SomoimHelper.logException(ex8);
                }
                break;
            case 8:
                try {
                    this.activity.lesson.instaId = editable.toString();
                }
                catch (Exception ex9) {
                    SomoimHelper.logException(ex9);
                }
                break;
            // Covers actionKind 9 and any other value.
            default:
                try {
                    this.activity.lesson.youtubeLink = editable.toString();
                }
                catch (Exception ex10) {
                    SomoimHelper.logException(ex10);
                }
                break;
        }
    }
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        final int actionKind = this.actionKind;
    }
    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        final int actionKind = this.actionKind;
    }
}
