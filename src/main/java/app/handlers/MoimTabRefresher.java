/*
 * Refreshes part of an FCDrariRexActivity based on tab. Values 0 and 1 both call refreshAll2, and
 * any other value refreshes the activity's myLessonListener adapter.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCDrariRexActivity;

import app.base.SectionListAdapter;

public final class MoimTabRefresher implements Runnable {
    public final int tab;
    public final FCDrariRexActivity activity;

    public MoimTabRefresher(FCDrariRexActivity origin, int mode) {
        this.tab = mode;
        this.activity = origin;
    }

    @Override
    public final void run() {
        SectionListAdapter adapter;
        switch (tab) {
            case 0:
                boolean isRefreshed = FCDrariRexActivity.isFirstRun;
                activity.refreshAll2();
                break;
            case 1:
                isRefreshed = FCDrariRexActivity.isFirstRun;
                activity.refreshAll2();
                break;
            default:
                // When no adapter is set, nothing happens for this tab value.
                adapter = activity.myLessonListener;
                if (adapter != null) {
                    adapter.refresh();
                    break;
                }
                break;
        }
    }
}
