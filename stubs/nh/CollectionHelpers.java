package nh;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Kotlin's joinToString as a compiled static with defaulted arguments (mask 24:
 * no limit, default truncation).
 */
public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix,
                                      CharSequence postfix, Function1<Object, ? extends CharSequence> transform, int mask) {
        StringBuilder builder = new StringBuilder(prefix);
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                builder.append(separator);
            }
            first = false;
            builder.append(transform != null ? transform.invoke(item) : String.valueOf(item));
        }
        return builder.append(postfix).toString();
    }
}
