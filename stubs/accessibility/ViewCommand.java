// Stand-in for AndroidX core's AccessibilityViewCommand (renamed accessibility.ViewCommand): an
// accessibility action performed on a view; answers whether it was handled.
package accessibility;

import android.view.View;

public interface ViewCommand {
    boolean handleViewClick(View view);
}
