// Stand-in for AndroidX core's AccessibilityViewCommand as Material's BottomSheetBehavior uses it
// (the action that moves a sheet to a state), under the renamed name actions.Transformation.
package actions;

import android.view.View;

public interface Transformation {

    /**
     * Runs the action for the view; true when it was handled.
     */
    boolean onViewClicked(View view);
}
