/*
 * Runs one of two follow-ups for the comment photo screen, chosen by mode. Mode 0 posts a UI
 * action labelled "사진" and rebinds the bottom bar for currentIndex. Other modes close the screen
 * when no comments remain, and otherwise post a UI task.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCShowCommentPhotoActivity;

import app.runnable.ActionRunnable;
import app.util.SomoimHelper;

public final class CommentPhotoRunnable implements Runnable {
    public final int mode;
    public final FCShowCommentPhotoActivity activity;

    public CommentPhotoRunnable(FCShowCommentPhotoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.runOnUiThread(new ActionRunnable(activity, 5, "사진"));
                // bindBottomBar runs on the thread that calls run(), not through runOnUiThread
                // like the line before.
                activity.bindBottomBar(activity.currentIndex);
                return;
            default:
                try {
                    // An empty comment list ends the screen at once; any exception from the list
                    // or the posting is only logged.
                    if (activity.commentList.size() == 0) {
                        activity.finish();
                    } else {
                        activity.runOnUiThread(new ActionTask2(29, activity));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
        }
    }
}
