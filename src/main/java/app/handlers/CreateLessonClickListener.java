package app.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.model.Lesson;
import app.model.Article3;
import app.model.PhotoItem;
import app.ui.TextInputDialog;
import app.util2.PurchaseHelper;
import app.util2.SomoimHelper;
import app.util2.IntentHelper;
import app.util2.TextHelper;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCCreateLessonActivity;
import com.dralevel.somoim.ui.FCLessonArticlePreviewActivity;
import com.dralevel.somoim.ui.FCShowTermsActivity;

import java.util.ArrayList;

/**
 * Click handler for the lesson creation form. The default action validates the form and then
 * submits it.
 */
public final class CreateLessonClickListener implements View.OnClickListener {
    public final FCCreateLessonActivity activity;
    public final int action;

    public CreateLessonClickListener(FCCreateLessonActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FCCreateLessonActivity activity = this.activity;

        switch (this.action) {

            case 0:
                // When a recent draft restores, the views are redrawn. Otherwise task 4 runs.
                if( activity.lesson.restoreRecentCreate() ) {
                    activity.refreshViews();
                } else {
                    activity.startTask(4);
                }
                break;
            case 1:
                // The tag holds the picker index. The default branch uses 1 for the start day and
                // 2 for the start time.
                int tag_position = (int)v.getTag();
                activity.showPicker(tag_position);
                break;
            case 2:
                int id_type = v.getId();
                // Any button other than the first two sets lessonType 3.
                if(id_type == R.id.lesson_type_button1)
                    activity.lesson.lessonType = 1;
                else if(id_type == R.id.lesson_type_button2)
                    activity.lesson.lessonType = 2;
                else
                    activity.lesson.lessonType = 3;
                activity.refreshViews();
                break;
            case 3:
                int id_check = v.getId();
                if (id_check == R.id.check_button) {
                    // ^= true flips the flag, so each tap toggles the check.
                    activity.firstTermsChecked ^= true;
                } else if( id_check == R.id.check_button2) {
                    activity.secondTermsChecked ^= true;
                }
                activity.refreshViews();
                break;
            case 4:
                activity.pickPhoto();
                break;
            case 5:
                try {
                    activity.onCleanup();
                    try {
                        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                        // contextMenuType is set before the menu opens so the menu callbacks know
                        // which menu this is.
                        activity.contextMenuType = 1;
                        activity.registerForContextMenu(content);
                        activity.openContextMenu(content);
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            case 6:
                try {
                    activity.onCleanup();
                    String mapLink = activity.lesson.mapLatLng;
                    TextInputDialog d = new TextInputDialog(activity, activity.linkInputListener);
                    // The link dialog is prefilled only when the saved value passes isHttpUrl.
                    if (IntentHelper.isHttpUrl(mapLink)) {
                        ((EditText) d.editText).setText(mapLink);
                    }

                    d.show2();

                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            case 7:
                activity.launch(FCShowTermsActivity.createIntent(7, activity, activity.firstTermsTitle));
            break;
            case 8:
                activity.launch(FCShowTermsActivity.createIntent(8, activity, activity.secondTermsTitle));
            break;
            case 9:
                activity.onCleanup();
                Article3 article = activity.lesson.toArticle();
                Lesson lesson = activity.lesson;
                Intent intent = new Intent(activity, FCLessonArticlePreviewActivity.class);
                intent.putExtra("article", article);
                intent.putExtra("lesson", lesson);
                intent.putExtra("fromType", 0);
                ArrayList<PhotoItem> photoItems = activity.photoItems;
                // Only the first photo's temp file name is passed to the preview. With no photos
                // the extra is left out.
                if (photoItems.size() > 0) intent.putExtra("tempImageName", photoItems.get(0).tempFileName);
                activity.launch(intent);
                break;

            default:

                activity.onCleanup();
                try {
                    // Checks run in order. The first failure shows a toast, usually moves focus or
                    // opens a picker or photo chooser, and returns, so only one problem is
                    // reported per tap.
                    if (!activity.serverConnected) {
                        PurchaseHelper.showToastOnUi(0, activity, "\uc11c\ubc84 \uc5f0\uacb0\uc5d0 \uc624\ub958\uac00 \uc788\uc2b5\ub2c8\ub2e4.");
                        return;
                    }

                    // A photo is required only when creating. Edit mode skips this check.
                    if (!activity.editMode && activity.photoItems.size() == 0) {
                        PurchaseHelper.showToastOnUi(0, activity, "\uc0ac\uc9c4\uc744 \uc785\ub825\ud574 \uc8fc\uc138\uc694.");
                        activity.pickPhoto();
                        return;
                    }

                    if (TextHelper.isBlank(activity.lesson.lessonName)) {
                        PurchaseHelper.showToastOnUi(0, activity, "\uc81c\ubaa9\uc744 \uc785\ub825\ud574 \uc8fc\uc138\uc694.");
                        PurchaseHelper.focusInput(activity.titleInput, activity);
                        return;
                    }

                    Lesson lessonData = activity.lesson;
                    // Text fields are trimmed only after their blank check passes, and before the
                    // next check runs.
                    lessonData.lessonName = lessonData.lessonName.trim();
                    lessonData = activity.lesson;
                    int startDay = lessonData.startDay;
                    // Zero or negative values for the start day, start time, minimum, maximum and
                    // price all count as not entered.
                    if (startDay <= 0) {
                        PurchaseHelper.showToastOnUi(0, activity, "\uc2dc\uc791\uc77c\uc744 \uc120\ud0dd\ud574\uc8fc\uc138\uc694.");
                        activity.showPicker(1);
                        return;
                    }

                    int startTime = lessonData.startTime;
                    if (startTime <= 0) {
                        PurchaseHelper.showToastOnUi(0, activity, "\uc2dc\uc791\uc2dc\uac04\uc744 \uc120\ud0dd\ud574\uc8fc\uc138\uc694.");
                        activity.showPicker(2);
                        return;
                    }

                    if (TextHelper.isBlank(lessonData.place)) {
                        PurchaseHelper.showToastOnUi(0, activity, "\uc7a5\uc18c\ub97c \uc785\ub825\ud574 \uc8fc\uc138\uc694.");
                        PurchaseHelper.focusInput(activity.placeInput, activity);
                        return;
                    }

                    activity.lesson.place = activity.lesson.place.trim();
                    if (TextHelper.isBlank(activity.lesson.teacherIntro)) {
                        PurchaseHelper.showToastOnUi(0, activity, "\uc18c\uac1c\ub97c \uc785\ub825\ud574 \uc8fc\uc138\uc694.");
                        PurchaseHelper.focusInput(activity.introInput, activity);
                        return;
                    }

                    activity.lesson.teacherIntro = activity.lesson.teacherIntro.trim();
                    if (TextHelper.isBlank(activity.lesson.lessonPlan)) {
                        PurchaseHelper.showToastOnUi(0, activity, "\ub0b4\uc6a9\uc744 \uc785\ub825\ud574 \uc8fc\uc138\uc694.");
                        PurchaseHelper.focusInput(activity.contentInput, activity);
                        return;
                    }

                    activity.lesson.lessonPlan = activity.lesson.lessonPlan.trim();
                    lessonData = activity.lesson;
                    int studentMax = lessonData.studentMax;
                    if (studentMax <= 0) {
                        PurchaseHelper.showToastOnUi(0, activity, "\ucd5c\ub300\uc778\uc6d0\uc744 \uc785\ub825\ud574 \uc8fc\uc138\uc694.");
                        PurchaseHelper.focusInput(activity.maxInput, activity);
                        return;
                    }

                    int studentMin = lessonData.studentMin;
                    if (studentMin <= 0) {
                        PurchaseHelper.showToastOnUi(0, activity, "\ucd5c\uc18c\uc778\uc6d0\uc744 \uc785\ub825\ud574 \uc8fc\uc138\uc694.");
                        PurchaseHelper.focusInput(activity.minInput, activity);
                        return;
                    }

                    // Equal minimum and maximum are accepted. Only a minimum larger than the
                    // maximum is rejected, and focus goes to the maximum field.
                    if (studentMin > studentMax) {
                        PurchaseHelper.showToastOnUi(0, activity, "\ucd5c\ub300\uc778\uc6d0\uc740 \ucd5c\uc18c\uc778\uc6d0\ubcf4\ub2e4 \ud06c\uac8c \uc785\ub825\ud574 \uc8fc\uc138\uc694.");
                        PurchaseHelper.focusInput(activity.maxInput, activity);
                        return;
                    }

                    if (lessonData.price <= 0) {
                        PurchaseHelper.showToastOnUi(0, activity, "\ube44\uc6a9\uc744 \uc785\ub825\ud574 \uc8fc\uc138\uc694.");
                        PurchaseHelper.focusInput(activity.priceInput, activity);
                        return;
                    }

                    String text = lessonData.katokId;
                    // The optional contact fields are trimmed when present. A null field is left
                    // null.
                    if( text!= null)
                        lessonData.katokId = text.trim();
                    text = activity.lesson.instaId;
                    if( text!= null)
                        activity.lesson.instaId = text.trim();
                    text = activity.lesson.youtubeLink;
                    if( text!= null)
                        activity.lesson.youtubeLink = text.trim();

                    if (!activity.editMode) {
                        // A terms checkbox must be ticked only when those terms exist, and only
                        // when creating.
                        if (activity.firstTerms != null && !activity.firstTermsChecked) {
                            PurchaseHelper.showToastOnUi(0, activity, activity.firstTermsTitle + "\uc744(\ub97c) \ud655\uc778\ud574\uc8fc\uc154\uc57c \ud569\ub2c8\ub2e4.");
                            return;
                        }

                        if (activity.secondTerms != null && !activity.secondTermsChecked) {
                            PurchaseHelper.showToastOnUi(0, activity, activity.secondTermsTitle + "\uc744(\ub97c) \ud655\uc778\ud574\uc8fc\uc154\uc57c \ud569\ub2c8\ub2e4.");
                            return;
                        }
                    }
                } catch (Exception e) {
                    // Any exception during validation is logged and stops the submit.
                    SomoimHelper.logException(e);
                    return;
                }

                // Outside the try: when hasKatokId() is false, the user is asked first. Both
                // dialog buttons go to LessonDialogClickListener2. Otherwise the lesson is
                // submitted directly.
                if (!activity.lesson.hasKatokId()) {
                    PurchaseHelper.showDialogWithButtons(
                            activity,
                            null,
                            "\uce74\ud1a1ID(\uce74\ud1a1\ubb38\uc758)\ub97c \uc124\uc815\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?",
                            "\ub124",
                            new LessonDialogClickListener2(activity, 0),
                            "\uc544\ub2c8\uc624",
                            new LessonDialogClickListener2(activity, 1),
                            true
                    );
                } else {
                    activity.submitLesson();
                }
                break;
        }

    }
}
