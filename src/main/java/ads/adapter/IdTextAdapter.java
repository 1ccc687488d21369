/*
 * Converts an IdText to and from two nullable strings, "id" and "text". AdAdapter uses it, through
 * a MultiTypeDispatcher, as the element adapter for its extra list. read loops on selectName and
 * builds the IdText at the first index other than 0 or 1.
 */
package ads.adapter;

import collections.Lists;
import json.JsonReader;
import json.JsonWriter;
import model.IdText;
import serialization.DataDeserializers;
import serialization.ResponseContext;
import serialization.ValueAdapter;
import serialization.ValueDeserializer;

import java.util.List;

public final class IdTextAdapter implements ValueDeserializer {
    public static final List FIELD_NAMES;
    public static final IdTextAdapter INSTANCE;

    @Override
    public final void write(JsonWriter out, ResponseContext options, Object value) {
        IdText idText = (IdText) value;
        out.getClass();
        options.getClass();
        idText.getClass();
        out.name("id");
        // Unlike AdAdapter's id, this id is nullable on both write and read.
        ValueAdapter nullableStringAdapter = DataDeserializers.NULLABLE_STRING;
        nullableStringAdapter.write(out, options, idText.id);
        out.name("text");
        nullableStringAdapter.write(out, options, idText.text);
    }

    @Override
    public final Object read(JsonReader reader, ResponseContext options) {
        reader.getClass();
        options.getClass();
        String id = null;
        String text = null;

        while (true) {
            // Case numbers follow the positions in FIELD_NAMES; a repeated name overwrites the
            // earlier value.
            switch (reader.selectName(FIELD_NAMES)) {
                case 0:
                    id = (String) DataDeserializers.NULLABLE_STRING.read(reader, options);
                    break;
                case 1:
                    text = (String) DataDeserializers.NULLABLE_STRING.read(reader, options);
                    break;
                default:
                    // Either field may be null here, because neither is required.
                    return new IdText(id, text);
            }
        }
    }

    static {
        IdTextAdapter instance = new IdTextAdapter();
        INSTANCE = instance;
        FIELD_NAMES = Lists.of(new String[]{"id", "text"});
    }
}
