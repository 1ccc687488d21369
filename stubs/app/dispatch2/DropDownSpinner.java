// Stand-in for AppCompat's AppCompatSpinner (renamed app.dispatch2.DropDownSpinner): a spinner whose list shows in its own dropdown window.
package app.dispatch2;

import android.content.Context;
import android.widget.PopupWindow;
import android.widget.Spinner;

public class DropDownSpinner extends Spinner {
    public final SpinnerDropdown popup;

    public DropDownSpinner(Context context) {
        super(context);
        popup = new SpinnerDropdown(this, new PopupWindow(context));
    }

    public SpinnerDropdown getInternalPopup() {
        return popup;
    }
}
