/*
 * Handles clicks on a past event row whose adapter host is an FCPastEventsActivity. Kind 0 posts a
 * PastEventTask for the event through postToApp. Any other kind opens a one-item popup menu whose
 * choice goes to PopupMenuItemListener variant 1.
 */
package app.handlers;

import android.view.View;

import app.model.Event;
import app.util.PurchaseHelper;
import com.dralevel.somoim.ui.FCPastEventsActivity;

public final class PastEventClickListener implements View.OnClickListener {
	public final int kind;

	public final EventListAdapter holder;

	public final Event event;

	public PastEventClickListener(EventListAdapter holder, Event event, int kind) {
		this.kind = kind;
		this.holder = holder;
		this.event = event;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0: {
				FCPastEventsActivity t = (FCPastEventsActivity) holder.host;
				t.postToApp(new PastEventTask(t, event, 0));
			}
			break;
			default: {
				FCPastEventsActivity t = (FCPastEventsActivity) holder.host;
				PurchaseHelper.showPopupMenu(view, t, new String[] {"정모 삭제"}, new PopupMenuItemListener(t, event, 1));
			}
			break;
		}
	}
}
