/*
 * Runs a deferred show or hide of an EmoticonPanel's popup. Kind 0 shows the popup at the bottom
 * of the panel's root view, and any other kind dismisses it if it is showing.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;

import app.core.AppContext;
import app.util.SomoimHelper;
import com.dralevel.somoim.view.EmoticonPanel;

public final class PopupTask implements Runnable {
    public final int kind;
    public final EmoticonPanel owner;

    public PopupTask(EmoticonPanel emoticonPanel, int i) {
        this.kind = i;
        this.owner = emoticonPanel;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    // Without the popup or the spacer there is nothing to show, so this is logged
                    // and the task ends.
                    if (this.owner.popupWindow == null || this.owner.spacerView == null) {
                        SomoimHelper.logError("view is null");
                        return;
                    }
                    Activity activity = this.owner.activity;
                    // A finishing or missing activity cannot host the popup, so the task ends
                    // without showing it.
                    if (activity == null || activity.isFinishing()) {
                        Context context = AppContext.context;
                        return;
                    }
                    this.owner.popupWindow.setHeight(this.owner.popupHeight);
                    // 8 is GONE and 0 is VISIBLE, so the spacer is hidden while the keyboard is
                    // shown and visible otherwise; the 80 below is Gravity.BOTTOM.
                    this.owner.spacerView.setVisibility(this.owner.keyboardShown ? 8 : 0);
                    this.owner.popupWindow.showAtLocation(this.owner.rootView, 80, 0, 0);
                    ListenerCallbacks listenerCallbacks = this.owner.callbacks;
                    if (listenerCallbacks != null) {
                        // onFinish follows a successful show; DismissListener4 kind 0 sends
                        // onStart when the popup closes.
                        listenerCallbacks.onFinish();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            default:
                PopupWindow popupWindow = this.owner.popupWindow;
                if (popupWindow == null) {
                    SomoimHelper.logError("view is null");
                    return;
                } else if (popupWindow.isShowing()) {
                    this.owner.popupWindow.dismiss();
                    return;
                } else {
                    return;
                }
        }
    }
}
