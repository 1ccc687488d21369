// Stand-in for Material's clear-text end-icon delegate of a text field: the field it clears, its
// end icon, and whether the icon shows (only while the field holds text); animateIcon shows or
// hides the icon.
package com.google.android.material.textfield;

import android.view.View;
import android.widget.EditText;

public class ClearTextEndIconDelegate {
    public EditText editText;
    public View endIconView;
    /** Whether the clear icon shows: only while the field holds text. */
    public boolean iconVisible;

    public ClearTextEndIconDelegate(EditText editText) {
        this.editText = editText;
        refreshIconState();
    }

    public void refreshIconState() {
        iconVisible = editText != null && editText.getText() != null && editText.getText().length() > 0;
    }

    public void animateIcon(boolean show) {
        iconVisible = show;
        if (endIconView != null) {
            endIconView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
