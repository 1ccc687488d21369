/*
 * Maps group ids either to their MoimGroup objects, built from the stored group list, or to empty
 * strings when only membership matters. When two groups share an id, the one put last replaces the
 * earlier one.
 */
package app.model;

import java.util.ArrayList;
import java.util.HashMap;

import app.db.GroupInfoHelper;

public class ChatIdMap extends HashMap {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Overloads HashMap.containsKey for String arguments and tests for a non-null value. An id
     * mapped to null therefore counts as absent. The empty strings stored by mapKeysOnly count as
     * present.
     */
    public boolean containsKey(String groupId) {
        if (groupId == null) {
            return false;
        }

        return get(groupId) != null;
    }

    static public ChatIdMap fromStoredList() {
        return mapById(GroupInfoHelper.getAllGroups());
    }

    public static ChatIdMap mapById(final ArrayList groups) {
        final ChatIdMap map = new ChatIdMap();

        if (groups != null) {
            for (Object obj : groups) {
                final MoimGroup group = (MoimGroup) obj;
                map.put(group.groupId, group);
            }
        }

        return map;
    }

    public static ChatIdMap mapKeysOnly(final ArrayList rooms) {
        final ChatIdMap map = new ChatIdMap();

        if (rooms != null) {
            for (final Object obj : rooms) {
                final MoimGroup group = (MoimGroup) obj;
                map.put(group.groupId, "");
            }
        }

        return map;
    }
}
