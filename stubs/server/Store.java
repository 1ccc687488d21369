// Stand-in for the app's backend server (see BackendServer): the data it keeps, in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    /** Members by fcid, with the short keys the app reads (id, n, pn, s, bir, loc, loc2, k, i, i_t ...). */
    final Map<String, JsonObject> members = new LinkedHashMap<>();
    final Map<String, String> phoneToFcid = new HashMap<>();
    final Map<String, String> verifyCodes = new HashMap<>();
    /** Groups by gid (gid, gn, ge, it, loc, loc2, gmm, gmc, g_t, aid, an, en, e_d ...). */
    final Map<String, JsonObject> groups = new LinkedHashMap<>();
    /** Group members by gid, then fcid (gid, mid, mn, i_t, j_t ...). */
    final Map<String, Map<String, JsonObject>> groupMembers = new HashMap<>();
    /** Every other kind of record, as named lists ("articles/" + gid, "comments/" + aid ...). */
    final Map<String, List<JsonObject>> lists = new HashMap<>();
    /** Undelivered chat-delivery messages by recipient fcid (fc_sqs/). */
    final Map<String, List<JsonObject>> queues = new HashMap<>();
    /** Stored images by "bucket/key". */
    final Map<String, byte[]> objects = new HashMap<>();
    final Map<String, String> objectTypes = new HashMap<>();
    /** Purchases set paid by a test's own call: "fcid/" or "fcid/gid". */
    final Set<String> paid = new HashSet<>();
    private int mNextId = 1000;
    private int mLastTime;
    private long mLastMillis;

    /** A new id, such as "g1001"; always longer than one character. */
    String newId(String prefix) {
        return prefix + (++mNextId);
    }

    /** The app's time: seconds since 2001-09-09 (epoch seconds less 10^9). */
    static int now() {
        return (int) (System.currentTimeMillis() / 1000L) - 1000000000;
    }

    /** Like now(), but never the same twice, for records keyed by their write time. */
    int uniqueTime() {
        mLastTime = Math.max(now(), mLastTime + 1);
        return mLastTime;
    }

    /**
     * A comment's or reply's own write time (cw_t, rw_t), which is also its key: epoch milliseconds,
     * as the app reads and formats them (unlike w_t and articles' times, in the app's seconds).
     */
    long uniqueMillis() {
        mLastMillis = Math.max(System.currentTimeMillis(), mLastMillis + 1);
        return mLastMillis;
    }

    List<JsonObject> list(String name) {
        return lists.computeIfAbsent(name, key -> new ArrayList<>());
    }

    Map<String, JsonObject> membersOf(String gid) {
        return groupMembers.computeIfAbsent(gid, key -> new LinkedHashMap<>());
    }

    static JsonObject find(Collection<JsonObject> items, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject item : items) {
            if (value.equals(str(item, key))) {
                return item;
            }
        }
        return null;
    }

    static String str(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    static long num(JsonObject object, String key) {
        try {
            String text = str(object, key);
            return text == null ? 0 : (long) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void add(JsonObject object, String key, long delta) {
        object.addProperty(key, num(object, key) + delta);
    }

    @SuppressWarnings("unchecked")
    static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Collection) {
            JsonArray array = new JsonArray();
            for (Object item : (Collection<Object>) value) {
                array.add(toJson(item));
            }
            return array;
        }
        return new JsonPrimitive(String.valueOf(value));
    }
}
