// Stand-in for Material's text-field password-toggle end icon (obfuscated as me.PasswordToggleHelper):
// the field whose masking the app toggles and the icon state it refreshes afterwards.
package me;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class PasswordToggleHelper {
    public EditText textView;
    /** Whether the toggle shows the "text visible" state: the field is not masked. */
    public boolean checked;

    public PasswordToggleHelper(EditText textView) {
        this.textView = textView;
        refresh();
    }

    public void refresh() {
        checked = textView != null && !(textView.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
