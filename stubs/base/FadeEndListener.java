// Stand-in for AppCompat's listener on the action mode view's fade-out (renamed
// base.FadeEndListener): once the fade ends the view is hidden and its parent lays out its insets
// again.
package base;

import android.view.View;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

public class FadeEndListener implements ViewPropertyAnimatorListener {
    public final int tag;
    public final Object owner;

    public FadeEndListener(int tag, Object owner) {
        this.tag = tag;
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        view.setVisibility(View.GONE);
        if (view.getParent() instanceof View) {
            ViewCompat.requestApplyInsets((View) view.getParent());
        }
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
