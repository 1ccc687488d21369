package com.dralevel.somoim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.RefreshTask;
import app.ui.Refreshable;

/**
 * Pull-to-refresh layout of the lists. A pull shows the blocking view (which keeps taps off the
 * list while it reloads), runs the refresh off the main thread, then ends the refreshing state
 * and hides the blocking view again (RefreshTask).
 */
public class FCSwipeRefreshLayout extends SwipeRefreshLayout {

	/** Run by RefreshTask off the main thread. */
	public Refreshable mRefreshable;
	/** Shown while a refresh runs; may be null. */
	public View mBlockingView;

	public FCSwipeRefreshLayout(Context context) {
		super(context);
	}

	public FCSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshListener(Refreshable refreshable, View blockingView) {
		mRefreshable = refreshable;
		mBlockingView = blockingView;
		setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				new RefreshTask(FCSwipeRefreshLayout.this).execute();
			}
		});
	}

	/**
	 * Same as setRefreshListener for the FC screens' listeners; onRefresh runs off the main
	 * thread.
	 */
	public void initView(final OnRefreshListener listener, View blockingView) {
		setRefreshListener(new Refreshable() {
			@Override
			public void refresh() {
				listener.onRefresh();
			}
		}, blockingView);
	}
}
