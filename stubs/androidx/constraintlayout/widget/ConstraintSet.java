// Stand-in for ConstraintLayout's ConstraintSet: the constraints of a layout's children, by view
// id, as read from a <ConstraintSet> XML block.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

import c0.ConstraintEntry;

public class ConstraintSet {

    public final HashMap<Integer, ConstraintEntry> constraints = new HashMap<>();

    /** A constraint read from a <Constraint> (or override) tag's attributes; its id is android:id. */
    public static ConstraintEntry createConstraint(Context context, AttributeSet attrs, boolean override) {
        ConstraintEntry entry = new ConstraintEntry();
        entry.override = override;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("id".equals(attrs.getAttributeName(i))) {
                entry.id = attrs.getAttributeResourceValue(i, -1);
            }
        }
        entry.layout.load(context, attrs);
        return entry;
    }
}
