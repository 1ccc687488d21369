// Stand-in for AppCompat's ListPopupWindow: a list shown in a PopupWindow; resizeTask re-measures
// it, posted on handler while a touch or scroll lasts.
package androidx.appcompat.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

public class ListPopupWindow {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PopupWindow popup;
    public final ResizePopupRunnable resizeTask = new ResizePopupRunnable(this);
    // A modal popup keeps its place while the window's layout changes.
    public boolean modal;
    public View anchorView;

    public ListPopupWindow(PopupWindow popup) {
        this.popup = popup;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /** Shows the popup under its anchor, or moves it there when it already shows. */
    public void show() {
        if (popup == null || anchorView == null) {
            return;
        }
        if (popup.isShowing()) {
            popup.update(anchorView, -1, -1);
        } else {
            popup.showAsDropDown(anchorView);
        }
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    /** ListPopupWindow.ResizePopupRunnable: lets the popup's list take the input method's space back. */
    public static class ResizePopupRunnable implements Runnable {
        private final ListPopupWindow owner;

        public ResizePopupRunnable(ListPopupWindow owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            PopupWindow popup = owner.popup;
            if (popup != null && popup.getContentView() != null && popup.getContentView().isAttachedToWindow()) {
                popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                popup.update();
            }
        }
    }
}
