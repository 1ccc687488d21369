// Stand-in for AppCompat's AppCompatSpinner: a spinner whose list shows in its own dropdown window.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Spinner;

public class AppCompatSpinner extends Spinner {
    public final DropdownPopup popup;

    public AppCompatSpinner(Context context) {
        super(context);
        popup = new DropdownPopup(this, new PopupWindow(context));
    }

    public DropdownPopup getInternalPopup() {
        return popup;
    }

    /** AppCompatSpinner.DropdownPopup: the spinner's list window, as wide as its content. */
    public static class DropdownPopup extends ListPopupWindow {
        public final View spinnerView;
        public final Rect visibleRect = new Rect();

        public DropdownPopup(View spinnerView, PopupWindow popup) {
            super(popup);
            this.spinnerView = spinnerView;
            this.anchorView = spinnerView;
        }

        /** Makes the window at least as wide as the spinner. */
        public void computeContentWidth() {
            if (popup != null && spinnerView.getWidth() > popup.getWidth()) {
                popup.setWidth(spinnerView.getWidth());
            }
        }

        public void show(int textDirection, int textAlignment) {
            if (popup != null && popup.getContentView() != null) {
                popup.getContentView().setTextDirection(textDirection);
                popup.getContentView().setTextAlignment(textAlignment);
            }
            show();
        }
    }
}
