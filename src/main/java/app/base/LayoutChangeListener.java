/*
 * Keeps a recycler list's visible rows in place when the listened-to view changes height. Kind 0
 * works on a BaseActivity host and kind 1 on an EventChatFragment host; both run the same steps on
 * the host's recycler view and adapter.
 */
package app.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dralevel.somoim.helper.FCLog;
import app.handlers.EventChatFragment;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final Object host;
    public final int kind;

    public LayoutChangeListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0: {
                // dy is how far the bottom edge moved up: old bottom 1500 and new bottom 900 give
                // dy = 600, and scrolling by 600 keeps the rows that were at the bottom in view.
                int dy = oldBottom - bottom;
                // oldBottom is 0 on the first layout, when there is no earlier size to make up
                // for.
                if (oldBottom != 0) {
                    if (dy < 0) {
                        try {
                            if (((BaseActivity)host).recyclerView == null
                                    || ((BaseActivity)host).recyclerAdapter == null)
                                break;

                            LinearLayoutManager layoutManager = (LinearLayoutManager) ((BaseActivity) host).recyclerView.getLayoutManager();
                            // When the view grows, the list scrolls back only if its last visible
                            // row is more than three from the end: with 20 items, a last visible
                            // position of 17 or more skips the scroll.
                            if (layoutManager.findLastVisibleItemPosition() >= ((BaseActivity) host).recyclerAdapter.getItemCount() - 3)
                                break;
                        } catch (Exception e) {
                            FCLog.exLog(e);
                            break;
                        }
                    }
                    try {
                        ((BaseActivity) host).recyclerView.scrollBy(0, dy);
                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }
                break;
            }
            case 1: {
                int dy = oldBottom - bottom;
                if (oldBottom != 0) {
                    if (dy < 0) {
                        try {
                            if (((EventChatFragment) host).recyclerView == null
                                    || ((EventChatFragment) host).recyclerAdapter == null)
                                break;

                            LinearLayoutManager layoutManager = (LinearLayoutManager) ((EventChatFragment) host).recyclerView.getLayoutManager();
                            if (layoutManager.findLastVisibleItemPosition() >= ((EventChatFragment) host).recyclerAdapter.getItemCount() - 3)
                                break;
                        } catch (Exception e) {
                            FCLog.exLog(e);
                            break;
                        }
                    }
                    try {
                        ((EventChatFragment) host).recyclerView.scrollBy(0, dy);
                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }
                break;
            }
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }
}
