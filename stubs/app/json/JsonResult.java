// Stand-in for Apollo Kotlin's MapJsonWriter (a JsonWriter that builds what is written as maps,
// lists and plain values), under the renamed name app.json.JsonResult; the GraphQL reply reader
// writes an operation's variables into it and reads them back from value.
package app.json;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import json.JsonDocument;
import json.JsonWriter;

public final class JsonResult implements JsonWriter {

    /**
     * True once one whole top-level value has been written.
     */
    public boolean success;

    /**
     * The top-level value written: a Map for an object, a List for an array, else the value.
     */
    public Object value;

    // The open objects and arrays, innermost last, and for each open object the name to fill next.
    private final ArrayList<Object> containers = new ArrayList<>();
    private final ArrayList<String> pendingNames = new ArrayList<>();

    @Override
    public JsonWriter beginObject() {
        containers.add(new LinkedHashMap<String, Object>());
        pendingNames.add(null);
        return this;
    }

    @Override
    public JsonWriter endObject() {
        pendingNames.remove(pendingNames.size() - 1);
        add(containers.remove(containers.size() - 1));
        return this;
    }

    @Override
    public JsonWriter beginArray() {
        containers.add(new ArrayList<Object>());
        pendingNames.add(null);
        return this;
    }

    @Override
    public JsonWriter endArray() {
        pendingNames.remove(pendingNames.size() - 1);
        add(containers.remove(containers.size() - 1));
        return this;
    }

    @Override
    public JsonWriter name(String name) {
        pendingNames.set(pendingNames.size() - 1, name);
        return this;
    }

    @Override
    public JsonWriter nullValue() {
        add(null);
        return this;
    }

    @Override
    public void writeName(String name) {
        name(name);
    }

    @Override
    public void writeNull() {
        add(null);
    }

    @Override
    public void writeBoolean(boolean value) {
        add(value);
    }

    @Override
    public void writeInt(int value) {
        add(value);
    }

    @Override
    public void writeLong(long value) {
        add(value);
    }

    @Override
    public void writeDouble(double value) {
        add(value);
    }

    @Override
    public void writeString(String value) {
        add(value);
    }

    @Override
    public void writeDocument(JsonDocument value) {
        add(value);
    }

    @SuppressWarnings("unchecked")
    private void add(Object written) {
        if (containers.isEmpty()) {
            value = written;
            success = true;
            return;
        }
        Object container = containers.get(containers.size() - 1);
        if (container instanceof Map) {
            int last = pendingNames.size() - 1;
            ((Map<String, Object>) container).put(pendingNames.get(last), written);
            pendingNames.set(last, null);
        } else {
            ((List<Object>) container).add(written);
        }
    }
}
