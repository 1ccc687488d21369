// Stand-in for ConstraintLayout's ConstraintSet: the constraints of a layout's children, by view
// id, as read from a <ConstraintSet> XML block.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConstraintSet {

    public final HashMap<Integer, Constraint> constraints = new HashMap<>();

    /** A constraint read from a <Constraint> (or override) tag's attributes; its id is android:id. */
    public static Constraint createConstraint(Context context, AttributeSet attrs, boolean override) {
        Constraint entry = new Constraint();
        entry.override = override;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("id".equals(attrs.getAttributeName(i))) {
                entry.id = attrs.getAttributeResourceValue(i, -1);
            }
        }
        entry.layout.load(context, attrs);
        return entry;
    }

    /**
     * ConstraintSet.Constraint: one view's constraint, in parts (layout, property set, motion,
     * transform) that each keep the XML attributes they were loaded from, plus its custom attributes.
     */
    public static class Constraint {

        public int id = -1;

        public boolean override;

        public final HashMap<String, Object> custom = new HashMap<>();

        public final Layout layout = new Layout();

        public final Part propertySet = new Part();

        public final Part motion = new Part();

        public final Part transform = new Part();

        /** The attributes of one tag, by name. */
        public static class Part {
            public final Map<String, String> attributes = new LinkedHashMap<>();

            public void load(Context context, AttributeSet attrs) {
                for (int i = 0; i < attrs.getAttributeCount(); i++) {
                    attributes.put(attrs.getAttributeName(i), attrs.getAttributeValue(i));
                }
            }
        }

        public static class Layout extends Part {
            /** -1 for none; a barrier's direction otherwise. */
            public int barrierDirection = -1;

            public boolean guideline;
        }
    }
}
