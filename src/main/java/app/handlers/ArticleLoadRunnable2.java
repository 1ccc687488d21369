/*
 * Applies one loaded page of results to a shared InterestPagingState and then refreshes the
 * fragment that owns it. The constructor captures the page's items, an end-of-list flag string,
 * two range numbers and a timestamp. run copies them into the state, sets eof when the flag is
 * "Y", reloads the host's adapter and posts a refresh task to the UI. The two branches differ in
 * how mode 1 treats the existing list and in what follow-up work they schedule.
 */
package app.handlers;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import app.base.RecyclerFragment;
import app.core.AppContext;
import app.state.InterestPagingState;
import app.util.SomoimHelper;

public final class ArticleLoadRunnable2 implements Runnable {
    public final int actionKind;
    public final DrariRexFragment host;
    public final InterestPagingState data;
    public final int mode;
    public final ArrayList items;
    /**
     * Despite its name, this holds the end-of-list flag; only the exact string "Y" counts as the
     * end.
     */
    public final String filter;
    public final int pageNumber;
    public final int totalCount;
    public final long timestamp;
    /**
     * Argument order differs from the field names: rangeMax is stored in pageNumber, ageMax in
     * totalCount and updatedAt in timestamp.
     */
    public ArticleLoadRunnable2(final DrariRexFragment host, final InterestPagingState data, final int mode, final ArrayList items, final String filter, final int rangeMax, final int ageMax, final long updatedAt, final int actionKind) {
        this.actionKind = actionKind;
        this.host = host;
        this.data = data;
        this.mode = mode;
        this.items = items;
        this.filter = filter;
        this.pageNumber = rangeMax;
        this.totalCount = ageMax;
        this.timestamp = updatedAt;
    }
    @Override
    public final void run() {
        switch (this.actionKind) {
            case 0:
                final DrariRexFragment host = this.host;
                final InterestPagingState data = this.data;
                final int mode = this.mode;
                final ArrayList items = this.items;
                final String eof = this.filter;
                final int rangeMax = this.pageNumber;
                final int ageMax = this.totalCount;
                final long updatedAt = this.timestamp;
                boolean eof2 = false;
                try {
                    ArrayList items2;
                    // Mode 1 replaces the loaded list, other modes append to it
                    if (mode == 1) {
                        items2 = items;
                        // latestGetMorePosition is reset to -1 together with the list replacement.
                        data.latestGetMorePosition = -1;
                    }
                    else {
                        items2 = data.items;
                        // Appends in place, so items2 and data.items are the same list. If
                        // data.items is null this throws before any state is written, and the
                        // catch logs it and skips the reload.
                        items2.addAll(items);
                    }
                    // resetGetMorePosition receives only the new page, not the combined list,
                    // along with the flag and both range numbers.
                    data.resetGetMorePosition(items, eof, rangeMax, ageMax);
                    data.rangeNum = rangeMax;
                    data.ageRangeNum = ageMax;
                    data.items = items2;
                    data.cursor = updatedAt;
                    // A null, empty or any non-"Y" flag leaves eof false and keeps the more button
                    // shown.
                    if (eof != null && eof.equals("Y")) {
                        eof2 = true;
                    }
                    data.eof = eof2;
                    data.showMoreButton = !eof2;
                    // The state is fully written before reloadAdapter so the adapter rebuilds from
                    // the new list; the UI refresh task is posted after that.
                    host.reloadAdapter();
                    host.runOnUi(new ArticleRefreshTask(host, 2));
                    final Context context = AppContext.context;
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            default:
                final RecyclerFragment host2 = this.host;
                final InterestPagingState data2 = this.data;
                final int mode2 = this.mode;
                final ArrayList items3 = this.items;
                final String eof3 = this.filter;
                final int rangeMax2 = this.pageNumber;
                final int ageMax2 = this.totalCount;
                final long updatedAt2 = this.timestamp;
                try {
                    ArrayList items4;
                    // In this branch mode 1 also appends, either to the existing list or to a new
                    // empty one when data.items is null. Only the reset of latestGetMorePosition
                    // sets it apart from other modes.
                    if (mode2 == 1) {
                        items4 = data2.items;
                        if (items4 == null) {
                            items4 = new ArrayList();
                        }
                        items4.addAll(items3);
                        data2.latestGetMorePosition = -1;
                    }
                    else {
                        items4 = data2.items;
                        // Other modes append without a null check, so a null list throws here and
                        // the whole update is logged and skipped.
                        items4.addAll(items3);
                    }
                    data2.resetGetMorePosition(items3, eof3, rangeMax2, ageMax2);
                    data2.rangeNum = rangeMax2;
                    data2.ageRangeNum = ageMax2;
                    data2.items = items4;
                    data2.cursor = updatedAt2;
                    final boolean eof4;
                    if (eof3 != null && eof3.equals("Y")) {
                        eof4 = true;
                    }
                    else {
                        eof4 = false;
                    }
                    data2.eof = eof4;
                    data2.showMoreButton = !eof4;
                    host2.reloadAdapter();
                    host2.runOnUi(new TabRefreshTask(data2, 9));
                    // A second task runs 100 ms later. new Handler() binds to the current thread's
                    // Looper and throws on a thread without one. The inner catch logs that
                    // failure, and the state update already applied stays in place.
                    final GenericTaskRunnable delayedTask = new GenericTaskRunnable(host2, 0, data2);
                    try {
                        new Handler().postDelayed(delayedTask, 100L);
                    }
                    catch (Exception ex3) {
                        SomoimHelper.logException(ex3);
                    }
                    final Context context2 = AppContext.context;
                }
                catch (Exception ex4) {
                    SomoimHelper.logException(ex4);
                }
                break;
        }
    }
}
