/*
 * Applies a fetched page of list rows to a list screen's InterestPagingState and then redraws that
 * screen. The type code picks the screen: 0 the active group list, 1 the active lesson list, any
 * other value the discovery event list, and each branch runs the same steps. Mode 1 replaces the
 * stored rows, any other mode appends to them, and the keyword flag decides whether more pages
 * remain. All inputs are held in final fields so the Runnable can be posted and run later.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCGActiveGroupListActivity;
import com.dralevel.somoim.ui.FCGActiveLessonListActivity;
import com.dralevel.somoim.ui.FCGDiscoveryEventListActivity;

import app.base.ToolbarActivity;
import app.state.InterestPagingState;
import app.util.SomoimHelper;

import java.util.ArrayList;

public final class ActiveListUpdater implements Runnable {

    public final int type;
    public final ToolbarActivity activity;
    /**
     * 1 means replace the screen's rows with items; every other value means append items to the
     * rows already held.
     */
    public final int mode;
    public final ArrayList items;
    /**
     * Only the exact value "Y" marks that more pages exist; null or any other text means the list
     * is complete.
     */
    public final String keyword;
    public final int page;
    public final int pageCount;
    public final long updateTime;

    /**
     * The rangeNum and ageRangeNum arguments are kept as page and pageCount and are written back
     * to the paging state's rangeNum and ageRangeNum fields.
     */
    public ActiveListUpdater(final ToolbarActivity activity, int mode, final ArrayList items, final String keyword, final int rangeNum, final int ageRangeNum, long updateTime, int type) {
        this.type = type;
        this.activity = activity;
        this.mode = mode;
        this.items = items;
        this.keyword = keyword;
        this.page = rangeNum;
        this.pageCount = ageRangeNum;
        this.updateTime = updateTime;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                // The activity must be an instance of this branch's screen class; the cast sits
                // before the try, so a mismatch throws out of run instead of being logged.
                FCGActiveGroupListActivity _this = (FCGActiveGroupListActivity) activity;
                int mode = this.mode;
                ArrayList items = this.items;
                String keyword = this.keyword;
                int page = this.page;
                int pageCount = this.pageCount;
                long updateTime = this.updateTime;
                final int defaultMode = FCGActiveGroupListActivity.defaultMode;
                try {
                    final InterestPagingState ps = _this.groupState;
                    ArrayList allItems = ps.items;
                    // Replace example: 20 stored rows and 10 new rows give a 10-row list, and
                    // latestGetMorePosition is reset to -1. Append example: the same inputs give
                    // 30 rows, added into the stored list object itself.
                    if (mode == 1) {
                        ps.latestGetMorePosition = -1;
                        allItems = items;
                    } else {
                        allItems.addAll(items);
                    }
                    // This runs before ps.items is reassigned: in append mode that list already
                    // holds the new rows, while in replace mode ps.items still points at the old
                    // list here.
                    ps.resetGetMorePosition(items, keyword, page, pageCount);
                    ps.rangeNum = page;
                    ps.ageRangeNum = pageCount;
                    ps.items = allItems;
                    ps.cursor = updateTime;
                    // Keyword "Y" sets hasMore and hides the more button; null or "N" clears
                    // hasMore and shows it, so after this step the two flags are opposite.
                    ps.hasMore = keyword != null && keyword.equals("Y");
                    ps.showMoreButton = !ps.hasMore;
                    _this.reloadData();
                } catch (Exception e) {
                    // Any exception in the update, such as a null stored list in append mode, is
                    // logged here; reloadData is skipped and fields set before the failure keep
                    // their new values.
                    SomoimHelper.logException(e);
                }
                break;
            case 1:
                FCGActiveLessonListActivity _this2 = (FCGActiveLessonListActivity) activity;
                int mode2 = this.mode;
                ArrayList items2 = this.items;
                String keyword2 = this.keyword;
                int page2 = this.page;
                int pageCount2 = this.pageCount;
                long updateTime2 = this.updateTime;
                final int defaultMode2 = FCGActiveLessonListActivity.NONE;
                try {
                    final InterestPagingState ps2 = _this2.pagingState;
                    ArrayList allItems2 = ps2.items;
                    if (mode2 == 1) {
                        ps2.latestGetMorePosition = -1;
                        allItems2 = items2;
                    } else {
                        allItems2.addAll(items2);
                    }
                    ps2.resetGetMorePosition(items2, keyword2, page2, pageCount2);
                    ps2.rangeNum = page2;
                    ps2.ageRangeNum = pageCount2;
                    ps2.items = allItems2;
                    ps2.cursor = updateTime2;
                    ps2.hasMore = keyword2 != null && "Y".equals(keyword2);
                    ps2.showMoreButton = !ps2.hasMore;
                    _this2.reloadData();
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                }
                break;
            default:
                FCGDiscoveryEventListActivity _this3 = (FCGDiscoveryEventListActivity) activity;
                int mode3 = this.mode;
                ArrayList items3 = this.items;
                String keyword3 = this.keyword;
                int page3 = this.page;
                int pageCount3 = this.pageCount;
                long updateTime3 = this.updateTime;
                final int defaultMode3 = FCGDiscoveryEventListActivity.NONE;
                try {
                    final InterestPagingState ps3 = _this3.pagingState;
                    ArrayList allItems3 = ps3.items;
                    if (mode3 == 1) {
                        ps3.latestGetMorePosition = -1;
                        allItems3 = items3;
                    } else {
                        allItems3.addAll(items3);
                    }
                    ps3.resetGetMorePosition(items3, keyword3, page3, pageCount3);
                    ps3.rangeNum = page3;
                    ps3.ageRangeNum = pageCount3;
                    ps3.items = allItems3;
                    ps3.cursor = updateTime3;
                    ps3.hasMore = keyword3 != null && "Y".equals(keyword3);
                    ps3.showMoreButton = !ps3.hasMore;
                    _this3.reloadData();
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                }
                break;
        }
    }
}
