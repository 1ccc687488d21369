/*
 * Applies one loaded page of a paged list to an InterestPagingState and then refreshes the owning
 * TabInterestFragment. The creator fills every field up front, and run later picks one of six
 * branches by kind. Every branch merges the new items into state.items, hands the page to
 * resetGetMorePosition, overwrites the paging fields and reloads the adapter. The branches differ
 * only in how kind 3 merges on a replace, which section name is marked loaded, and which follow-up
 * tasks are handed to runOnUi.
 */
package app.handlers;

import android.content.Context;

import app.core.AppContext;
import app.state.InterestPagingState;
import app.util.SomoimHelper;

import java.util.ArrayList;

/**
 * All fields are final, so running the same instance twice applies the same page twice, and when
 * mode is not 1 it appends those items a second time.
 */
public final class DiscoveryUpdateTask implements Runnable {
    public final InterestPagingState state;
    /**
     * 1 asks for a fresh list and resets latestGetMorePosition to -1; any other value appends the
     * page to state.items.
     */
    public final int mode;
    /**
     * In replace mode for every kind but 3, this same list object becomes state.items, so later
     * changes the caller makes to it show up in the state.
     */
    public final ArrayList items;
    public final TabInterestFragment owner;
    public final int total;
    /**
     * Passed unchanged to resetGetMorePosition, then turned into hasMore and eof.
     */
    public final String flag;
    public final int pageIndex;
    /**
     * Stored unchanged as state.cursor.
     */
    public final long timestamp;
    /**
     * Chooses the branch in run: 0 to 4 each have their own follow-ups, and every other value
     * falls to the default branch.
     */
    public final int kind;

