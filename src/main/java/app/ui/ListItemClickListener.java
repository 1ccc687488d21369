/*
 * Relays clicks in a search result list to TodayEventPopup. Kind 0 selects no group. Any other
 * kind selects the item whose list index equals the clicked view's id.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

import app.model.MoimGroup;

public final class ListItemClickListener implements View.OnClickListener {
	public final int kind;
	public final SearchResultAdapter owner;

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0:
				TodayEventPopup.onGroupSelected((TodayEventPopup) this.owner.context, null);
				return;
			default:
				SearchResultAdapter adapter = this.owner;
				int index = view.getId();
				ArrayList<MoimGroup> items = (ArrayList<MoimGroup>) adapter.items;
				// A null list or an id at or past the list size yields null, the same as kind 0.
				// For example, id 5 with 3 items selects nothing.
				MoimGroup item = items != null && items.size() > index ? items.get(index) : null;
				TodayEventPopup.onGroupSelected((TodayEventPopup) adapter.context, item);
				return;
		}
	}

	public ListItemClickListener(SearchResultAdapter owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}
}
