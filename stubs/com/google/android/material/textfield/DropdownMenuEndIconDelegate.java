// Stand-in for Material's dropdown-menu end-icon delegate of a text field: the dropdown field, the
// checked state of its end icon, and whether the popup needs a new state; hide() closes the
// dropdown.
package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;

public class DropdownMenuEndIconDelegate {
    public AutoCompleteTextView autoCompleteTextView;
    public CompoundButton endIconView;
    public boolean dropdownPopupDirty;

    public DropdownMenuEndIconDelegate(AutoCompleteTextView autoCompleteTextView, CompoundButton endIconView) {
        this.autoCompleteTextView = autoCompleteTextView;
        this.endIconView = endIconView;
    }

    public void setEndIconChecked(boolean checked) {
        if (endIconView != null) {
            endIconView.setChecked(checked);
        }
    }

    public void hide() {
        if (autoCompleteTextView != null) {
            autoCompleteTextView.dismissDropDown();
        }
    }
}
