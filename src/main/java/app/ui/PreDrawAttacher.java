/*
 * Runs work just before a view group draws, with mode choosing the action. Mode 0 finds the
 * nearest RecyclerView ancestor of an FCNestedScrollableHost once and then unregisters itself.
 * Other modes ask a CoordinatorLayout to recheck its children on every pre-draw.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.view.FCNestedScrollableHost;

public final class PreDrawAttacher implements ViewTreeObserver.OnPreDrawListener {

    public final int mode;
    public final ViewGroup group;


    public PreDrawAttacher(ViewGroup viewGroup, int i) {
        this.mode = i;
        this.group = viewGroup;
    }

    @Override
    public final boolean onPreDraw() {
        ViewGroup viewGroup = group;
        switch (this.mode) {
            case 0:
                FCNestedScrollableHost fCNestedScrollableHost = (FCNestedScrollableHost) viewGroup;
                // Walk up to the nearest enclosing RecyclerView
                ViewParent parent = fCNestedScrollableHost.getParent();
                while (parent != null && !(parent instanceof RecyclerView)) {
                    parent = parent.getParent();
                }
                // parent is null when no RecyclerView encloses the host, and that null is stored.
                fCNestedScrollableHost.parentRecyclerView = (RecyclerView) parent;
                fCNestedScrollableHost.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels this one draw pass; the listener is already removed, so
                // later frames draw normally.
                return false;
            default:
                ((CoordinatorLayout) viewGroup).onChildViewsChanged(0);
                // 0 is the pre-draw event type, and returning true lets the frame draw.
                return true;
        }
    }
}
