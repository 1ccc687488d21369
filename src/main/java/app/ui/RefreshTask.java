/*
 * Runs one refresh cycle for an FCSwipeRefreshLayout. onPreExecute shows the layout's blocking
 * view, and doInBackground waits 500 ms before calling the layout's Refreshable. onPostExecute
 * then ends the refreshing indicator and hides the blocking view.
 */
package app.ui;

import android.os.AsyncTask;
import android.view.View;

import app.util.SomoimHelper;

import com.dralevel.somoim.view.FCSwipeRefreshLayout;

public final class RefreshTask extends AsyncTask<Object, Object, Boolean> {
    public final FCSwipeRefreshLayout refreshLayout;

    public RefreshTask(FCSwipeRefreshLayout fCSwipeRefreshLayout) {
        this.refreshLayout = fCSwipeRefreshLayout;
    }

    @Override
    public final Boolean doInBackground(Object[] objArr) {
        SomoimHelper.sleepQuietly(500L);
        Refreshable refreshable = this.refreshLayout.mRefreshable;
        if (refreshable != null) {
            // refresh runs on the AsyncTask background thread, so implementations must not touch
            // views directly.
            refreshable.refresh();
        }
        // Returns true on every path that finishes without an exception.
        return true;
    }

    @Override
    public final void onPostExecute(Boolean bool) {
        super.onPostExecute(bool);
        FCSwipeRefreshLayout fCSwipeRefreshLayout = this.refreshLayout;
        fCSwipeRefreshLayout.setRefreshing(false);
        View view = fCSwipeRefreshLayout.mBlockingView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPreExecute() {
        View view = this.refreshLayout.mBlockingView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
