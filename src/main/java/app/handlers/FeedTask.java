/*
 * Runnable for the feed tab whose kind picks one of three jobs. Kind 0 clears a badge, reloads the
 * data on whatever thread runs it, and posts three FeedTabRunnable steps (0, 7, 8) to the UI
 * thread in that order. Kind 1 shows the refresh list and hides the empty-state view. Any other
 * kind reloads the feed and shows a short confirmation toast. Kind 0 shares state with the
 * activity through the static FCTabFeedActivity.isReady and the instance flag isReloading.
 */
package app.handlers;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;

public final class FeedTask implements Runnable {
    public final int kind;
    public final FCTabFeedActivity activity;

    public FeedTask(FCTabFeedActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                FCTabFeedActivity activity = this.activity;
                try {
                    FCTabBarFragmentActivity.updateBadge(0, 0);
                    activity.reloadData();
                    (activity).runOnUiThread(new FeedTabRunnable(activity, 0));
                    (activity).runOnUiThread(new FeedTabRunnable(activity, 7));
                    (activity).runOnUiThread(new FeedTabRunnable(activity, 8));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                } finally {
                    // Runs even when the reload or posting throws, so a failed reload still leaves
                    // both flags false. isReady is static, so clearing it affects every feed
                    // activity instance.
                    FCTabFeedActivity.isReady = false;
                    activity.isReloading = false;
                }
            } break;
            default: {
                FCTabFeedActivity activity = this.activity;
                // reloadFeed is not wrapped in try/catch, so an exception here propagates and the
                // toast is not shown.
                activity.reloadFeed();
                PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, activity, "처리되었습니다.");
            } break;
            case 1: {
                FCTabFeedActivity activity = this.activity;
                try {
                    // The empty-state view and its two texts are looked up and filled only on
                    // first use. Later runs reuse the cached blockingView.
                    if (activity.blockingView == null) {
                        activity.blockingView = activity.findViewById(R.id.nocontent_layout);
                        TextView t = (TextView)activity.findViewById(R.id.nocontent_text);
                        t.setText("가입한 모임이 없습니다.");
                        t = (TextView)activity.findViewById(R.id.nocontent_text2);
                        t.setText("취향과 관심사를 함께 나눌 수 있는\n모임에 참여하시고, 서로의 취향을 공유해 보세요.");

                    }
                    // This branch always shows the list and hides the empty-state view; it does
                    // not look at the data.
                    activity.findViewById(R.id.swipe_refresh_layout).setVisibility(View.VISIBLE);
                    activity.blockingView.setVisibility(View.GONE);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            } break;
        }
    }
}
