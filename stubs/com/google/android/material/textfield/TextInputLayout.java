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

    private EditText mEditText;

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
        if (child instanceof EditText && mEditText == null) {
            mEditText = (EditText) child;
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    /** Shows the password if it is hidden, hides it if it is shown, keeping the cursor. */
    @Deprecated
    public void passwordVisibilityToggleRequested(boolean shouldSkipAnimations) {
        if (mEditText == null) {
            return;
        }
        int selection = mEditText.getSelectionEnd();
        if (mEditText.getTransformationMethod() instanceof PasswordTransformationMethod) {
            mEditText.setTransformationMethod(null);
        } else {
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if (selection >= 0) {
            mEditText.setSelection(selection);
        }
    }
}
