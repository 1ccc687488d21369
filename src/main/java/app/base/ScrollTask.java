/*
 * A Runnable that scrolls a host's recycler list so that a chosen row sits a set distance from the
 * top. The adapter maps anchor and offset to one flat list position, and pendingOffset is the
 * pixel gap from the list's top edge. Kind 0 expects a BaseActivity host and any other kind a
 * RecyclerFragment host.
 */
package app.base;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dralevel.somoim.helper.FCLog;

public final class ScrollTask implements Runnable {
    public final Object host;
    public final int kind, anchor, offset, pendingOffset;

    public ScrollTask(Object host, int anchor, int offset, int pendingOffset, int kind) {
        this.kind = kind;
        this.host = host;
        this.anchor = anchor;
        this.offset = offset;
        this.pendingOffset = pendingOffset;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                try {
                    if (((BaseActivity)host).recyclerAdapter != null && ((BaseActivity)host).recyclerView != null) {
                        int flatPosition = ((BaseActivity)host).recyclerAdapter.getFlatPosition(anchor, offset);
                        // Only a LinearLayoutManager offers scrolling with an offset; with any
                        // other layout manager, or none, nothing scrolls.
                        if (LinearLayoutManager.class.isInstance(((BaseActivity)host).recyclerView.getLayoutManager()))
                            ((LinearLayoutManager)((BaseActivity)host).recyclerView.getLayoutManager()).scrollToPositionWithOffset(flatPosition, pendingOffset);
                    }
                } catch (Exception e) {
                    // Failures, including a host of the wrong type, are logged and drop the
                    // scroll.
                    FCLog.exLog(e);
                }
                break;
            default:
                try {
                    if (((RecyclerFragment)host).recyclerAdapter != null && ((RecyclerFragment)host).recyclerView != null) {
                        int flatPosition = ((RecyclerFragment)host).recyclerAdapter.getFlatPosition(anchor, offset);
                        if (LinearLayoutManager.class.isInstance(((RecyclerFragment)host).recyclerView.getLayoutManager()))
                            ((LinearLayoutManager)((RecyclerFragment)host).recyclerView.getLayoutManager()).scrollToPositionWithOffset(flatPosition, pendingOffset);
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
        }
    }
}
