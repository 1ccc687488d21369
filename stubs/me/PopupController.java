// Stand-in for Material's text-field dropdown-menu end icon (obfuscated as me.PopupController): the
// dropdown it closes.
package me;

import android.widget.AutoCompleteTextView;

public class PopupController {
    public AutoCompleteTextView autoCompleteTextView;

    public PopupController(AutoCompleteTextView autoCompleteTextView) {
        this.autoCompleteTextView = autoCompleteTextView;
    }

    public void hide() {
        if (autoCompleteTextView != null) {
            autoCompleteTextView.dismissDropDown();
        }
    }
}