    public DiscoveryUpdateTask(TabInterestFragment owner, InterestPagingState state, int mode, ArrayList items, String flag, int total, int pageIndex, long timestamp, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
        this.mode = mode;
        this.items = items;
        this.flag = flag;
        this.total = total;
        this.pageIndex = pageIndex;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TabInterestFragment owner = this.owner;
                InterestPagingState state = this.state;
                int mode = this.mode;
                ArrayList items = this.items;
                String flag = this.flag;
                int total = this.total;
                int pageIndex = this.pageIndex;
                long timestamp = this.timestamp;
                try {
                    // Starts from the existing list so that append mode grows it in place; if
                    // state.items is null, addAll throws before any state field is written and the
                    // exception is only logged, leaving the state as it was.
                    ArrayList current = state.items;
                    // Example: with 10 items held and a page of 5, mode 1 leaves state.items as
                    // those 5 and any other mode leaves 15.
                    if (mode == 1) {
                        // A replace discards the old list, so the load-more position kept for it
                        // is cleared to -1.
                        state.latestGetMorePosition = -1;
                        current = items;
                    }
                    else {
                        current.addAll(items);
                    }
                    // Runs before the fields below are written, so it still sees the previous
                    // totalCount, page, cursor and end flags; in append mode state.items already
                    // holds the new items at this point, in replace mode it still holds the old
                    // list.
                    state.resetGetMorePosition(items, flag, total, pageIndex);
                    state.totalCount = total;
                    state.page = pageIndex;
                    state.items = current;
                    state.cursor = timestamp;
                    // Only an exact "Y" marks the end. reachedEnd is always the inverse of
                    // hasMore.
                    state.hasMore = !"Y".equals(flag);
                    state.eof = !state.hasMore;
                    // Runs after every state write; if it throws, the state stays updated but the
                    // follow-up task below is never handed to runOnUi.
                    owner.reloadAdapter();
                    owner.runOnUi(new TabRefreshTask(state, 7));
                    Context appContext = AppContext.context;
                }
                catch (Exception ex) {
                    // The exception is logged and swallowed, and any fields written before it keep
                    // their new values.
                    SomoimHelper.logException(ex);
                }
                return;
            }
            case 1: {
                TabInterestFragment owner = this.owner;
                InterestPagingState state = this.state;
                int mode = this.mode;
                ArrayList items = this.items;
                String flag = this.flag;
                int total = this.total;
                int pageIndex = this.pageIndex;
                long timestamp = this.timestamp;
                try {
                    ArrayList current = state.items;
                    if (mode == 1) {
                        state.latestGetMorePosition = -1;
                        current = items;
                    }
                    else {
                        current.addAll(items);
                    }
                    state.resetGetMorePosition(items, flag, total, pageIndex);
                    state.totalCount = total;
                    state.page = pageIndex;
                    state.items = current;
                    state.cursor = timestamp;
                    state.hasMore = !"Y".equals(flag);
                    state.eof = !state.hasMore;
                    // Same merge as kind 0, but nothing follows the adapter reload.
                    owner.reloadAdapter();
                    Context appContext = AppContext.context;
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                return;
            }
            case 2: {
                TabInterestFragment owner = this.owner;
                InterestPagingState state = this.state;
                int mode = this.mode;
                ArrayList items = this.items;
                String flag = this.flag;
                int total = this.total;
                int pageIndex = this.pageIndex;
                long timestamp = this.timestamp;
                try {
                    ArrayList current = state.items;
                    if (mode == 1) {
                        state.latestGetMorePosition = -1;
                        current = items;
                    }
                    else {
                        current.addAll(items);
                    }
                    state.resetGetMorePosition(items, flag, total, pageIndex);
                    state.totalCount = total;
                    state.page = pageIndex;
                    state.items = current;
                    state.cursor = timestamp;
                    state.hasMore = !"Y".equals(flag);
                    state.eof = !state.hasMore;
                    // The section is marked loaded before the adapter reload, and the three
                    // follow-ups go to runOnUi in this order: group load 20, tab refresh 6, group
                    // load 26.
                    owner.markSectionLoaded("new_moim");
                    owner.reloadAdapter();
                    owner.runOnUi(new GroupLoadRunnable(owner, 20));
                    owner.runOnUi(new TabRefreshTask(state, 6));
                    owner.runOnUi(new GroupLoadRunnable(owner, 26));
                    Context appContext = AppContext.context;
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                return;
            }
            case 3: {
                TabInterestFragment owner = this.owner;
                InterestPagingState state = this.state;
                int mode = this.mode;
                ArrayList items = this.items;
                String flag = this.flag;
                int total = this.total;
                int pageIndex = this.pageIndex;
                long timestamp = this.timestamp;
                try {
                    ArrayList current = state.items;
                    // Unlike the other kinds, mode 1 here keeps the old entries and appends to
                    // state.items, or to a fresh list when that is null; 10 held plus 5 arriving
                    // give 15 in either mode, and only latestGetMorePosition differs.
                    if (mode == 1) {
                        if (current == null) {
                            current = new ArrayList();
                        }
                        current.addAll(items);
                        state.latestGetMorePosition = -1;
                    }
                    else {
                        // Append mode still throws on a null state.items, and that exception is
                        // only logged.
                        current.addAll(items);
                    }
                    state.resetGetMorePosition(items, flag, total, pageIndex);
                    state.totalCount = total;
                    state.page = pageIndex;
                    state.items = current;
                    state.cursor = timestamp;
                    state.hasMore = !"Y".equals(flag);
                    state.eof = !state.hasMore;
                    owner.reloadAdapter();
                    owner.runOnUi(new TabRefreshTask(state, 5));
                    Context appContext = AppContext.context;
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                return;
            }
            case 4: {
                TabInterestFragment owner = this.owner;
                InterestPagingState state = this.state;
                int mode = this.mode;
                ArrayList items = this.items;
                String flag = this.flag;
                int total = this.total;
                int pageIndex = this.pageIndex;
                long timestamp = this.timestamp;
                try {
                    ArrayList current = state.items;
                    if (mode == 1) {
                        state.latestGetMorePosition = -1;
                        current = items;
                    }
                    else {
                        current.addAll(items);
                    }
                    state.resetGetMorePosition(items, flag, total, pageIndex);
                    state.totalCount = total;
                    state.page = pageIndex;
                    state.items = current;
                    state.cursor = timestamp;
                    state.hasMore = !"Y".equals(flag);
                    state.eof = !state.hasMore;
                    owner.markSectionLoaded("new_user_events");
                    owner.reloadAdapter();
                    owner.runOnUi(new GroupLoadRunnable(owner, 28));
                    Context appContext = AppContext.context;
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                return;
            }
            // Reached by any kind other than 0 to 4; it merges the same way as kind 0 and marks
            // keeped_rcmd_events loaded.
            default: {
                TabInterestFragment owner = this.owner;
                InterestPagingState state = this.state;
                int mode = this.mode;
                ArrayList items = this.items;
                String flag = this.flag;
                int total = this.total;
                int pageIndex = this.pageIndex;
                long timestamp = this.timestamp;
                try {
                    ArrayList recommend = state.items;
                    if (mode == 1) {
                        state.latestGetMorePosition = -1;
                        recommend = items;
                    }
                    else {
                        recommend.addAll(items);
                    }
                    state.resetGetMorePosition(items, flag, total, pageIndex);
                    state.totalCount = total;
                    state.page = pageIndex;
                    state.items = recommend;
                    state.cursor = timestamp;
                    state.hasMore = !"Y".equals(flag);
                    state.eof = !state.hasMore;
                    owner.markSectionLoaded("keeped_rcmd_events");
                    owner.reloadAdapter();
                    owner.runOnUi(new GroupLoadRunnable(owner, 5));
                    Context appContext = AppContext.context;
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                return;
            }
        }
    }
}
