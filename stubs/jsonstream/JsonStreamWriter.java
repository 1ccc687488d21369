/*
 * Each beginObject or beginArray pushes a state that the matching endObject or endArray pops, so
 * calls must pair up. A name or value written next to an earlier one gets a comma first. With
 * pretty on, the writer also adds newlines and four spaces of indent per depth level. toBytes
 * returns the text written so far as UTF-8.
 */
package jsonstream;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import json.token.WriterState;

/**
 * Stand-in for smithy-kotlin's JSON stream writer (JsonEncoder): writes JSON text into a buffer,
 * keeping a stack of states so that names and values get their separators.
 */
public final class JsonStreamWriter {
    public final boolean pretty;
    public final StringBuilder buffer = new StringBuilder();
    public int depth;
    public final ArrayList<WriterState> stateStack = new ArrayList<>();

    public JsonStreamWriter(boolean pretty) {
        this.pretty = pretty;
        stateStack.add(WriterState.Initial);
    }

    public void write(String text) {
        buffer.append(text);
    }

    private WriterState state() {
        return stateStack.get(stateStack.size() - 1);
    }

    private void setState(WriterState state) {
        stateStack.set(stateStack.size() - 1, state);
    }

    private void indent() {
        if (pretty) {
            for (int i = 0; i < depth; i++) {
                buffer.append("    ");
            }
        }
    }

    // A value written for a field moves its object on to the next key; in an array, to the next
    // value.
    private void valueWritten() {
        if (state() == WriterState.ObjectFieldValue) {
            setState(WriterState.ObjectNextKeyOrEnd);
        } else if (state() == WriterState.ArrayFirstValueOrEnd) {
            setState(WriterState.ArrayNextValueOrEnd);
        }
    }

    // A value after the first one in an array is preceded by a comma.
    private void beforeValue() {
        if (state() == WriterState.ArrayNextValueOrEnd) {
            buffer.append(',');
            if (pretty) {
                buffer.append('\n');
            }
        }
        if (state() == WriterState.ArrayFirstValueOrEnd || state() == WriterState.ArrayNextValueOrEnd) {
            indent();
        }
    }

    public void writeName(String name) {
        if (state() == WriterState.ObjectNextKeyOrEnd) {
            buffer.append(',');
            if (pretty) {
                buffer.append('\n');
            }
        }
        indent();
        writeQuoted(name);
        buffer.append(pretty ? ": " : ":");
        setState(WriterState.ObjectFieldValue);
    }

    public void writeValue(String value) {
        beforeValue();
        writeQuoted(value);
        valueWritten();
    }

    public void writeValue(int value) {
        beforeValue();
        buffer.append(value);
        valueWritten();
    }

    public void beginObject() {
        beforeValue();
        buffer.append('{');
        if (pretty) {
            buffer.append('\n');
        }
        depth++;
        stateStack.add(WriterState.ObjectFirstKeyOrEnd);
    }

    public void endObject() {
        stateStack.remove(stateStack.size() - 1);
        depth--;
        if (pretty) {
            buffer.append('\n');
            indent();
        }
        buffer.append('}');
        valueWritten();
    }

    public void beginArray() {
        beforeValue();
        buffer.append('[');
        if (pretty) {
            buffer.append('\n');
        }
        depth++;
        stateStack.add(WriterState.ArrayFirstValueOrEnd);
    }

    public void endArray() {
        stateStack.remove(stateStack.size() - 1);
        depth--;
        if (pretty) {
            buffer.append('\n');
            indent();
        }
        buffer.append(']');
        valueWritten();
    }

    public byte[] toBytes() {
        return buffer.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void writeQuoted(String value) {
        buffer.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"': buffer.append("\\\""); break;
                case '\\': buffer.append("\\\\"); break;
                case '\n': buffer.append("\\n"); break;
                case '\r': buffer.append("\\r"); break;
                case '\t': buffer.append("\\t"); break;
                case '\b': buffer.append("\\b"); break;
                case '\f': buffer.append("\\f"); break;
                default:
                    if (c < 0x20) {
                        buffer.append(String.format("\\u%04x", (int) c));
                    } else {
                        buffer.append(c);
                    }
            }
        }
        buffer.append('"');
    }
}
