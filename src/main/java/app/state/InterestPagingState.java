/*
 * Keeps paging state for one interest's group list. Loaded MoimGroup items are shown five per page
 * over at most three pages, and nextPage steps through those pages and wraps back to page 0. The
 * page item count and the page items both come from scanning the list for indices inside the
 * current page window. The adapter listener is held through a weak reference behind synchronized
 * accessors, and copy and clone return a clone with its own item list.
 */
package app.state;

import android.content.Context;

import app.base.SectionListAdapter;
import app.check.MiscUtils;
import app.core.AppContext;
import app.model.MoimGroup;
import app.util.SomoimHelper;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class InterestPagingState extends PagingState {

    public String interestId;
    public int rangeNum;
    public int ageRangeNum;
    public int page;
    /**
     * Loaded groups. Every paging method treats null the same as an empty list.
     */
    public ArrayList<MoimGroup> items = new ArrayList<>();
    public int loadedCount;
    public WeakReference<SectionListAdapter> listenerRef;
    /**
     * Marked volatile so a write from one thread is seen by others without locking.
     */
    public volatile boolean loading;
    /**
     * Items per page. It sets both the page count and the window page*pageSize to page*pageSize+4.
     */
    public final int pageSize = 5;
    /**
     * Page cap. While it is positive, getPageCount never returns more than this.
     */
    public final int maxPages = 3;
    public int groupType;
    public int totalCount;

    /**
     * 페이지 개수를 계산한다.
     *
     * @return 페이지 개수
     */
    public int getPageCount() {
        // Ceiling division, then the cap. For example, 12 items give 12/5=2 plus 1 for the
        // remainder of 2, so 3 pages. 20 items give 4, capped to 3, and 0 items give 0.
        int count = getItemCount();
        if (count > 0) {
            int pages = count / pageSize;
            if (count % pageSize != 0) {
                pages++;
            }
            count = pages;
        }
        if (maxPages > 0 && count > maxPages) {
            count = maxPages;
        }
        return count;
    }

    /**
     * 아이템을 담고 있는지 여부를 반환한다.
     *
     * @return 아이템들을 가지고 있는지 여부
     */
    public boolean hasItems() {
        return getItemCount() > 0;
    }

    /**
     * 아이템 전체 개수를 반환한다.
     *
     * @return 아이템 개수
     */
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * 다음(0:첫) 페이지로 이동한다.
     */
    public void nextPage() {
        // Trace with 12 items. Page 0 has 7 items after it, so page becomes 1. Page 1 leaves 2, so
        // page becomes 2. Page 2 is the last page allowed, so it wraps to 0. With 20 items, the
        // cap means indices 15 to 19 are never reached. An empty list always lands on 0.
        if (page < getPageCount() - 1) {
            int left = getItemCount() - (page * pageSize + getPageItemCount());
            if (left > 0) {
                page++;
            } else {
                page = 0;
            }
        } else {
            page = 0;
        }
    }

    /**
     * 현재 페이지 아이템 개수를 반환한다.
     *
     * @return 현재 페이지 아이템 개수
     */
    public int getPageItemCount() {
        final ArrayList items = this.items;
        // Page 1's window is indices 5 to 9. A short last page counts only what exists, for
        // example 2 on page 2 with 12 items.
        final int itemPosition = page * pageSize;
        final int itemPositionEnd = itemPosition + pageSize - 1;
        int pageItemCount = 0;
        if (items != null && !items.isEmpty()) {
            int index = 0;
            for (Object item : items) {
                if (index >= itemPosition && index <= itemPositionEnd) {
                    pageItemCount++;
                }
                index++;
            }
        }
        return pageItemCount;
    }

    /**
     * 현재 페이지 아이템을 반환한다.
     *
     * @return 현재 페이지 아이템
     */
    public ArrayList getPageItems() {
        final ArrayList items = this.items;
        final int itemPosition = page * pageSize;
        final int itemPositionEnd = itemPosition + pageSize - 1;
        if (items != null && !items.isEmpty()) {
            int index = 0;
            // A new list is built on each call, so changing it never touches items. A null or
            // empty items gives a fresh empty list.
            ArrayList pageItems = new ArrayList<>();
            for (Object item : items) {
                if (index >= itemPosition && index <= itemPositionEnd) {
                    pageItems.add(item);
                }
                index++;
            }
            return pageItems;
        }
        return new ArrayList();
    }

    public synchronized void setListener(SectionListAdapter listener) {
        if (listener != null) {
            // The weak reference lets the adapter be garbage-collected, after which getListener
            // returns null.
            listenerRef = new WeakReference<>(listener);
        } else {
            listenerRef = null;
        }
    }

    public synchronized SectionListAdapter getListener() {
        if (listenerRef != null) {
            return listenerRef.get();
        }
        return null;
    }

    @Override
    public InterestPagingState copy() throws CloneNotSupportedException {
        // The items list is cloned after super.copy, so adding to or removing from the clone's
        // list leaves this one alone. ArrayList.clone is shallow, though, so the MoimGroup objects
        // are shared.
        InterestPagingState clone = (InterestPagingState) super.copy();
        if (items != null) clone.items = (ArrayList) items.clone();
        return clone;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so clone also hands back its own item list.
        return copy();
    }

    @Override
    public String toString() {
        // Debug text that mixes this class's filters with paging flags inherited from PagingState.
        return "(interest1Id: " + SomoimHelper.withInterestName(interestId) +
                ", cursor: " + SomoimHelper.formatTimeValue(cursor) +
                ", eof: " + eof +
                ", rangeNum: " + rangeNum +
                ", ageRangeNum: " + ageRangeNum +
                ", listCount: " + getItemCount() +
                ", shouldRequestToServer: " + shouldRequestToServer +
                ", runningRequestToServer: " + runningRequestToServer +
                ", showMoreButton: " + showMoreButton +
                ", latestGetMorePosition: " + latestGetMorePosition +
                ", shouldStopAutoGetMore: " + shouldStopAutoGetMore + ")";
    }

    public void resetGetMorePosition(ArrayList responseItems, String eofFromServer, int rangeNum2, int ageNum2) {
        // Three conditions must all hold: the server's eof flag is not yes, the response is null
        // or empty, and rangeNum2 or ageNum2 differs from the stored value. Example: stored range
        // 1 and age 2, a call with 1 and 3 and an empty non-eof response resets the position to
        // -1, while a call with 1 and 2 leaves it as is.
        if (!MiscUtils.isYesFlag(eofFromServer) && (responseItems == null || responseItems.size() == 0) && !(rangeNum == rangeNum2 && ageRangeNum == ageNum2)) {
            Context context = AppContext.context;
            latestGetMorePosition = -1;
        }
    }

}
