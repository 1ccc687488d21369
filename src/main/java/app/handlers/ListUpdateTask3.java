/*
 * Applies one fetched page to an InterestPagingState on a TabInterestFragment, chosen by type: 0
 * selects discoveryEventsState, 1 selects activeGroupState, and any other value selects
 * activeLessonState. mode 1 replaces the list with the new page, and any other mode appends the
 * page. The paging fields are then updated, the section is marked loaded and the adapter reloaded.
 * Runnables are then handed to runOnUi. Any exception in a branch is caught and logged, and later
 * steps of that branch are skipped.
 */
package app.handlers;

import java.util.ArrayList;

import app.state.InterestPagingState;
import app.util.SomoimHelper;

public final class ListUpdateTask3 implements Runnable {
    public final int type;
    public final TabInterestFragment host;
    public final int mode;
    public final ArrayList newItems;
    public final String flag;
    public final int offset;
    public final int limit;
    public final long timestamp;

    /**
     * The argument order differs from the field order, so callers must pass mode, offset, limit,
     * type, timestamp, flag, newItems and host in that order.
     */
    public ListUpdateTask3(int mode, int offset, int limit, int type, long timestamp, String flag, ArrayList newItems, TabInterestFragment host) {
        this.type = type;
        this.host = host;
        this.mode = mode;
        this.newItems = newItems;
        this.flag = flag;
        this.offset = offset;
        this.limit = limit;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // The branch stores offset as rangeNum, limit as ageRangeNum and timestamp as
                // cursor.
                String isEof = flag;
                int rangePosition = offset;
                int ageRange = limit;
                long rangeNum = timestamp;

                try {
                    InterestPagingState state = host.discoveryEventsState;
                    ArrayList currentItems = state.items;
                    int scrollMode = mode;
                    ArrayList newData = newItems;

                    // On replace, the new page list itself becomes state.items and
                    // latestGetMorePosition goes back to -1. On append, a null state.items makes
                    // addAll throw, and the catch logs it before any state field is written.
                    if (scrollMode == 1) {
                        state.latestGetMorePosition = -1;
                        currentItems = newData;
                    } else {
                        currentItems.addAll(newData);
                    }

                    // Called before the fields below are overwritten, so it still sees the
                    // previous rangeNum, ageRangeNum, cursor and eof together with the new page.
                    state.resetGetMorePosition(newData, isEof, rangePosition, ageRange);
                    state.rangeNum = rangePosition;
                    state.ageRangeNum = ageRange;
                    state.items = currentItems;
                    state.cursor = rangeNum;
                    // Only the exact string "Y" means the end. null or any other value, for
                    // example "N", leaves eof false, so showMoreButton becomes true.
                    state.eof = isEof != null && isEof.equals("Y");
                    state.showMoreButton = !state.eof;

                    // Each branch marks its own section key before the adapter reload.
                    host.markSectionLoaded("discovery_events");
                    host.reloadAdapter();

                    // Only a full replace posts the scroll reset; an appended page leaves the
                    // scroll position as it was.
                    if (scrollMode == 1) host.runOnUi(new ScrollResetRunnable(host, 5));
                    host.runOnUi(new GroupLoadRunnable(host, 27));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            // Same steps on activeGroupState with key "active_group", but with no scroll reset and
            // follow-up runnable 24.
            case 1:
                String isEof2 = flag;
                int rangePosition2 = offset;
                int ageRange2 = limit;
                long rangeNum2 = timestamp;

                try {
                    InterestPagingState state2 = host.activeGroupState;
                    ArrayList currentItems2 = state2.items;
                    int listMoreMode = mode;
                    ArrayList listMoreData = newItems;

                    if (listMoreMode == 1) {
                        state2.latestGetMorePosition = -1;
                        currentItems2 = listMoreData;
                    } else {
                        currentItems2.addAll(listMoreData);
                    }

                    state2.resetGetMorePosition(listMoreData, isEof2, rangePosition2, ageRange2);
                    state2.rangeNum = rangePosition2;
                    state2.ageRangeNum = ageRange2;
                    state2.items = currentItems2;
                    state2.cursor = rangeNum2;
                    state2.eof = isEof2 != null && isEof2.equals("Y");
                    state2.showMoreButton = !state2.eof;

                    host.markSectionLoaded("active_group");
                    host.reloadAdapter();
                    host.runOnUi(new GroupLoadRunnable(host, 24));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            // Same steps on activeLessonState with key "active_lesson", no scroll reset and
            // follow-up runnable 22.
            default:
                String isEof3 = flag;
                int rangePosition3 = offset;
                int ageRange3 = limit;
                long rangeNum3 = timestamp;

                try {
                    InterestPagingState state3 = host.activeLessonState;
                    ArrayList currentItems3 = state3.items;
                    int listRecommendedMode = mode;
                    ArrayList listRecommendedData = newItems;

                    if (listRecommendedMode == 1) {
                        state3.latestGetMorePosition = -1;
                        currentItems3 = listRecommendedData;
                    } else {
                        currentItems3.addAll(listRecommendedData);
                    }

                    state3.resetGetMorePosition(listRecommendedData, isEof3, rangePosition3, ageRange3);
                    state3.rangeNum = rangePosition3;
                    state3.ageRangeNum = ageRange3;
                    state3.items = currentItems3;
                    state3.cursor = rangeNum3;
                    state3.eof = isEof3 != null && isEof3.equals("Y");
                    state3.showMoreButton = !state3.eof;

                    host.markSectionLoaded("active_lesson");
                    host.reloadAdapter();
                    host.runOnUi(new GroupLoadRunnable(host, 22));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
        }
    }
}
