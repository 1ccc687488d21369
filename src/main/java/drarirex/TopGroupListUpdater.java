package drarirex;

import java.util.ArrayList;

import app.handlers.ListUpdateTask4;
import app.state.InterestPagingState;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;

/**
 * Applies one loaded page of a category's top groups to its paging state, on the UI thread, through
 * ListUpdateTask4 in the given mode (0 for the category screen): the first page (fromType 1) replaces
 * the groups, a later one appends; the sync time and random counts are kept for the next request,
 * eof "Y" ends paging, and mode 0 also refreshes the screen's strip. Mode 0 is the only one made.
 */
public final class TopGroupListUpdater implements Runnable {
    public final FCFindGroupInCategoryActivity activity;
    public final InterestPagingState state;
    public final int fromType;
    public final ArrayList groups;
    public final String eof;
    public final int randomCount;
    public final int adultRandomCount;
    public final long syncTime;
    public final int mode;

    public TopGroupListUpdater(FCFindGroupInCategoryActivity activity, InterestPagingState state, int fromType,
                               ArrayList groups, String eof, int randomCount, int adultRandomCount, long syncTime, int mode) {
        this.activity = activity;
        this.state = state;
        this.fromType = fromType;
        this.groups = groups;
        this.eof = eof;
        this.randomCount = randomCount;
        this.adultRandomCount = adultRandomCount;
        this.syncTime = syncTime;
        this.mode = mode;
    }

    @Override
    public final void run() {
        try {
            InterestPagingState state = this.state;
            state.hasFailed = false;
            state.showLoading = false;
            new ListUpdateTask4(activity, state, fromType, groups, eof, randomCount, adultRandomCount, syncTime, mode).run();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
