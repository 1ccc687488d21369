/*
 * Wraps another JsonWriter and forwards each write, array, object and close call to it unchanged.
 * Every chaining method returns this wrapper instead of the delegate's result, so a chain started
 * on the wrapper keeps going through it. The output order and format are whatever the delegate
 * produces from the calls it receives.
 */
package json.delegate;

import java.io.IOException;
import java.util.LinkedHashMap;

import app.writer.JsonDocument;
import app.writer.JsonWriter;

public final class ForwardingJsonWriter implements JsonWriter {

    public final JsonWriter delegate;
    public final LinkedHashMap pendingValues;

    public ForwardingJsonWriter(final JsonWriter delegate) {
        this.delegate = delegate;
        this.pendingValues = new LinkedHashMap();
    }

    @Override
    public JsonWriter name(final String name) {
        this.delegate.name(name);
        // The delegate's return value is dropped; returning this keeps further chained calls on
        // the wrapper.
        return this;
    }

    @Override
    public JsonWriter jsonValue(final JsonDocument doc) {
        this.delegate.jsonValue(doc);
        return this;
    }

    @Override
    public JsonWriter valueBoolean(final boolean value) {
        this.delegate.valueBoolean(value);
        return this;
    }

    @Override
    public void close() throws IOException {
        // Closing the wrapper closes the delegate, and any IOException from it passes straight to
        // the caller.
        this.delegate.close();
    }

    @Override
    public JsonWriter beginArray() {
        this.delegate.beginArray();
        return this;
    }

    @Override
    public JsonWriter endArray() {
        this.delegate.endArray();
        return this;
    }

    @Override
    public JsonWriter beginObject() {
        this.delegate.beginObject();
        return this;
    }

    @Override
    public JsonWriter endObject() {
        this.delegate.endObject();
        return this;
    }

    @Override
    public JsonWriter valueLong(final long value) {
        this.delegate.valueLong(value);
        return this;
    }

    @Override
    public JsonWriter nullValue() {
        this.delegate.nullValue();
        return this;
    }

    @Override
    public JsonWriter valueInt(final int value) {
        this.delegate.valueInt(value);
        return this;
    }

    @Override
    public JsonWriter valueString(final String value) {
        this.delegate.valueString(value);
        return this;
    }

    @Override
    public JsonWriter valueDouble(final double value) {
        this.delegate.valueDouble(value);
        return this;
    }
}
