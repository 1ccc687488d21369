/*
 * Connects a text-entry result and a completion signal to the lesson article screen. A delivered
 * nickname and phone number are wrapped in a new profile and passed to a worker job on the
 * activity. Completion posts UI task 8 onto the UI thread.
 */
package app.handlers;

import app.model.UserProfile2;
import app.ui.TextResultListener;
import app.util.CompletionCallback;
import com.dralevel.somoim.ui.FCLessonArticleActivity;

public final class LessonArticleCallback implements TextResultListener, CompletionCallback {
    public final FCLessonArticleActivity activity;

    public LessonArticleCallback(FCLessonArticleActivity fCLessonArticleActivity) {
        this.activity = fCLessonArticleActivity;
    }

    @Override // app.util.CompletionCallback
    public void onComplete() {
        this.activity.runOnUiThread(new UiTaskRunnable(8, this));
    }

    @Override // app.ui.TextResultListener
    public void onDismiss() {
        int i = FCLessonArticleActivity.DEFAULT_MODE;
    }

    @Override // app.ui.TextResultListener
    public void deliver(String nickname, int i, String phoneNum) {
        UserProfile2 userProfile2 = new UserProfile2();
        userProfile2.nickname = nickname;
        userProfile2.phoneNum = phoneNum;
        FCLessonArticleActivity fCLessonArticleActivity = this.activity;
        // Job 15 is chosen when the activity reports a premium group and job 14 otherwise; both
        // receive the same new profile.
        if (fCLessonArticleActivity.hasPremiumGroup()) {
            fCLessonArticleActivity.runOnWorker(15, userProfile2);
        } else {
            fCLessonArticleActivity.runOnWorker(14, userProfile2);
        }
    }
}
