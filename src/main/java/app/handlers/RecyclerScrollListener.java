package app.handlers;

import androidx.recyclerview.widget.RecyclerView;

import l2.s0_2;

/**
 * Scroll listener that ignores all scroll events.
 */
public final class RecyclerScrollListener extends s0_2 {

    /**
     * Both overrides are empty, so attaching this listener changes no scroll behavior.
     */
    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public final void a(RecyclerView recyclerView, int newState) {
    }

}
