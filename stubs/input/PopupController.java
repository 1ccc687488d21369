// Stand-in for Material's dropdown-menu end-icon delegate (renamed input.PopupController): the
// dropdown field and the checked state of its end icon.
package input;

import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;

public final class PopupController {
    public final AutoCompleteTextView autoCompleteView;
    public final CompoundButton icon;
    public boolean popupDirty;

    public PopupController(AutoCompleteTextView autoCompleteView, CompoundButton icon) {
        this.autoCompleteView = autoCompleteView;
        this.icon = icon;
    }

    public void setIconChecked(boolean checked) {
        if (icon != null) {
            icon.setChecked(checked);
        }
    }
}
