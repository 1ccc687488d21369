// Stand-in for AppCompat's AppCompatSpinner.DropdownPopup (renamed app.dispatch2.SpinnerDropdown): the spinner's list window, as wide as its content.
package app.dispatch2;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;
import androidx.appcompat.widget.ListPopupWindow;

public class SpinnerDropdown extends ListPopupWindow {
    public final View spinnerView;
    public final Rect visibleRect = new Rect();

    public SpinnerDropdown(View spinnerView, PopupWindow popup) {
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
