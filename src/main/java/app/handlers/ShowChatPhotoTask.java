/*
 * A Runnable for the chat photo viewer whose kind picks the job. One job posts an ActionRunnable
 * carrying "사진" to the UI thread and binds the bottom bar for the current photo; the other closes
 * the viewer when no chat photos remain.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCShowChatPhotoActivity;

import app.runnable.ActionRunnable;
import app.util.SomoimHelper;

public final class ShowChatPhotoTask
        implements Runnable {
    public final int kind;
    public final FCShowChatPhotoActivity activity;

    public ShowChatPhotoTask(FCShowChatPhotoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                FCShowChatPhotoActivity activity0 = activity;
                activity0.runOnUiThread(new ActionRunnable(activity0, 5, "사진"));
                // Runs on the thread running this task, not through runOnUiThread like the line
                // above.
                activity0.bindBottomBar(activity0.currentIndex);
                break;
            default:
                FCShowChatPhotoActivity activity1 = activity;
                try {
                    // An empty chat list closes the viewer; otherwise ActionTask2 28 runs on the
                    // UI thread. A null list throws, and the exception is only logged.
                    if ((activity1.chatList.size()) == 0) {
                        activity1.finish();
                    } else {
                        activity1.runOnUiThread(new ActionTask2(28, activity1));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
        }
    }
}
