/*
 * Applies a loaded page to the paging state that the target screen returns from
 * getTabState(action), then refreshes that screen. The constructor fixes kind and target, and run
 * casts target back by kind. It merges the page into the state's items, replacing them when
 * replace is 1 and appending otherwise, then updates totals, page, cursor and end flags. The
 * activity branch then reloads data and posts InterestTabTask2 tasks, while the fragment branch
 * also calls resetGetMorePosition and posts ScrollResetRunnable and GroupLoadRunnable tasks, with
 * the extra steps gated by action and replace.
 */
package app.handlers;

import android.content.Context;

import app.core.AppContext;
import app.state.InterestPagingState;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCTabInterestActivity;

import java.util.ArrayList;

/**
 * Applies one loaded page to a paging state. kind 0 targets FCTabInterestActivity and kind 1
 * targets TabInterestFragment; the constructor used sets the kind.
 */
public final class InterestUpdateTask2 implements Runnable {
    public final ArrayList items;
    public final String hasMore;
    public final int totalCount;
    /**
     * Either an FCTabInterestActivity or a TabInterestFragment; run casts it according to kind, so
     * both always come from the same constructor.
     */
    public final Object target;
    /**
     * Selects the state through getTabState and gates the per-section steps in run: 1 and 3 in the
     * activity branch, 0 and 2 in the fragment branch.
     */
    public final int action;
    public final int replace;
    public final int pageIndex;
    public final long timestamp;
    public final int kind;

    /**
     * The two constructors order their parameters differently: here the fragment comes last, while
     * the activity constructor takes the activity before hasMore and items.
     */
    public InterestUpdateTask2(int action, int replace, int totalCount, int pageIndex, long timestamp, String hasMore, ArrayList items, TabInterestFragment fragment) {
        kind = 1;
        this.target = fragment;
        this.action = action;
        this.replace = replace;
        this.items = items;
        this.hasMore = hasMore;
        this.totalCount = totalCount;
        this.pageIndex = pageIndex;
        this.timestamp = timestamp;
    }

    public InterestUpdateTask2(int action, int replace, int totalCount, int pageIndex, long timestamp, FCTabInterestActivity activity, String hasMore, ArrayList items) {
        kind = 0;
        this.target = activity;
        this.action = action;
        this.replace = replace;
        this.items = items;
        this.totalCount = totalCount;
        this.pageIndex = pageIndex;
        this.timestamp = timestamp;
        this.hasMore = hasMore;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                InterestPagingState tabState;
                int i = replace;
                int worker = action;
                FCTabInterestActivity controller = (FCTabInterestActivity) target;
                try {
                    boolean needsRefresh = FCTabInterestActivity.needsRefresh;
                    tabState = controller.getTabState(worker);
                    ArrayList destination = tabState.items;
                    if (i == 1) {
                        tabState.latestGetMorePosition = -1;
                        destination = items;
                    }
                    else {
                        destination.addAll(items);
                    }
                    // Unlike the fragment branch, resetGetMorePosition is not called here; only
                    // latestGetMorePosition is reset, and only on a replace.
                    tabState.totalCount = totalCount;
                    tabState.page = pageIndex;
                    tabState.items = destination;
                    tabState.cursor = timestamp;
                    // Only an exact "Y" marks the end; null or any other value means more pages.
                    // reachedEnd is always the inverse of hasMore.
                    tabState.hasMore = !"Y".equals(hasMore);
                    tabState.eof = !tabState.hasMore;
                    // Action 1 sets discoveryFailed on every applied page, whether it replaces or
                    // appends.
                    if (worker == 1) {
                        controller.discoveryFailed = true;
                    }
                    controller.reloadData();
                    controller.runOnUiThread(new InterestTabTask2(controller, 13));
                    // For action 3, a replace posts task 9 before task 11, and an append posts
                    // only 11.
                    if (worker == 3) {
                        if (i == 1) {
                            controller.runOnUiThread(new InterestTabTask2(controller, 9));
                        }
                        controller.runOnUiThread(new InterestTabTask2(controller, 11));
                    }
                    Context appContext = AppContext.context;
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                return;
            // Every kind but 0 lands here, and the constructors only ever set 0 or 1.
            default:
                int page = pageIndex;
                int total = totalCount;
                String loadMore = hasMore;
                ArrayList contents = items;
                i = replace;
                worker = action;
                TabInterestFragment fragment = (TabInterestFragment) target;
                try {
                    tabState = fragment.getTabState(worker);
                    ArrayList oldList = tabState.items;
                    ArrayList newList = null;
                    if (i == 1) {
                        tabState.latestGetMorePosition = -1;
                        newList = contents;
                    }
                    else {
                        oldList.addAll(contents);
                        newList = oldList;
                    }
                    // Called after the merge but before the field writes, so it sees the old
                    // totalCount, page and cursor.
                    tabState.resetGetMorePosition(contents, loadMore, total, page);
                    tabState.totalCount = total;
                    tabState.page = page;
                    tabState.items = newList;
                    tabState.cursor = timestamp;
                    tabState.hasMore = !"Y".equals(loadMore);
                    tabState.eof = !tabState.hasMore;
                    // Only action 0 marks discovery_moim loaded.
                    if (worker == 0) {
                        fragment.markSectionLoaded("discovery_moim");
                    }
                    fragment.reloadAdapter();
                    fragment.runOnUi(new ScrollResetRunnable(fragment, 2));
                    // For action 2, a replace adds GroupLoadRunnable 6 before ScrollResetRunnable
                    // 1, and an append posts only the latter.
                    if (worker == 2) {
                        if (i == 1) {
                            fragment.runOnUi(new GroupLoadRunnable(fragment, 6));
                        }
                        fragment.runOnUi(new ScrollResetRunnable(fragment, 1));
                    }
                    Context appContext = AppContext.context;
                }
                catch (Exception ex) {
                    // Errors are only logged, and fields already written keep their new values.
                    SomoimHelper.logException(ex);
                }
        }
    }
}
