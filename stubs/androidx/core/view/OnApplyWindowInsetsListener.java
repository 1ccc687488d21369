// Stand-in for androidx.core:core's OnApplyWindowInsetsListener: lets code other than the view
// handle the window insets given to a view.
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
