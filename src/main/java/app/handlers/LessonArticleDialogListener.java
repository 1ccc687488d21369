/*
 * Acts on a button press in a dialog shown by the lesson article screen, choosing by the action
 * code fixed at construction; the pressed-button index passed to onClick is not read. Code 0 opens
 * KakaoTalk, codes 1, 2 and 4 queue worker tasks, code 3 starts an upload, and any other code
 * closes the screen.
 */
package app.handlers;

import android.content.DialogInterface;

import app.permission.SplashController;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCLessonArticleActivity;

public final class LessonArticleDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final FCLessonArticleActivity activity;

    public LessonArticleDialogListener(FCLessonArticleActivity fCLessonArticleActivity, int i) {
        this.action = i;
        this.activity = fCLessonArticleActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.action;
        FCLessonArticleActivity fCLessonArticleActivity = this.activity;
        switch (i2) {
            case 0:
                SomoimHelper.openKakaoTalk(fCLessonArticleActivity);
                return;
            case 1:
                // Actions 1, 2 and 4 differ only in the task code passed to runOnWorker.
                fCLessonArticleActivity.runOnWorker(12);
                return;
            case 2:
                fCLessonArticleActivity.runOnWorker(7);
                return;
            case 3:
                try {
                    // The controller gets the activity's joinStatusListener as its callback and is
                    // stored on the activity before startUpload runs; an exception while creating
                    // or starting it is logged.
                    SplashController splashController = new SplashController(fCLessonArticleActivity, "LAA", fCLessonArticleActivity.joinStatusListener);
                    fCLessonArticleActivity.splashController = splashController;
                    splashController.startUpload();
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 4:
                fCLessonArticleActivity.runOnWorker(16);
                return;
            default:
                fCLessonArticleActivity.finish();
                return;
        }
    }
}
