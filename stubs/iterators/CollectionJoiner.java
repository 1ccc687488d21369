// Stand-in for Kotlin's joinTo/joinToString with defaulted arguments, as compiled code calls it
// (renamed iterators.CollectionJoiner): each value mapped by transform, joined with separator, after
// prefix.
package iterators;

import kotlin.jvm.functions.Function1;

public final class CollectionJoiner {
    private CollectionJoiner() {
    }

    public static String join(Iterable values, String separator, String prefix, Function1 transform, int defaults) {
        StringBuilder sb = new StringBuilder(prefix);
        boolean first = true;
        for (Object value : values) {
            if (!first) {
                sb.append(separator);
            }
            first = false;
            sb.append(transform == null ? String.valueOf(value) : String.valueOf(transform.invoke(value)));
        }
        return sb.toString();
    }
}
