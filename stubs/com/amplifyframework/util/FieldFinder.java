// Stand-in for a library's field ordering (renamed com.amplifyframework.util.FieldFinder, used by
// the switch comparator a_2 kind 0; the library is not identified): a orders two reflected fields
// by name.
package com.amplifyframework.util;

import java.lang.reflect.Field;

public final class FieldFinder {
    private FieldFinder() {
    }

    public static int a(Field first, Field second) {
        return first.getName().compareTo(second.getName());
    }
}
