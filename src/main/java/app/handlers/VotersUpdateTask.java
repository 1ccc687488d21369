/*
 * Runs one of two updates on the shared voter list of a FCVotersListActivity, chosen by kind at
 * construction. Kind 0 hides the list and, when selectedTab is 1 or 2, shows it again and
 * refreshes its adapter; any other kind scrolls the list back to position 0 for those same tabs.
 * Each update catches exceptions and logs them through SomoimHelper.logException, so none escapes
 * run.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCVotersListActivity;

import app.util.SomoimHelper;

public final class VotersUpdateTask implements Runnable {
    public final int kind;
    public final FCVotersListActivity activity;

    public VotersUpdateTask(FCVotersListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                FCVotersListActivity activity = this.activity;
                // selectedTab is read when run executes, not when the task is built, so a tab
                // switch in between changes the outcome.
                try {
                    int flag = FCVotersListActivity.DEFAULT_FLAG;
                    // Both tabs share one list, which is hidden first. A selectedTab other than 1
                    // or 2 leaves it hidden; either tab shows it again and refreshes the adapter.
                    activity.mainRecycler.setVisibility(View.GONE);
                    activity.mainRecycler.setVisibility(View.GONE);
                    switch (activity.selectedTab) {
                        case 1:
                            activity.mainRecycler.setVisibility(View.VISIBLE);
                            activity.adapter.refresh();
                            break;
                        case 2:
                            activity.mainRecycler.setVisibility(View.VISIBLE);
                            activity.adapter.refresh();
                            break;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                FCVotersListActivity activity = this.activity;
                try {
                    // Tabs other than 1 and 2 leave the scroll position unchanged.
                    switch (activity.selectedTab) {
                        case 1:
                            activity.mainRecycler.scrollToPosition(0);
                            break;
                        case 2:
                            activity.mainRecycler.scrollToPosition(0);
                            break;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
        }
    }
}
