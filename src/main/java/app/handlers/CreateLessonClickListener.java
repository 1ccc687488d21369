/*
 * Handles every click on the lesson creation screen, with the action code fixed at construction
 * choosing the branch. Some branches edit the activity's lesson or its terms flags and then call
 * refreshTitle. Others open pickers, menus, dialogs or other screens. The default branch is the
 * submit path. It checks the lesson in a fixed order: load state, image, name, start day, start
 * time, place, intro, plan, head counts, price, then terms. The first failed check shows a toast,
 * usually focuses the matching field or opens a picker, and returns. Only when every check passes
 * does it call submitLesson.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import app.model.Lesson;
import app.model.Article3;
import gb.TempImage;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCCreateLessonActivity;
import com.dralevel.somoim.ui.FCLessonArticlePreviewActivity;
import com.dralevel.somoim.ui.FCShowTermsActivity;

import java.util.ArrayList;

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
                // If restoreRecentCreate returns true, only the title is refreshed. Otherwise task
                // 4 is started.
                if( activity.lesson.restoreRecentCreate() ) {
                    activity.refreshTitle();
                } else {
                    activity.startTask(4);
                }
                break;
            case 1:
                // The view's tag must hold an Integer; it is passed to showPickerDialog as the
                // picker position.
                int tag_position = (int)v.getTag();
                activity.showPickerDialog(tag_position);
                break;
            case 2:
                int id_type = v.getId();
                // Any view other than the first two type buttons sets lesson type 3.
                if(id_type == R.id.lesson_type_button1)
                    activity.lesson.lessonType = 1;
                else if(id_type == R.id.lesson_type_button2)
                    activity.lesson.lessonType = 2;
                else
                    activity.lesson.lessonType = 3;
                activity.refreshTitle();
                break;
            case 3:
                int id_check = v.getId();
                if (id_check == R.id.check_button) {
                    // XOR with true flips the flag. A click from any other view flips nothing, but
                    // the title is still refreshed.
                    activity.terms1Checked ^= true;
                } else if( id_check == R.id.check_button2) {
                    activity.terms2Checked ^= true;
                }
                activity.refreshTitle();
                break;
            case 4:
                activity.pickImage();
                break;
            case 5:
                // The inner catch handles failures in building or opening the context menu. The
                // outer catch handles a failure in hideKeyboard.
                try {
                    activity.hideKeyboard();
                    try {
                        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                        // contextMenuMode is set before the menu opens so the menu callbacks know
                        // which menu this is.
                        activity.contextMenuMode = 1;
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
                    activity.hideKeyboard();
                    activity.openMapUrlDialog();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            case 7:
                // Both terms pages get the terms key, with code 7 for the first and code 8 for the
                // second.
                activity.launch(FCShowTermsActivity.createIntent(7, activity, activity.terms1Key));
            break;
            case 8:
                activity.launch(FCShowTermsActivity.createIntent(8, activity, activity.terms2Key));
            break;
            case 9:
                activity.hideKeyboard();
                // The preview receives the lesson and its article form with fromType 0. Only the
                // first image's temp file name is passed, and none when no image is picked.
                Article3 article = activity.lesson.toArticle();
                Lesson lesson = activity.lesson;
                Intent intent = new Intent(activity, FCLessonArticlePreviewActivity.class);
                intent.putExtra("article", article);
                intent.putExtra("lesson", lesson);
                intent.putExtra("fromType", 0);
                ArrayList<TempImage> photoItems = activity.images;
                if (photoItems.size() > 0) intent.putExtra("tempImageName", photoItems.get(0).tempFileName);
                activity.launch(intent);
                break;

            default:

                // hideKeyboard runs before the try, so an exception from it is not caught here.
                activity.hideKeyboard();
                try {
                    // Submitting is refused until the screen reports isLoaded.
                    if (!activity.isLoaded) {
                        PurchaseHelper.showToastOnUi(0, activity, "\uc11c\ubc84 \uc5f0\uacb0\uc5d0 \uc624\ub958\uac00 \uc788\uc2b5\ub2c8\ub2e4.");
                        return;
                    }

                    // A photo is required only when creating. In modification mode an empty image
                    // list passes, and otherwise the image picker opens right after the toast.
                    if (!activity.isModificationMode && activity.images.size() == 0) {
                        PurchaseHelper.showToastOnUi(0, activity, "\uc0ac\uc9c4\uc744 \uc785\ub825\ud574 \uc8fc\uc138\uc694.");
                        activity.pickImage();
                        return;
                    }

                    if (TextHelper.isBlank(activity.lesson.lessonName)) {
                        PurchaseHelper.showToastOnUi(0, activity, "\uc81c\ubaa9\uc744 \uc785\ub825\ud574 \uc8fc\uc138\uc694.");
                        jb.KeyboardUtil.focus(activity.nameEdit, activity);
                        return;
                    }

                    Lesson lessonData = activity.lesson;
                    // Trimming comes after the blank check, so the saved name has no leading or
                    // trailing spaces. Place, intro and plan are handled the same way below.
                    lessonData.lessonName = lessonData.lessonName.trim();
                    lessonData = activity.lesson;
                    int startDay = lessonData.startDay;
                    // Start day and start time must be positive. The pickers opened on failure use
                    // positions 1 and 2.
                    if (startDay <= 0) {
                        PurchaseHelper.showToastOnUi(0, activity, "\uc2dc\uc791\uc77c\uc744 \uc120\ud0dd\ud574\uc8fc\uc138\uc694.");
                        activity.showPickerDialog(1);
                        return;
                    }

                    int startTime = lessonData.startTime;
                    if (startTime <= 0) {
                        PurchaseHelper.showToastOnUi(0, activity, "\uc2dc\uc791\uc2dc\uac04\uc744 \uc120\ud0dd\ud574\uc8fc\uc138\uc694.");
                        activity.showPickerDialog(2);
                        return;
                    }

                    if (TextHelper.isBlank(lessonData.place)) {
                        PurchaseHelper.showToastOnUi(0, activity, "\uc7a5\uc18c\ub97c \uc785\ub825\ud574 \uc8fc\uc138\uc694.");
                        jb.KeyboardUtil.focus(activity.locationEdit, activity);
                        return;
                    }

                    activity.lesson.place = activity.lesson.place.trim();
                    if (TextHelper.isBlank(activity.lesson.teacherIntro)) {
                        PurchaseHelper.showToastOnUi(0, activity, "\uc18c\uac1c\ub97c \uc785\ub825\ud574 \uc8fc\uc138\uc694.");
                        jb.KeyboardUtil.focus(activity.introEdit, activity);
                        return;
                    }

                    activity.lesson.teacherIntro = activity.lesson.teacherIntro.trim();
                    if (TextHelper.isBlank(activity.lesson.lessonPlan)) {
                        PurchaseHelper.showToastOnUi(0, activity, "\ub0b4\uc6a9\uc744 \uc785\ub825\ud574 \uc8fc\uc138\uc694.");
                        jb.KeyboardUtil.focus(activity.planEdit, activity);
                        return;
                    }

                    activity.lesson.lessonPlan = activity.lesson.lessonPlan.trim();
                    lessonData = activity.lesson;
                    int studentMax = lessonData.studentMax;
                    if (studentMax <= 0) {
                        PurchaseHelper.showToastOnUi(0, activity, "\ucd5c\ub300\uc778\uc6d0\uc744 \uc785\ub825\ud574 \uc8fc\uc138\uc694.");
                        jb.KeyboardUtil.focus(activity.maxCountEdit, activity);
                        return;
                    }

                    int studentMin = lessonData.studentMin;
                    if (studentMin <= 0) {
                        PurchaseHelper.showToastOnUi(0, activity, "\ucd5c\uc18c\uc778\uc6d0\uc744 \uc785\ub825\ud574 \uc8fc\uc138\uc694.");
                        jb.KeyboardUtil.focus(activity.minCountEdit, activity);
                        return;
                    }

                    // Both counts are already positive here. For example, min 5 and max 3 fails
                    // and focuses the max field, while min 3 and max 3 passes.
                    if (studentMin > studentMax) {
                        PurchaseHelper.showToastOnUi(0, activity, "\ucd5c\ub300\uc778\uc6d0\uc740 \ucd5c\uc18c\uc778\uc6d0\ubcf4\ub2e4 \ud06c\uac8c \uc785\ub825\ud574 \uc8fc\uc138\uc694.");
                        jb.KeyboardUtil.focus(activity.maxCountEdit, activity);
                        return;
                    }

                    // A price of zero or less is refused.
                    if (lessonData.price <= 0) {
                        PurchaseHelper.showToastOnUi(0, activity, "\ube44\uc6a9\uc744 \uc785\ub825\ud574 \uc8fc\uc138\uc694.");
                        jb.KeyboardUtil.focus(activity.expenseEdit, activity);
                        return;
                    }

                    // The Kakao id, Instagram id and YouTube link are optional. They are trimmed
                    // only when non-null and never block submission.
                    String text = lessonData.katokId;
                    if( text!= null)
                        lessonData.katokId = text.trim();
                    text = activity.lesson.instaId;
                    if( text!= null)
                        activity.lesson.instaId = text.trim();
                    text = activity.lesson.youtubeLink;
                    if( text!= null)
                        activity.lesson.youtubeLink = text.trim();

                    // Terms are enforced only when creating, and only for terms whose text is
                    // non-null. For example, with terms1Text null an unchecked first box does not
                    // block.
                    if (!activity.isModificationMode) {
                        if (activity.terms1Text != null && !activity.terms1Checked) {
                            PurchaseHelper.showToastOnUi(0, activity, activity.terms1Key + "\uc744(\ub97c) \ud655\uc778\ud574\uc8fc\uc154\uc57c \ud569\ub2c8\ub2e4.");
                            return;
                        }

                        if (activity.terms2Text != null && !activity.terms2Checked) {
                            PurchaseHelper.showToastOnUi(0, activity, activity.terms2Key + "\uc744(\ub97c) \ud655\uc778\ud574\uc8fc\uc154\uc57c \ud569\ub2c8\ub2e4.");
                            return;
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }

                // Outside the try: the screen's submitLesson asks for a kakao id when none is set
                // (yes focuses the kakao field, no saves without one), else it saves directly.
                activity.submitLesson();
                break;
        }

    }
}
