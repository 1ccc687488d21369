/*
 * Both callbacks have empty bodies, so attaching this listener has no effect on the RecyclerView.
 */
package app.handlers;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that ignores all scroll events.
 */
public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

}
