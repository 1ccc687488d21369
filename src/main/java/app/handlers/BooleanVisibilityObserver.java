/*
 * Mirrors a Boolean LiveData value onto two views: the first view's selected state follows the
 * value, and the second view is visible when the value is true and gone when it is false.
 */
package app.handlers;

import android.view.View;

import androidx.lifecycle.Observer;

import com.dralevel.somoim.ui.FCCreateArticleActivity;

public final class BooleanVisibilityObserver implements Observer {
    public final int actionKind;
    public final View target;
    public final View visibilityTarget;
    public BooleanVisibilityObserver(final View target, final View visibilityTarget, final int actionKind) {
        this.actionKind = actionKind;
        this.target = target;
        this.visibilityTarget = visibilityTarget;
    }
    @Override
    public final void onChanged(final Object value) {
        // A null value throws NullPointerException when it is unboxed below.
        final Boolean selected = (Boolean)value;
        // Both actionKind branches run the same steps.
        switch (this.actionKind) {
            case 0:
                final int requestCode = FCCreateArticleActivity.DEFAULT_FLAG;
                final View selectedView = this.target;
                selectedView.setSelected(selected);
                // 0 and 8 are View.VISIBLE and View.GONE, so a false value also removes the view's
                // layout space.
                this.visibilityTarget.setVisibility(selected.booleanValue() ? 0 : 8);
                break;
            default:
                final int requestCode2 = FCCreateArticleActivity.DEFAULT_FLAG;
                final View selectedView2 = this.target;
                selectedView2.setSelected(selected);
                this.visibilityTarget.setVisibility(selected.booleanValue() ? 0 : 8);
                break;
        }
    }
}
