// Stand-in for Material Components' SwipeDismissBehavior: marks a CoordinatorLayout child that can
// be swiped away. The app's code only holds it by this type.
package com.google.android.material.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SwipeDismissBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public SwipeDismissBehavior() {
    }
}
