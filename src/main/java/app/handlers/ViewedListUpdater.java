/*
 * Runnable that merges one page of results into a paging list on one of three host activities and
 * refreshes it. run casts the host by actionId: to FCGRcmdEventListActivity for 0,
 * FCGViewedClusterListActivity for 1 and FCViewedListActivity otherwise, so the id must match the
 * host's class. Mode 1 replaces the list and resets latestGetMorePosition to -1; any other mode
 * appends. cursor takes the page's timestamp, and the flag decides whether the more button shows.
 */
package app.handlers;

import android.content.Context;

import app.base.ToolbarActivity;
import app.core.AppContext;
import app.state.InterestPagingState;
import app.state.PagingState;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCGRcmdEventListActivity;
import com.dralevel.somoim.ui.FCGViewedClusterListActivity;
import com.dralevel.somoim.ui.FCViewedListActivity;

import java.util.ArrayList;

public final class ViewedListUpdater implements Runnable {

    public final int actionId;
    public final ToolbarActivity host;
    public final int resetMode;
    public final ArrayList items;
    public final long timestamp;
    public final String flag;

    public ViewedListUpdater(ToolbarActivity host, int mode,
            ArrayList data, long time, String flag, int id) {
        this.actionId = id;
        this.host = host;
        this.resetMode = mode;
        this.items = data;
        this.timestamp = time;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int action = this.actionId;
        switch (action) {
    default: {
    FCViewedListActivity act = (FCViewedListActivity)this.host;
    int mode = this.resetMode;
    ArrayList data = this.items;
    long time = this.timestamp;
    String flag = this.flag;
    int none = FCViewedListActivity.DEFAULT_FROM_TYPE;
    try {
    PagingState state = act.pagingState;
    // Mode 1 replaces the list, any other mode appends to it
    if (mode == 1) {
    state.latestGetMorePosition = -1;
    // act.groups becomes the very list object passed in as items.
    act.groups = data;
    } else {
    act.groups.addAll(data);
    }
    state.cursor = time;
    // Only the exact string Y marks the end: with N, eof is false and showMoreButton true. A null
    // flag throws after the list has already changed, and the exception is logged.
    state.eof = flag.equals("Y");
    boolean eof = state.eof;
    state.showMoreButton = !eof;
    act.reloadData();
    Context ctx = AppContext.context;
    } catch (Exception ex2) { SomoimHelper.logException(ex2); }
    return;
    }
    case 0: {
    FCGRcmdEventListActivity act = (FCGRcmdEventListActivity)this.host;
    int mode = this.resetMode;
    ArrayList data = this.items;
    long time = this.timestamp;
    String flag = this.flag;
    int none = FCGRcmdEventListActivity.ZERO;
    try {
    InterestPagingState state = act.eventState;
    ArrayList evs = state.items;
    if (mode == 1) {
    state.latestGetMorePosition = -1;
    } else {
    // Appending adds to the existing items list in place and stores that same list back, so the
    // page's own list is left as is.
    evs.addAll(data);
    data = evs;
    }
    state.items = data;
    state.cursor = time;
    state.eof = flag.equals("Y");
    boolean eof = state.eof;
    state.showMoreButton = !eof;
    act.reloadData();
    Context ctx = AppContext.context;
    } catch (Exception ex2) { SomoimHelper.logException(ex2); }
    return;
    }
    case 1: {
    FCGViewedClusterListActivity act = (FCGViewedClusterListActivity)this.host;
    int mode = this.resetMode;
    ArrayList data = this.items;
    long time = this.timestamp;
    String flag = this.flag;
    int none = FCGViewedClusterListActivity.DEFAULT_UNSET;
    try {
    InterestPagingState state = act.viewedData;
    ArrayList evs = state.items;
    if (mode == 1) {
    state.latestGetMorePosition = -1;
    } else {
    evs.addAll(data);
    data = evs;
    }
    state.items = data;
    state.cursor = time;
    state.eof = flag.equals("Y");
    boolean eof = state.eof;
    state.showMoreButton = !eof;
    act.reloadData();
    Context ctx = AppContext.context;
    } catch (Exception ex2) { SomoimHelper.logException(ex2); }
    return;
    }
    }

}
}
