/*
 * Holds the paging state of one server-backed list: whether a request is due or running, the
 * cursor and end-of-data flag, and where the last fetch of more rows began. From a scroll position
 * it decides whether to fetch more. In debug mode it also marks one row by position with a gray
 * background.
 */
package com.dralevel.somoim.list;

import android.view.View;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCColor;

public class FCListData {

    /**
     * 서버에 데이터를 request 해야하는 상태인지 확인.
     */
    public boolean shouldRequestToServer = true;

    /**
     * 현재 서버 요청이 진행중인지 확인.
     */
    public volatile boolean runningRequestToServer = false;

    public long cursor = 0;

    public boolean eof = false;

    public boolean showMoreButton = false;


    /**
     * 마지막으로 새로운 데이터 가져오기를 시작한 position.
     */
    public int latestGetMorePosition = -1;

    /**
     * true 이면 더이상 자동으로 가져오기 하지 않음.
     */
    public boolean shouldStopAutoGetMore = false;


    public int recentlyAddedPosition = -1;


    /**
     * Returns false once eof is set, when position equals latestGetMorePosition, or when auto
     * fetching is stopped. This method only reads latestGetMorePosition, so repeats are suppressed
     * only if the caller stores the position it fetched at. Example: 30 items with defaultItemSize
     * 15 trigger at position 15 and again at 29 or later; 20 items give 5, which is raised to 10.
     */
    public boolean shouldGetMore(int position, int currentDataSize, int defaultItemSize) {
        if (eof) {
            return false;
        } else if (position == latestGetMorePosition) {
            return false;
        } else if (shouldStopAutoGetMore) {
            return false;
        }

        // position이 (currentDataSize - defaultItemSize, 최소 10) 에 도달하거나 마지막 줄이면 request
        int offsetForHalfScreen = currentDataSize - defaultItemSize;
        if (offsetForHalfScreen < 10) offsetForHalfScreen = 10;
        if (position == offsetForHalfScreen || position >= currentDataSize - 1) {
            return true;
        }
        return false;
    }

    public int debugPosition = -1;

    /**
     * debug를 위해 .. (for debug)
     */
    public void setDebugPosition(int position) {
        if (!FCApp.debugMode) return;

        debugPosition = position;
    }


    /**
     * Resets non-matching rows to the normal selector, because a reused row view would otherwise
     * keep the gray highlight.
     */
    public void checkDebugPosition(int position, View view) {
        if (!FCApp.debugMode) return;

        if (debugPosition == position) {
            view.setBackgroundResource(FCColor.FC_GRAY);
        } else {
            view.setBackgroundResource(R.drawable.selector_listitem_color);
        }
    }

    @Override
    public String toString() {
        String ret = "";
        ret += ", shouldRequestToServer = " + shouldRequestToServer;
        ret += ", runningRequestToServer = " + runningRequestToServer;
        ret += ", cursor = " + cursor;
        ret += ", eof = " + eof;
        ret += ", showMoreButton = " + showMoreButton;
        ret += ", latestGetMorePosition = " + latestGetMorePosition;
        ret += ", shouldStopAutoGetMore = " + shouldStopAutoGetMore;
        return ret;
    }

}
