// Stand-in for AndroidX core's AccessibilityViewCommand: an accessibility action performed on a
// view; answers whether it was handled.
package androidx.core.view.accessibility;

import android.view.View;

public interface AccessibilityViewCommand {
    boolean handleViewClick(View view);
}
