/*
 * Positions a scrolling content view under an AppBarLayout inside a CoordinatorLayout, with the
 * two-argument constructor letting it be declared as a layout behavior in XML. The coordinator
 * uses layoutDependsOn to pick which siblings to track, then calls onDependentViewChanged when a
 * tracked app bar moves, and that method leaves the actual offset to the inherited behavior.
 */
package com.dralevel.somoim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dralevel.somoim.R;
import com.google.android.material.appbar.AppBarLayout;


public class FCScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    public FCScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View view, View view2) {
        // Only AppBarLayout siblings are tracked, so changes to any other sibling never reach
        // onDependentViewChanged.
        return view2 instanceof AppBarLayout;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, View child, View dependency) {
        View toolbar;

        if (dependency instanceof AppBarLayout) {
            // The inherited behavior moves the child so it sits below the app bar.
            super.onDependentViewChanged(coordinatorLayout, child, dependency);
            // Both ids must exist in the coordinator's view tree, or the lookup gives null and the
            // getY calls below throw NullPointerException.
            View appBarLayout = (AppBarLayout)coordinatorLayout.findViewById(R.id.fc_appbar);
            toolbar = (Toolbar) coordinatorLayout.findViewById(R.id.fc_toolbar);

            // Layout values are only read here; the child is not resized.
            appBarLayout.getY();
            appBarLayout.getHeight();
            Context appContext = app.core.AppContext.context;
            toolbar.getY();
            toolbar.getHeight();

            // The child's layout params must be CoordinatorLayout.LayoutParams, or this cast throws ClassCastException.
            ViewGroup.MarginLayoutParams childLayoutParams = (CoordinatorLayout.LayoutParams)child.getLayoutParams();

            child.getHeight();
            int childHeight = childLayoutParams.height;
            child.getY();
            appBarLayout.getY();
            child.getHeight();
            child.getY();
        }
        // Returns true even when the dependency is not an AppBarLayout, so the coordinator always
        // treats the child as changed.
        return true;
    }

}
