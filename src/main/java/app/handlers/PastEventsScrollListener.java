package app.handlers;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.ui.FCPastEventsActivity;

import app.util.TextHelper;

public final class PastEventsScrollListener extends RecyclerView.OnScrollListener {
	public final FCPastEventsActivity activity;
	public final LinearLayoutManager layoutManager;

	public PastEventsScrollListener(FCPastEventsActivity activity, LinearLayoutManager layoutManager) {
		this.activity = activity;
		this.layoutManager = layoutManager;
	}

	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		int count;
		// Only downward scrolls can trigger a load, and only when the count is within 3 of the last completely visible position.
		if (dy > 0 && (count = layoutManager.getItemCount()) <= layoutManager.findLastCompletelyVisibleItemPosition() + 3) {
			FCPastEventsActivity pastEventsActivity = activity;
			// A blank lastCursor means there are no more pages.
			if (!pastEventsActivity.loading && !TextHelper.isBlank(pastEventsActivity.lastCursor)) {
				// The flag is set before the loader is queued, so further scroll events do not
				// start a second load.
				activity.loading = true;
				FCPastEventsActivity pastEventsActivity2 = activity;
				pastEventsActivity2.postToApp(new PastEventsLoader(pastEventsActivity2, pastEventsActivity2.lastCursor, true));
			}
		}
	}
}
