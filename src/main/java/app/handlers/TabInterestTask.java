/*
 * Applies one page of interest-tab results to a paging state held by the activity, then reloads
 * and posts UI follow-up tasks. Action 0 writes into rcmdEventState and any other action into
 * viewedState. Both branches merge the page and set cursor, eof and showMoreButton the same way.
 * The page list, cursor time and state string arrive through the constructor, so each task carries
 * exactly one page.
 */
package app.handlers;

import android.content.Context;

import app.core.AppContext;
import app.state.InterestPagingState;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCTabInterestActivity;

import java.util.ArrayList;

/**
 * reset 1 replaces the shown list with items, any other value appends items to it; state "Y" marks
 * the last page and time becomes the new cursor.
 */
public final class TabInterestTask implements Runnable {
    public final int action;
    public final FCTabInterestActivity activity;
    public final int reset;
    public final ArrayList items;
    public final long time;
    public final String state;

    public TabInterestTask(FCTabInterestActivity activity, int reset, ArrayList items, long time, String state, int action) {
        this.action = action;
        this.activity = activity;
        this.reset = reset;
        this.items = items;
        this.time = time;
        this.state = state;
    }

    @Override
    public final void run() {
        FCTabInterestActivity activity;
        switch (action) {
            case 0:
                activity = this.activity;
                boolean active = FCTabInterestActivity.needsRefresh;
                try {
                    int myReset = reset;
                    ArrayList myItems = items;
                    long myTime = time;
                    String myState = state;
                    InterestPagingState pagingState = activity.rcmdEventState;
                    ArrayList oldItems = pagingState.items;
                    // A reset page replaces the list and sets latestGetMorePosition to -1;
                    // otherwise the new items are appended to the existing list object, which is
                    // kept. With 20 old items and 10 new ones, reset 0 leaves 30 in the same list,
                    // while reset 1 leaves only the 10 new ones.
                    if (myReset == 1) {
                        pagingState.latestGetMorePosition = -1;
                    } else {
                        oldItems.addAll(myItems);
                        myItems = oldItems;
                    }
                    pagingState.items = myItems;
                    pagingState.cursor = myTime;
                    // Only state "Y" means the end; showMoreButton is its opposite, so the more
                    // button hides on the last page. A null state throws here and is logged.
                    pagingState.eof = myState.equals("Y");
                    pagingState.showMoreButton = !pagingState.eof;
                    activity.reloadData();
                    // After the data reload, task 14 is posted to the UI thread.
                    activity.runOnUiThread(new InterestTabTask2(activity, 14));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                return;

            default:
                activity = this.activity;
                active = FCTabInterestActivity.needsRefresh;
                try {
                    int myReset = reset;
                    ArrayList myItems = items;
                    long myTime = time;
                    String myState = state;
                    // Same merge as above, applied to the viewed list's own paging state.
                    InterestPagingState pagingState = activity.viewedState;
                    ArrayList oldItems = pagingState.items;
                    if (myReset == 1) {
                        pagingState.latestGetMorePosition = -1;
                    } else {
                        oldItems.addAll(myItems);
                        myItems = oldItems;
                    }
                    pagingState.items = myItems;
                    pagingState.cursor = myTime;
                    pagingState.eof = myState.equals("Y");
                    pagingState.showMoreButton = !pagingState.eof;
                    activity.reloadData();
                    // Task 24 is posted only for a reset page, ahead of task 18, which is posted
                    // for every page; both go through runOnUiThread in that order.
                    if (myReset == 1) {
                        activity.runOnUiThread(new InterestTabTask2(activity, 24));
                    }
                    activity.runOnUiThread(new InterestTabTask2(activity, 18));
                    Context context = AppContext.context;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                return;
        }
    }
}
