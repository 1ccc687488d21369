/*
 * Paging state for a list that also keeps the loaded items, a count and a ChatIdMap. copy and
 * clone both return a PagedListState whose items list is its own. toString prints the cursor and
 * paging flags as one line of text.
 */
package app.state;

import app.model.ChatIdMap;
import app.util.SomoimHelper;

import java.util.ArrayList;

public final class PagedListState extends PagingState 
{
	public ArrayList items = new ArrayList();
    public int count;
    public ChatIdMap requestState = new ChatIdMap();

	@Override
	public PagingState copy() throws CloneNotSupportedException {
		PagedListState ret = (PagedListState) super.copy();
		if (items != null) {
			// ArrayList.clone is shallow. Adding to or removing from the copy's list leaves the
			// original list alone, but both lists hold the same item objects.
			ret.items = (ArrayList) items.clone();
		}
		return ret;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return this.copy();
	}

	@Override
	public String toString() {
        String timeStr = SomoimHelper.formatTimeValue(cursor);
		String ret = "(";
		
		ret += ", cursor: " + timeStr;
		ret += ", eof: " + eof;
		// rangeNum and ageRangeNum always print as 0.
		ret += ", rangeNum: " + 0;
		ret += ", ageRangeNum: " + 0;
		ret += ", listCount: " + (items != null ? items.size() : 0);

		ret += ", shouldRequestToServer: " + shouldRequestToServer;
		ret += ", runningRequestToServer: " + runningRequestToServer;
		
		ret += ", showMoreButton: " + showMoreButton;
		ret += ", latestGetMorePosition: " + latestGetMorePosition;
		ret += ", shouldStopAutoGetMore: " + shouldStopAutoGetMore;
		
		ret += ")";
		
		return ret;
	}
}
