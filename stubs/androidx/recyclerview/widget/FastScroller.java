// Stand-in for RecyclerView's FastScroller: its show/hide animator and state (0 hidden, 1 showing,
// 2 shown, 3 hiding).
package androidx.recyclerview.widget;

import android.animation.ValueAnimator;

public class FastScroller {
    public final ValueAnimator mShowHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int mAnimationState;
}
