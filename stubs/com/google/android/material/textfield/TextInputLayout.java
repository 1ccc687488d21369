// Stand-in for Material Components' TextInputLayout: a vertical layout around a text field, which
// can switch a password field between hidden and shown text.
package com.google.android.material.textfield;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {

    /**
     * The text field (under the library's shortened name d that the app's code uses).
     */
    public EditText d;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText && d == null) {
            d = (EditText) child;
        }
    }

    public EditText getEditText() {
        return d;
    }

    /** Shows the password if it is hidden, hides it if it is shown, keeping the cursor. */
    @Deprecated
    public void passwordVisibilityToggleRequested(boolean shouldSkipAnimations) {
        if (d == null) {
            return;
        }
        int selection = d.getSelectionEnd();
        if (d.getTransformationMethod() instanceof PasswordTransformationMethod) {
            d.setTransformationMethod(null);
        } else {
            d.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if (selection >= 0) {
            d.setSelection(selection);
        }
    }
}
