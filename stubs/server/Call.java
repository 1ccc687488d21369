// Stand-in for the app's backend server (see BackendServer): one request, its reply, and the
// helpers that every path uses.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Call {
    /** Fields that every request carries and that no record keeps. */
    private static final Set<String> COMMON = new HashSet<>(Arrays.asList("ver", "os", "pw", "mim", "gim", "cp", "deb"));
    static final int PAGE_SIZE = 20;

    final Store store;
    final String path;
    /** The caller's fcid from the URL, or null before the app has one. */
    final String fcid;
    final JsonObject in;
    final JsonObject out = new JsonObject();

    Call(Store store, String path, String fcid, JsonObject in) {
        this.store = store;
        this.path = path;
        this.fcid = fcid;
        this.in = in;
        out.addProperty("res", 100);
    }

    String s(String key) {
        return Store.str(in, key);
    }

    String s(String key, String fallback) {
        String value = s(key);
        return value == null ? fallback : value;
    }

    long n(String key) {
        return Store.num(in, key);
    }

    JsonArray array(String key) {
        JsonElement element = in.get(key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    /** The strings of an array field, or of a comma-separated string field. */
    List<String> strings(String key) {
        List<String> values = new ArrayList<>();
        JsonElement element = in.get(key);
        if (element != null && element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                values.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
            }
        } else if (s(key) != null) {
            for (String part : s(key).split(",")) {
                if (!part.trim().isEmpty()) {
                    values.add(part.trim());
                }
            }
        }
        return values;
    }

    void res(int code) {
        out.addProperty("res", code);
    }

    void res(int code, String message) {
        out.addProperty("res", code);
        out.addProperty("m", message);
    }

    void put(String key, Object value) {
        out.add(key, Store.toJson(value));
    }

    /** Copies every field of a record into the reply, at the top level. */
    void putAll(JsonObject record) {
        if (record != null) {
            for (Map.Entry<String, JsonElement> entry : record.entrySet()) {
                out.add(entry.getKey(), entry.getValue());
            }
        }
    }

    /** The caller's member record (created on first use, so a known fcid always has one). */
    JsonObject me() {
        if (fcid == null) {
            return null;
        }
        return store.members.computeIfAbsent(fcid, key -> {
            JsonObject member = new JsonObject();
            member.addProperty("id", key);
            return member;
        });
    }

    String myName() {
        String name = Store.str(me(), "n");
        return name != null ? name : s("n", s("mn", s("wn", "")));
    }

    /** A new record holding the request's own plain fields (less the common ones and skipped keys). */
    JsonObject record(String... skip) {
        JsonObject record = new JsonObject();
        Set<String> skipped = new HashSet<>(Arrays.asList(skip));
        for (Map.Entry<String, JsonElement> entry : in.entrySet()) {
            if (!COMMON.contains(entry.getKey()) && !skipped.contains(entry.getKey())
                    && entry.getValue().isJsonPrimitive()) {
                record.add(entry.getKey(), entry.getValue());
            }
        }
        return record;
    }

    /** Copies the request's plain fields into a stored record, renaming pairs given as "from=to". */
    void update(JsonObject record, String... keys) {
        for (String key : keys) {
            String[] names = key.split("=");
            JsonElement value = in.get(names[0]);
            if (value != null && !value.isJsonNull()) {
                // Records stay flat: the app's stream readers take every field as one plain value.
                record.add(names.length > 1 ? names[1] : names[0],
                        value.isJsonPrimitive() ? value : new com.google.gson.JsonPrimitive(value.toString()));
            }
        }
    }

    /**
     * Puts a page of items, newest first by timeKey, under listKey: with "s_t" set, only items
     * older than it; then "eof" and the next "s_t".
     */
    void page(Collection<JsonObject> items, String listKey, String timeKey) {
        page(items, listKey, timeKey, false);
    }

    /** As page, or oldest first (with "s_t" set, only items newer than it). */
    void page(Collection<JsonObject> items, String listKey, String timeKey, boolean oldestFirst) {
        List<JsonObject> sorted = new ArrayList<>(items);
        Comparator<JsonObject> byTime = Comparator.comparingLong((JsonObject item) -> Store.num(item, timeKey));
        sorted.sort(oldestFirst ? byTime : byTime.reversed());
        long cursor = n("s_t");
        List<JsonObject> pageItems = new ArrayList<>();
        boolean more = false;
        for (JsonObject item : sorted) {
            if (cursor > 0 && (oldestFirst ? Store.num(item, timeKey) <= cursor : Store.num(item, timeKey) >= cursor)) {
                continue;
            }
            if (pageItems.size() == PAGE_SIZE) {
                more = true;
                break;
            }
            pageItems.add(item);
        }
        put(listKey, pageItems);
        put("eof", more ? "N" : "Y");
        put("s_t", pageItems.isEmpty() ? cursor : Store.num(pageItems.get(pageItems.size() - 1), timeKey));
    }
}
