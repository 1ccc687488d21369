/*
 * Click handler for the lesson preview screen, picked by kind. Kind 0 opens the event screen for
 * the lesson's group, kind 1 copies katokId to the clipboard and shows a two-button dialog, kind 2
 * opens a web profile built from instaId, and any other kind opens youtubeLink. Every branch logs
 * exceptions instead of throwing them.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCLessonArticlePreviewActivity;

import app.model.Lesson;
import app.model.MoimGroup;
import app.ui.ClickDispatcher;
import app.util.IntentHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

public final class LessonPreviewClickListener implements View.OnClickListener {
    public final int kind;
    public final FCLessonArticlePreviewActivity activity;

    public LessonPreviewClickListener(FCLessonArticlePreviewActivity fCLessonArticlePreviewActivity, int i) {
        this.kind = i;
        this.activity = fCLessonArticlePreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FCLessonArticlePreviewActivity fCLessonArticlePreviewActivity = this.activity;
                try {
                    Lesson lesson = fCLessonArticlePreviewActivity.lesson;
                    // Nothing happens when there is no lesson or when isValidGroupId rejects its
                    // group id.
                    if (lesson != null && MoimGroup.isValidGroupId(lesson.groupId)) {
                        MoimGroup moimGroup = new MoimGroup();
                        moimGroup.groupId = fCLessonArticlePreviewActivity.lesson.groupId;
                        // The MoimGroup passed on carries only the group id and a fixed owner id;
                        // its other fields keep their defaults.
                        moimGroup.ownerId = "somoim";
                        fCLessonArticlePreviewActivity.launch(FCEventActivity.createIntent(fCLessonArticlePreviewActivity, moimGroup, 201));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 1:
                FCLessonArticlePreviewActivity fCLessonArticlePreviewActivity2 = this.activity;
                try {
                    SomoimUtil.copyToClipboard(fCLessonArticlePreviewActivity2, fCLessonArticlePreviewActivity2.lesson.katokId);
                    // The confirm button runs ClickDispatcher kind 19 bound to this listener, and
                    // the cancel button has no listener. A null lesson throws before the clipboard
                    // copy and is logged.
                    PurchaseHelper.showDialogWithButtons(fCLessonArticlePreviewActivity2, "\uce74\ud1a1ID\uac00 \ubcf5\uc0ac\ub418\uc5c8\uc2b5\ub2c8\ub2e4.", "\uce74\ud1a1 \uac80\uc0c9\ucc3d\uc5d0 \ubd99\uc5ec\ub123\uae30\ud558\uc138\uc694.(\uce74\ud1a1 ID\ub85c \ucc3e\uae30)", "\uc774\ub3d9", new ClickDispatcher(19, this), "\ucde8\uc18c", null, true);
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
            case 2:
                FCLessonArticlePreviewActivity fCLessonArticlePreviewActivity3 = this.activity;
                try {
                    // Java string concatenation turns a null instaId into the literal text null in
                    // the URL rather than throwing.
                    IntentHelper.openUrl(fCLessonArticlePreviewActivity3, "https://www.instagram.com/" + fCLessonArticlePreviewActivity3.lesson.instaId);
                    return;
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                    return;
                }
            default:
                try {
                    // youtubeLink is passed to openUrl as stored, with no prefix added.
                    IntentHelper.openUrl(this.activity, this.activity.lesson.youtubeLink);
                    return;
                } catch (Exception e4) {
                    SomoimHelper.logException(e4);
                    return;
                }
        }
    }
}
