/*
 * Supplies a HashMap base type and a helper that turns a list of Lesson objects into a ChatIdMap
 * keyed by lesson id.
 */
package app.model;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class IdMapBase extends HashMap {
    public static final int DEFAULT_FLAG;
    public static final int MAX_ITEMS = 0;

    static {
        DEFAULT_FLAG = 0;
    }

    // Maps each lesson id to an empty value.
    public static ChatIdMap buildIdMap(ArrayList arrayList) {
        ChatIdMap idMap = new ChatIdMap();
        // A null list yields an empty map. Each element must be a Lesson, and repeated ids
        // collapse into one key.
        if (arrayList != null) {
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                Object item = arrayList.get(i);
                i++;
                idMap.put(((Lesson) item).lessonId, "");
            }
        }
        return idMap;
    }
}
