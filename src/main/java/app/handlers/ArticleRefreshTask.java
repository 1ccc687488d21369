/*
 * Runs one refresh step on a DrariRexFragment, picked by the action code given at construction.
 * Action 1 is the entry point after a sync. It updates the badge, hides the spinner and posts
 * three tasks back to the UI thread: action 2, which calls refresh() on recyclerAdapter, action 3,
 * which calls notifyDataSetChanged() on headerHolder, and a ScreenTaskRunnable. Action 0 and any
 * unlisted code only reset pendingCall.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCTabBarFragmentActivity;

import app.base.SectionListAdapter;
import app.util.SomoimHelper;

public final class ArticleRefreshTask implements Runnable {
  private final int action;
  private final DrariRexFragment target;

  public ArticleRefreshTask(DrariRexFragment target, int action) {
    this.action = action;
    this.target = target;
  }

  public final void run() {
    switch (action) {
      case 0:
        if (target.pendingCall) {
          target.pendingCall = false;
          if (target.primaryGroups.size() <= 0) {
            target.secondaryGroups.size();
          }
        }
        break;
      case 1:
        // Updates the tab badge, then refreshes both adapters on the UI thread.
        try {
          int count = target.unreadTotal;
          FCTabBarFragmentActivity.updateBadge(2, count);
          target.hideSpinner();
          target.runOnUi(new ArticleRefreshTask(target, 2));
          target.runOnUi(new ArticleRefreshTask(target, 3));
          target.runOnUi(new ScreenTaskRunnable(target, 6));
        } catch (Exception e) {
          SomoimHelper.logException(e);
        } finally {
          // This is reached even when the badge update or the posting throws. The static
          // pendingSync and the fragment's loadingLocal flag are cleared after every action-1 run.
          DrariRexFragment.pendingSync = false;
          target.loadingLocal = false;
        }
        break;
      case 2: {
        SectionListAdapter adapter = target.recyclerAdapter;
        // Either adapter may be null; in that case the notify is skipped. The list's sections are
        // counted again (init) from what the reload brought.
        if (adapter != null) {
          adapter.refresh();
        }
        break;
      }
      case 3: {
        SectionListAdapter adapter = target.headerHolder;
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
        break;
      }
      default:
        if (target.pendingCall) {
          target.pendingCall = false;
          if (target.primaryGroups.size() <= 0) {
            target.secondaryGroups.size();
          }
        }
    }

  }
}
