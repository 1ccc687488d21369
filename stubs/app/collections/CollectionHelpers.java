// Stand-in for Apollo Kotlin's JsonReader.readAny(), under the renamed name
// app.collections.CollectionHelpers: reads the next JSON value whole, as maps, lists and plain
// values.
package app.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import json.JsonReader;
import json.JsonToken;

public final class CollectionHelpers {

    private CollectionHelpers() {
    }

    /**
     * An object gives a LinkedHashMap, an array an ArrayList; a number gives an Integer when it
     * fits, else a Long, else a Double.
     */
    public static Object readAny(JsonReader reader) {
        JsonToken token = reader.peek();
        switch (token) {
            case NULL:
                reader.nextNull();
                return null;
            case BOOLEAN:
                return reader.nextBoolean();
            case LONG:
            case NUMBER:
                return readNumber(reader);
            case STRING:
                return reader.nextString();
            case BEGIN_OBJECT: {
                reader.beginObject();
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    map.put(name, readAny(reader));
                }
                reader.endObject();
                return map;
            }
            case BEGIN_ARRAY: {
                reader.beginArray();
                ArrayList<Object> list = new ArrayList<>();
                while (reader.hasNext()) {
                    list.add(readAny(reader));
                }
                reader.endArray();
                return list;
            }
            default:
                throw new IllegalStateException("unknown token " + token);
        }
    }

    private static Object readNumber(JsonReader reader) {
        // nextString gives a number token's text, as Apollo Kotlin's readers do.
        String text = reader.nextString();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException notInt) {
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException notLong) {
                return Double.parseDouble(text);
            }
        }
    }

    /** Kotlin's arrayListOf(vararg): a new list of the elements, nulls included. */
    public static <T> ArrayList<T> toArrayList(T[] elements) {
        ArrayList<T> list = new ArrayList<>(elements.length);
        java.util.Collections.addAll(list, elements);
        return list;
    }

    /** Kotlin's setOf(vararg): a read-only set of the elements, in their order. */
    public static <T> java.util.Set<T> setOf(T[] elements) {
        return kotlin.collections.SetsKt.setOf(elements);
    }
}
