// Stand-in for Material Components' MaterialButtonToggleGroup: a row of MaterialButtons of which a
// tap checks one (and unchecks the others).
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class MaterialButtonToggleGroup extends LinearLayout {

    public MaterialButtonToggleGroup(Context context) {
        this(context, null);
    }

    public MaterialButtonToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof MaterialButton) {
            final MaterialButton button = (MaterialButton) child;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The library toggles only the tapped button unless single selection is set;
                    // this stub always checks the tapped one and unchecks every other.
                    for (int i = 0; i < getChildCount(); i++) {
                        View other = getChildAt(i);
                        if (other instanceof MaterialButton) {
                            ((MaterialButton) other).setChecked(other == button);
                        }
                    }
                }
            });
        }
    }
}
