// Stand-in for RecyclerView's FastScroller (renamed app.scroll.ScrollbarController): its show/hide
// animator and state (0 hidden, 1 showing, 2 shown, 3 hiding).
package app.scroll;

import android.animation.ValueAnimator;

public class ScrollbarController {
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int animationState;
}
