// Stand-in for Material's password-toggle end-icon delegate of a text field: the field whose
// masking the app toggles and the icon state it refreshes afterwards.
package com.google.android.material.textfield;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class PasswordToggleEndIconDelegate {
    public EditText editText;
    /** Whether the toggle shows the "text visible" state: the field is not masked. */
    public boolean checked;

    public PasswordToggleEndIconDelegate(EditText editText) {
        this.editText = editText;
        refreshIconState();
    }

    public void refreshIconState() {
        checked = editText != null && !(editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
