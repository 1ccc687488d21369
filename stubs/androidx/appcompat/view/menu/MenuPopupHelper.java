// Stand-in for AppCompat's MenuPopupHelper: shows a menu in a popup; when the popup goes away it
// forgets it and tells its own dismiss listener.
package androidx.appcompat.view.menu;

import android.widget.PopupWindow;

public class MenuPopupHelper {
    public PopupWindow.OnDismissListener mOnDismissListener;
    public Object mPopup;

    public void onDismiss() {
        mPopup = null;
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }
}
