// Stand-in for Kotlin stdlib collection helpers (renamed app.collections.ListExtensions): copies and joins.
package app.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListExtensions {
    private ListExtensions() {
    }

    public static <T> List<T> copyToList(Collection<T> elements) {
        return new ArrayList<>(elements);
    }

    public static <T> List<T> toList(Iterable<T> elements) {
        List<T> list = new ArrayList<>();
        for (T element : elements) {
            list.add(element);
        }
        return list;
    }

    /**
     * Kotlin's joinToString: separator, prefix and postfix default to ", ", "" and "" where
     * null is given (the mask names the defaulted arguments); transform formats each element.
     */
    public static String joinToString(Iterable<?> elements, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1<Object, CharSequence> transform, int mask) {
        StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
        String sep = separator == null ? ", " : separator.toString();
        boolean first = true;
        for (Object element : elements) {
            if (!first) {
                sb.append(sep);
            }
            first = false;
            sb.append(transform != null ? transform.invoke(element) : String.valueOf(element));
        }
        sb.append(postfix == null ? "" : postfix);
        return sb.toString();
    }
}
