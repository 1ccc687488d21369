package app.handlers;

import app.state.InterestPagingState;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCTabInterestActivity;

import java.util.ArrayList;

/**
 * Applies one loaded page of groups to the paging state FCTabInterestActivity's loader passed in,
 * the activity counterpart of DiscoveryUpdateTask. Kind 0 comes from loadCategoryGroups, 1 from
 * loadMemberList (new groups), 2 from loadLessonCategoryGroups and 3 from
 * loadInterestCategoryGroups. All kinds merge the same way except kind 3; kinds 0, 1 and 3 then
 * tell the state's listener through TabRefreshTask, and kind 2 only reloads the list.
 */
public final class InterestUpdateTask implements Runnable {
    public final FCTabInterestActivity activity;
    public final InterestPagingState state;
    public final int pageType;
    public final ArrayList groups;
    public final int rand;
    public final int adRand;
    public final long nextTime;
    public final String eof;
    public final int kind;

    public InterestUpdateTask(FCTabInterestActivity activity, InterestPagingState state, int pageType, ArrayList groups, int rand, int adRand, long nextTime, String eof, int kind) {
        this.activity = activity;
        this.state = state;
        this.pageType = pageType;
        this.groups = groups;
        this.rand = rand;
        this.adRand = adRand;
        this.nextTime = nextTime;
        this.eof = eof;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            ArrayList current = state.items;
            if (kind == 3) {
                // Kind 3 appends even for the first page (pageType 1), creating the list if it is
                // null: 10 kept items plus a 5-item page gives 15.
                if (pageType == 1) {
                    if (current == null) {
                        current = new ArrayList();
                    }
                    current.addAll(groups);
                    state.latestGetMorePosition = -1;
                } else {
                    current.addAll(groups);
                }
            } else if (pageType == 1) {
                // The first page replaces the list and resets getMorePosition to -1.
                state.latestGetMorePosition = -1;
                current = groups;
            } else {
                // A following page is appended in place, which needs a non-null list. A null list
                // throws here and is logged, and the state stays unchanged.
                current.addAll(groups);
            }
            // Receives only the new page. The assignments that follow override anything it sets
            // on the same fields.
            state.resetGetMorePosition(groups, eof, rand, adRand);
            state.totalCount = rand;
            state.page = adRand;
            state.items = current;
            state.cursor = nextTime;
            // Only an exact "Y" means end of data; eof is always the inverse of hasMore.
            state.hasMore = !"Y".equals(eof);
            state.eof = !state.hasMore;
            // The reload runs after every field is set, so the adapter sees a consistent state.
            activity.reloadData();
            switch (kind) {
                case 0:
                    activity.runOnUiThread(new TabRefreshTask(state, 4));
                    break;
                case 1:
                    activity.runOnUiThread(new TabRefreshTask(state, 3));
                    break;
                case 3:
                    activity.runOnUiThread(new TabRefreshTask(state, 2));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
