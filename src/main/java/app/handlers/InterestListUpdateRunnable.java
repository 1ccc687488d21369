/*
 * Applies one fetched page of interest-tab results to the activity's paging state and then
 * redraws. Mode 1 replaces the list and resets latestGetMorePosition to -1, and any other mode
 * appends the page to the existing list. The range numbers, the cursor timestamp and the end flags
 * are then copied in, the branch's flag is set to true, reloadData runs and an InterestTabTask2 is
 * posted to the UI thread. Exceptions are logged and end only that branch.
 */
package app.handlers;

import app.state.InterestPagingState;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCTabInterestActivity;

import java.util.ArrayList;

/**
 * Applies a fetched page to one of three paging states: action 0 uses activeGroupState, 1 uses
 * discoveryState, and anything else uses activeLessonState. The three branches follow one pattern and
 * should change together.
 */
public final class InterestListUpdateRunnable implements Runnable {
    public final int action;
    public final FCTabInterestActivity activity;
    public final int mode;
    public final ArrayList list;
    public final int rangeNum;
    public final int ageRangeNum;
    public final long timestamp;
    public final String hasMore;

    /**
     * Arguments come in a different order from the fields. Callers pass mode, rangeNum,
     * ageRangeNum, action, timestamp, activity, hasMore and then list.
     */
    public InterestListUpdateRunnable(int mode, int rangeNum, int ageRangeNum, int action,
                                      long timestamp, FCTabInterestActivity activity, String hasMore, ArrayList list) {
        this.action = action;
        this.activity = activity;
        this.mode = mode;
        this.list = list;
        this.rangeNum = rangeNum;
        this.ageRangeNum = ageRangeNum;
        this.timestamp = timestamp;
        this.hasMore = hasMore;
    }

    @Override
    public final void run() {
        String hasMore;
        boolean noMore = false;
        // Fields are copied into locals. In append mode, list is reassigned to the merged list
        // before it is stored back.
        long timestamp = this.timestamp;
        int ageRangeNum = this.ageRangeNum, rangeNum = this.rangeNum;
        ArrayList list = this.list;
        String str = "Y";

        switch (action) {
            case 0: {
                if (FCTabInterestActivity.needsRefresh) ;
                try {
                    InterestPagingState groupstate = activity.activeGroupState;
                    ArrayList grouplist = groupstate.items;
                    // With mode 1 the incoming list becomes the state's list as it is. Otherwise
                    // the page is appended in place, so 20 held items plus a 10-item page leave
                    // the same list object holding 30 items.
                    if (mode == 1) groupstate.latestGetMorePosition = -1;
                    else {
                        grouplist.addAll(list);
                        list = grouplist;
                    }

                    groupstate.rangeNum = rangeNum;
                    groupstate.ageRangeNum = ageRangeNum;
                    groupstate.items = list;

                    // cursor takes the timestamp supplied with the page in either mode.
                    groupstate.cursor = timestamp;
                    hasMore = this.hasMore;
                    // Only the exact string "Y" sets noMore. Null or any other value clears it,
                    // and hasMore is always its inverse.
                    if (hasMore != null && hasMore.equals("Y")) noMore = true;
                    groupstate.hasMore = !noMore;
                    groupstate.eof = noMore;

                    // activeGroupsFailed is set to true on this path, before reloadData reads the
                    // updated state.
                    activity.activeGroupsFailed = true;
                    activity.reloadData();

                    activity.runOnUiThread(new InterestTabTask2(activity, 7));
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            }
            case 1: {
                if (FCTabInterestActivity.needsRefresh) ;
                try {
                    InterestPagingState discoverystate = activity.discoveryState;
                    ArrayList discoverylist = discoverystate.items;
                    if (mode == 1) discoverystate.latestGetMorePosition = -1;
                    else {
                        discoverylist.addAll(list);
                        list = discoverylist;
                    }

                    discoverystate.rangeNum = rangeNum;
                    discoverystate.ageRangeNum = ageRangeNum;
                    discoverystate.items = list;

                    discoverystate.cursor = timestamp;
                    hasMore = this.hasMore;
                    if (hasMore != null && hasMore.equals(str)) noMore = true;
                    discoverystate.hasMore = !noMore;
                    discoverystate.eof = noMore;

                    activity.discoveryFailed = true;
                    activity.reloadData();

                    // A replaced discovery list (mode 1) first posts action 25. Every discovery
                    // update then posts action 8.
                    if (mode == 1)
                        activity.runOnUiThread(new InterestTabTask2(activity, 25));

                    activity.runOnUiThread(new InterestTabTask2(activity, 8));
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            }
            default: {
                if (FCTabInterestActivity.needsRefresh) ;
                try {
                    InterestPagingState eventstate = activity.activeLessonState;
                    ArrayList eventlist = eventstate.items;
                    if (mode == 1) eventstate.latestGetMorePosition = -1;
                    else {
                        eventlist.addAll(list);
                        list = eventlist;
                    }

                    eventstate.rangeNum = rangeNum;
                    eventstate.ageRangeNum = ageRangeNum;
                    eventstate.items = list;

                    eventstate.cursor = timestamp;
                    hasMore = this.hasMore;
                    if (hasMore != null && hasMore.equals(str)) noMore = true;
                    eventstate.hasMore = !noMore;
                    eventstate.eof = noMore;

                    // Follows the first branch's steps, using activeLessonsFailed and follow-up
                    // action 12.
                    activity.activeLessonsFailed = true;
                    activity.reloadData();

                    activity.runOnUiThread(new InterestTabTask2(activity, 12));
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            }
        }
    }
}
