// Stand-in for AppCompat's AppCompatDelegateImpl: the action mode state that an activity's delegate
// keeps while a contextual action bar is shown.
package androidx.appcompat.app;

import androidx.appcompat.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import androidx.core.view.ViewPropertyAnimatorCompat;

public class AppCompatDelegateImpl {
    public Window window;
    public ViewGroup subDecor;
    public ActionMode actionMode;
    public View actionModeView;
    public PopupWindow actionModePopup;
    public Runnable showPopupRunnable;
    public ViewPropertyAnimatorCompat fadeAnimator;

    /**
     * Brings back-press handling up to date once no action mode is shown. The stand-in registers
     * no platform back callback for action modes, so there is nothing to remove.
     */
    public void onActionModeEnded() {
    }
}
