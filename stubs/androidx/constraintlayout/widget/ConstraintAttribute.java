// Stand-in for ConstraintLayout's ConstraintAttribute.parse: reads a <CustomAttribute> /
// <CustomMethod> tag into the constraint's custom attributes, keyed by attributeName.
package androidx.constraintlayout.widget;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * Maps the tag's name to its raw string value; ConstraintLayout stores a typed ConstraintAttribute
 * instead.
 */
public final class ConstraintAttribute {

    private ConstraintAttribute() {
    }

    public static void parse(Context context, XmlPullParser parser, HashMap<String, Object> custom) {
        String name = null;
        Object value = null;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String attribute = parser.getAttributeName(i);
            if ("attributeName".equals(attribute) || "methodName".equals(attribute)) {
                name = parser.getAttributeValue(i);
            } else if (attribute != null && attribute.startsWith("custom")) {
                value = parser.getAttributeValue(i);
            }
        }
        if (name != null) {
            custom.put(name, value);
        }
    }
}
