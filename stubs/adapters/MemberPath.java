// Stand-in for smithy-kotlin's form-url naming of field descriptors (renamed adapters.MemberPath):
// a field's serial name, and a copy of a field under a new serial name.
package adapters;

import java.lang.reflect.Constructor;
import java.util.LinkedHashSet;
import java.util.Set;

import query.ParamName;

public final class MemberPath {

    private MemberPath() {
    }

    /** The field's form name, taken from its ParamName trait. */
    public static String pathOf(Object field) {
        for (Object trait : traits(field)) {
            if (trait instanceof ParamName) {
                return ((ParamName) trait).name;
            }
        }
        throw new IllegalArgumentException("Expected to find trait ParamName in " + field);
    }

    /**
     * copyWithNewSerialName: a descriptor of the same class and kind whose ParamName is name. The
     * descriptor class is the first commit's own, with public fields "type" and "traits" and a
     * constructor (type, traits, version).
     */
    @SuppressWarnings("unchecked")
    public static <T> T pathWith(T field, String name) {
        Set<Object> traits = new LinkedHashSet<>();
        for (Object trait : traits(field)) {
            if (!(trait instanceof ParamName)) {
                traits.add(trait);
            }
        }
        traits.add(new ParamName(name));
        try {
            Class<?> fieldClass = field.getClass();
            java.lang.reflect.Field typeField = fieldClass.getField("type");
            Constructor<?> constructor = fieldClass.getConstructor(typeField.getType(), Set.class, int.class);
            return (T) constructor.newInstance(typeField.get(field), traits, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Not a field descriptor: " + field, e);
        }
    }

    private static Iterable<?> traits(Object field) {
        try {
            return (Iterable<?>) field.getClass().getField("traits").get(field);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Not a field descriptor: " + field, e);
        }
    }
}
