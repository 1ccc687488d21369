// Stand-in for AndroidX core's OnApplyWindowInsetsListener (renamed viewcompat.SelectionListener):
// given a view's window insets, answers the insets left for its children.
package viewcompat;

import android.view.View;

public interface SelectionListener {
    ViewInsetListener onApplyWindowInsets(View view, ViewInsetListener insets);
}
