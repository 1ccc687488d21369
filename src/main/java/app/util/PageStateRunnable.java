package app.util;

import app.paging.PageState;

/**
 * Posted to a horizontal list once it has an adapter (ScrollStateAdapter.attachRecycler): kind 0
 * reads where the freshly laid-out list stands into its PageState.
 */
public final class PageStateRunnable implements Runnable {
    public final int kind;
    public final PageState pageState;

    public PageStateRunnable(int kind, PageState pageState) {
        this.kind = kind;
        this.pageState = pageState;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                pageState.update();
                return;
            default:
                return;
        }
    }
}
