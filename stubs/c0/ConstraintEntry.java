// Stand-in for ConstraintLayout's ConstraintSet.Constraint (renamed c0.ConstraintEntry): one
// view's constraint, in parts (layout, property set, motion, transform) that each keep the XML
// attributes they were loaded from, plus its custom attributes.
package c0;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConstraintEntry {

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
