/*
 * Refreshes an FCPublicEventActivity, with the mode choosing the steps. Mode 0 binds the header,
 * sets up the join button and reloads; mode 1 only reloads. Any other mode posts a
 * PublicEventTask, queues a mode-0 instance on the UI thread and shows a fixed toast. Exceptions
 * in mode 0 are logged, not rethrown.
 */
package app.handlers;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCPublicEventActivity;

public final class EventTaskRunnable2 implements Runnable {
    public final int mode;
    public final FCPublicEventActivity activity;

    public EventTaskRunnable2(FCPublicEventActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    boolean refreshFlag = FCPublicEventActivity.needsRefresh;
                    activity.bindHeaderViews();
                    activity.setupJoinButton();
                    activity.reloadData();
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 1:
                activity.reloadData();
                return;
            default:
                // Holding the activity's monitor keeps both posts from interleaving with other
                // code that synchronizes on the same activity.
                synchronized (activity) {
                    activity.postToApp(new PublicEventTask(activity, 3));
                    activity.runOnUiThread(new EventTaskRunnable2(activity, 0));
                }
                PurchaseHelper.showToastOnUi(0, activity, "처리되었습니다.");
                return;
        }
    }
}
