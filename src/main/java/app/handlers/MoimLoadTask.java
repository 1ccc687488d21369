/*
 * Merges a fetched page of groups into a paging state owned by the caller, then reloads the
 * activity's data and schedules a UI follow-up. Both kinds copy the sort order, total count and
 * cursor into the state and derive the end and more-button flags from the viewed flag. They differ
 * in mode 1: kind 0 appends to the existing list, creating it if absent, while other kinds replace
 * the list with the new page.
 */
package app.handlers;

import app.state.InterestPagingState;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCDrariRexActivity;

import java.util.ArrayList;

public final class MoimLoadTask implements Runnable {

    public final int kind;
    public final FCDrariRexActivity activity;
    public final InterestPagingState group;
    public final int mode;
    public final ArrayList list;
    public final int sortOrder;
    public final int totalCount;
    public final long timestamp;
    public final String viewedFlag;

    public MoimLoadTask(FCDrariRexActivity activity, InterestPagingState group, int mode, ArrayList list, int sortOrder, int totalCount, long timestamp, String viewedFlag, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.group = group;
        this.mode = mode;
        this.list = list;
        this.sortOrder = sortOrder;
        this.totalCount = totalCount;
        this.timestamp = timestamp;
        this.viewedFlag = viewedFlag;
    }
    @Override
    public final void run() {
        boolean isLastPage = false;
        switch (this.kind) {
            case 0:
                final FCDrariRexActivity activity = this.activity;
                final InterestPagingState group = this.group;
                final int mode = this.mode;
                final ArrayList list = this.list;
                final int sortOrder = this.sortOrder;
                final int totalCount = this.totalCount;
                final long timestamp = this.timestamp;
                final String viewedFlag = this.viewedFlag;
                try {
                    ArrayList items = group.items;
                    // In mode 1 a null list is replaced with a new one before appending, and the
                    // get-more marker is reset to -1; other modes append to the list already
                    // stored.
                    if (mode == 1) {
                        if (items == null) {
                            items = new ArrayList();
                        }
                        items.addAll(list);
                        group.latestGetMorePosition = -1;
                    } else {
                        items.addAll(list);
                    }
                    // The sort order goes into rangeNum and the total count into ageRangeNum.
                    group.rangeNum = sortOrder;
                    group.ageRangeNum = totalCount;
                    group.items = items;
                    group.cursor = timestamp;
                    // A null flag counts as not last, so paging stays open and the more button
                    // shows; only the exact "Y" ends paging.
                    isLastPage = (((viewedFlag != null) && viewedFlag.equals("Y")) ? true : false);
                    group.eof = isLastPage;
                    group.showMoreButton = !isLastPage;
                    activity.reloadData();
                    // The UI task receives the group and runs 100 ms after the reload is
                    // requested.
                    activity.postDelayed2(new UiTask(activity, 27, group), 100L);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            default:
                final FCDrariRexActivity activity2 = this.activity;
                final InterestPagingState group2 = this.group;
                final int mode2 = this.mode;
                ArrayList list2 = this.list;
                final int sortOrder2 = this.sortOrder;
                final int totalCount2 = this.totalCount;
                final long timestamp2 = this.timestamp;
                final String viewedFlag2 = this.viewedFlag;
                try {
                    ArrayList items2 = group2.items;
                    // Mode 1 resets the marker and stores the new page itself as the whole list;
                    // other modes append the page to the stored list and keep that list.
                    if (mode2 == 1) {
                        group2.latestGetMorePosition = -1;
                    } else {
                        items2.addAll(list2);
                        list2 = items2;
                    }
                    group2.rangeNum = sortOrder2;
                    group2.ageRangeNum = totalCount2;
                    group2.items = list2;
                    group2.cursor = timestamp2;
                    isLastPage = ((viewedFlag2 != null) && viewedFlag2.equals("Y") ? true : false);
                    group2.eof = isLastPage;
                    group2.showMoreButton = !isLastPage;
                    activity2.reloadData();
                    // Unlike kind 0, the follow-up runs on the UI thread with no delay.
                    activity2.runOnUiThread(new MoimActivityRunnable(activity2, 0));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
        }
    }
}
