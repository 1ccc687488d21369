package nh;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Kotlin's collection and array functions as compiled statics (setOf,
 * copyInto with defaulted arguments).
 */
public final class ListExtensions {
    private ListExtensions() {
    }

    /** The elements in order, without repeats; an empty array gives the empty set. */
    public static <T> Set<T> setOf(T[] elements) {
        if (elements.length == 0) {
            return Collections.emptySet();
        }
        LinkedHashSet<T> set = new LinkedHashSet<>();
        Collections.addAll(set, elements);
        return set;
    }

    /**
     * copyInto(destination, destinationOffset, startIndex, endIndex) where mask bit 8 marks
     * endIndex as defaulted to the source's size.
     */
    public static <T> T[] copyInto(int destinationOffset, int startIndex, int mask, T[] source, T[] destination) {
        int endIndex = source.length;
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }
}
