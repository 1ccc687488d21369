/*
 * Wraps a ListView in a frame and draws a pinned header view over its top. WrapperAdapter puts
 * each group's header inside the row that starts the group. updateHeader picks the pinned header
 * from the first visible position's header id and slides it up as the next group's first row nears
 * the top. A data change from the caller's adapter clears the stored id, so the next updateHeader
 * rebuilds the pinned header.
 */
package com.dralevel.somoim.view.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.handlers.GestureTouchListener;
import app.ui.ListScrollListener;

/**
 * A ListView with section headers: each group's header is shown above its first row, and the
 * header of the group at the top stays pinned there (pushed up by the next group's header as it
 * arrives).
 */
public class StickyListHeadersListView extends FrameLayout {

	/** The list inside. */
	public ListView listView;
	/** The screen's own scroll listener; the list's scrolls are passed on to it. */
	public AbsListView.OnScrollListener scrollListener;

	private StickyListHeadersAdapter mAdapter;
	private View mHeader;
	/**
	 * Id of the group whose header is pinned; null means no header is shown or it must be rebuilt.
	 */
	private Long mHeaderId;
	private WrapperAdapter mWrapper;

	public StickyListHeadersListView(Context context) {
		super(context);
		init(context);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		listView = new ListView(context);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setVerticalScrollBarEnabled(isVerticalScrollBarEnabled());
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		listView.setOnScrollListener(new ListScrollListener(1, this));
	}

	public void setAdapter(StickyListHeadersAdapter adapter) {
		mAdapter = adapter;
		clearHeader();
		if (mWrapper != null) {
			// The old wrapper stops listening, so changes in the old adapter no longer reach this
			// view.
			mWrapper.mDelegate.unregisterDataSetObserver(mWrapper.mObserver);
		}
		mWrapper = adapter == null ? null : new WrapperAdapter(adapter);
		listView.setAdapter(mWrapper);
	}

	public StickyListHeadersAdapter getAdapter() {
		return mAdapter;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		listView.setOnTouchListener(listener == null ? null : new GestureTouchListener(this, listener));
	}

	public int getCount() {
		return listView.getCount();
	}

	public int getFirstVisiblePosition() {
		return listView.getFirstVisiblePosition();
	}

	public int getLastVisiblePosition() {
		return listView.getLastVisiblePosition();
	}

	public void setSelection(int position) {
		listView.setSelection(position);
	}

	private void clearHeader() {
		if (mHeader != null) {
			removeView(mHeader);
			mHeader = null;
		}
		mHeaderId = null;
	}

	/**
	 * Pins the header of the row at firstVisiblePosition to the top, and moves it up when the
	 * next group's first row reaches it.
	 */
	public void updateHeader(int firstVisiblePosition) {
		if (mAdapter == null || mAdapter.getCount() == 0 || firstVisiblePosition < 0
				|| firstVisiblePosition >= mAdapter.getCount()) {
			clearHeader();
			return;
		}
		long headerId = mAdapter.getHeaderId(firstVisiblePosition);
		// The header view is fetched and re-measured only when the group changes, not on every
		// scroll.
		if (mHeaderId == null || mHeaderId.longValue() != headerId) {
			View oldHeader = mHeader;
			// The current header is offered as the view to reuse; the frame swaps views only when
			// the adapter returns a different one.
			View header = mAdapter.getHeaderView(firstVisiblePosition, oldHeader, this);
			if (header != oldHeader) {
				if (oldHeader != null) {
					removeView(oldHeader);
				}
				addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			mHeader = header;
			mHeaderId = headerId;
			measureHeader();
		}

		// The row below whose group starts next pushes the pinned header up.
		int offset = 0;
		// The trace assumes list child i holds position firstVisiblePosition + i. With a 60px
		// header and the next group's row top at 40, the offset is 40 - 60 = -20, so the header
		// moves up 20px.
		int headerHeight = mHeader.getMeasuredHeight();
		// Child 0 is the first visible row itself, which is in the pinned group, so the search
		// starts at 1.
		for (int i = 1; i < listView.getChildCount(); i++) {
			int position = firstVisiblePosition + i;
			if (position >= mAdapter.getCount()) {
				break;
			}
			if (mAdapter.getHeaderId(position) != headerId) {
				int top = listView.getChildAt(i).getTop();
				if (top < headerHeight) {
					offset = top - headerHeight;
				}
				break;
			}
		}
		mHeader.setTranslationY(offset);
	}

	private void measureHeader() {
		// Before layout getWidth is 0, so the measured width is used, and it is 0 too before the
		// first measure.
		int width = getWidth() > 0 ? getWidth() : getMeasuredWidth();
		mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	/**
	 * Shows each row with its group's header above it when the row starts a group.
	 */
	private class WrapperAdapter extends BaseAdapter {

		private final StickyListHeadersAdapter mDelegate;
		private final DataSetObserver mObserver;

		WrapperAdapter(StickyListHeadersAdapter delegate) {
			mDelegate = delegate;
			mObserver = new DataSetObserver() {
				@Override
				public void onChanged() {
					// Clearing the id makes the next updateHeader fetch and measure the header
					// again for the new data.
					mHeaderId = null;
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					mHeaderId = null;
					notifyDataSetInvalidated();
				}
			};
			delegate.registerDataSetObserver(mObserver);
		}

		@Override
		public int getCount() {
			return mDelegate.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mDelegate.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mDelegate.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mDelegate.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return mDelegate.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return mDelegate.getItemViewType(position);
		}

		@Override
		public boolean isEnabled(int position) {
			return mDelegate.isEnabled(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mDelegate.areAllItemsEnabled();
		}

		private boolean startsGroup(int position) {
			// Position 0 always starts a group; a later row starts one when its header id differs
			// from the row above.
			return position == 0 || mDelegate.getHeaderId(position) != mDelegate.getHeaderId(position - 1);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused only when it is one of our wrappers; anything else is
			// replaced.
			WrapperView wrapper = convertView instanceof WrapperView ? (WrapperView) convertView : new WrapperView(parent.getContext());
			// The wrapper's previous row view is offered back to the caller's adapter for reuse.
			View item = mDelegate.getView(position, wrapper.mItem, wrapper);
			wrapper.setItem(item);
			if (startsGroup(position)) {
				wrapper.setHeader(mDelegate.getHeaderView(position, wrapper.mHeader, wrapper));
			} else {
				wrapper.setHeader(null);
			}
			return wrapper;
		}
	}

	private static class WrapperView extends LinearLayout {

		View mHeader;
		View mItem;

		WrapperView(Context context) {
			super(context);
			setOrientation(VERTICAL);
		}

		void setHeader(View header) {
			// A view has one parent, so a header still held elsewhere is first taken from that
			// parent. It is inserted at index 0, above the row.
			if (mHeader != null && mHeader != header) {
				removeView(mHeader);
			}
			if (header != null && header.getParent() != this) {
				if (header.getParent() instanceof ViewGroup) {
					((ViewGroup) header.getParent()).removeView(header);
				}
				addView(header, 0);
			}
			mHeader = header;
		}

		void setItem(View item) {
			if (mItem != null && mItem != item) {
				removeView(mItem);
			}
			// Like setHeader, but the row view goes last, below any header.
			if (item != null && item.getParent() != this) {
				if (item.getParent() instanceof ViewGroup) {
					((ViewGroup) item.getParent()).removeView(item);
				}
				addView(item);
			}
			mItem = item;
		}
	}
}
