/*
 * Tracks the state of a paged list load: the server cursor, end-of-data and request-in-flight
 * flags, UI flags for loading and the more button, and the last position that triggered a load.
 * shouldGetMore reads these flags to decide whether a scroll position should fetch the next page,
 * and copy or clone snapshots the whole state.
 */
package app.state;

import app.util.SomoimHelper;

public class PagingState implements Cloneable {

    public boolean shouldRequestToServer = true;
    /**
     * The two volatile request flags make writes from one thread visible to reads on another.
     */
    public volatile boolean runningRequestToServer = false;
    public long cursor = 0;
    public boolean eof = false;

    public volatile boolean didRequestToServer;

    public boolean showMoreButton = false;

    public int latestGetMorePosition = -1;
    public boolean shouldStopAutoGetMore = false;

    public boolean hasMore = false;
    public boolean showLoading = false;
    public boolean hasFailed = false;


    /**
     * Object.clone copies every field, and since all fields are primitives, the copy shares
     * nothing with the original. clone calls copy, which calls super.clone, so the two do not
     * recurse into each other.
     */
    public PagingState copy() throws CloneNotSupportedException {
        PagingState clone = (PagingState) super.clone();
        return clone;
    }


    // Decides whether scrolling to this position should load the next page.
    public final boolean shouldGetMore( int position, int count, int vcount ) {

        if ( eof )
            return false;

        if ( position == latestGetMorePosition )
            return false;

        if ( shouldStopAutoGetMore )
            return false;


        int threshold = count - vcount;
        if ( threshold < 10 )
            threshold = 10;

        if ( position == threshold )
            return true;

        if ( position >= count - 1 )
            return true;

        return false;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public String toString() {
        String s = "(";
        s += ", cursor: " + SomoimHelper.formatTimeValue(this.cursor);
        s += ", eof: " + this.eof;
        s += ", shouldRequestToServer: " + this.shouldRequestToServer;
        s += ", runningRequestToServer: " + this.runningRequestToServer;
        s += ", didRequestToServer: " + this.didRequestToServer;
        s += ", showMoreButton: " + this.showMoreButton;
        s += ", latestGetMorePosition: " + this.latestGetMorePosition;
        s += ", shouldStopAutoGetMore: " + this.shouldStopAutoGetMore;
        s += ")";
        return s;
    }
}
