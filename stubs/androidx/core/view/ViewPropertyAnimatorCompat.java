// Stand-in for androidx.core:core's ViewPropertyAnimatorCompat: the view's own property animator,
// reporting to a listener that is handed the animated view.
package androidx.core.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import java.lang.ref.WeakReference;

/**
 * Of AndroidX's property setters only alpha exists here; setDuration, start and the other
 * properties are absent.
 */
public final class ViewPropertyAnimatorCompat {
    private final WeakReference<View> mView;

    ViewPropertyAnimatorCompat(View view) {
        mView = new WeakReference<>(view);
    }

    public ViewPropertyAnimatorCompat alpha(float value) {
        View view = mView.get();
        if (view != null) {
            view.animate().alpha(value);
        }
        return this;
    }

    public void cancel() {
        View view = mView.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public ViewPropertyAnimatorCompat setListener(final ViewPropertyAnimatorListener listener) {
        final View view = mView.get();
        if (view != null) {
            if (listener == null) {
                view.animate().setListener(null);
            } else {
                view.animate().setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        listener.onAnimationCancel(view);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        listener.onAnimationEnd(view);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        listener.onAnimationStart(view);
                    }
                });
            }
        }
        return this;
    }
}
