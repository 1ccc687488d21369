/*
 * Runnable that jumps a RecyclerView to an adapter position with a pixel offset. With a
 * LinearLayoutManager it saves the current item animator, clears it, suppresses layout, scrolls,
 * then posts an a_2 task carrying the view, 24 and the saved animator. Any non-null view,
 * including one with another layout manager, then gets ActionRunnable(1, recyclerView) posted 150
 * ms later; a null view does nothing.
 */
package app.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.core.a_2;

public final class RecyclerScrollTask implements Runnable {

    public final RecyclerView recyclerView;
    public final int position;
    public final int offset;

    public RecyclerScrollTask(RecyclerView recyclerView, int position, int offset) {
        this.recyclerView = recyclerView;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public final void run() {

        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            int position = this.position;
            int offset = this.offset;

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // 애니메이션을 끄고 레이아웃을 멈춘 채 스크롤한다.
                RecyclerView.ItemAnimator defaultIA = recyclerView.getItemAnimator();
                recyclerView.setItemAnimator(null);
                recyclerView.suppressLayout(true);

                linearLayoutManager.scrollToPositionWithOffset(position, offset);

                recyclerView.post(new a_2(
                        recyclerView,
                        24,
                        defaultIA
                ));
            }
            recyclerView.postDelayed(new ActionRunnable(1, recyclerView), 150L);
        }
    }
}
