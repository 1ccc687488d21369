/*
 * Deferred task that asks the interest tab activity held by a MultiViewAdapter to reload.
 * actionKind 0 reloads groups for the currently selected category; any other value loads the
 * member list for tab 3.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCTabInterestActivity;

public final class TabInterestRunnable implements Runnable {
    public final int actionKind;
    public final MultiViewAdapter tabHolder;
    public TabInterestRunnable(final MultiViewAdapter tabHolder, final int actionKind) {
        this.actionKind = actionKind;
        this.tabHolder = tabHolder;
    }
    @Override
    public final void run() {
        switch (this.actionKind) {
            case 0:
                // activity must be the interest activity, or this cast throws ClassCastException.
                final FCTabInterestActivity activity = (FCTabInterestActivity)this.tabHolder.activity;
                // selectedCategoryId is read when the task runs, so a selection changed after
                // posting is the one that gets loaded.
                activity.loadCategoryGroups(activity.selectedCategoryId);
                break;
            default:
                final FCTabInterestActivity activity2 = (FCTabInterestActivity)this.tabHolder.activity;
                final boolean cond2 = FCTabInterestActivity.needsRefresh;
                activity2.loadMemberListForTab(3);
                break;
        }
    }
}
