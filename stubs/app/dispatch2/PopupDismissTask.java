// Stand-in for AppCompat's ListPopupWindow.ResizePopupRunnable (renamed
// app.dispatch2.PopupDismissTask): lets the popup's list take the input method's space back.
package app.dispatch2;

import android.widget.PopupWindow;

public class PopupDismissTask implements Runnable {
    private final PopupListWindow owner;

    public PopupDismissTask(PopupListWindow owner) {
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
