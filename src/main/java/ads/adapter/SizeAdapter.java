/*
 * Maps a Size to and from "w" and "h" using the DOUBLE adapter, in the same way DimensionsAdapter
 * handles Dimensions. AdAdapter uses it, through a MultiTypeDispatcher, for creativeSize. read
 * keeps the last value for each name and builds the Size at the first index other than 0 or 1.
 */
package ads.adapter;

import collections.Lists;
import json.JsonReader;
import json.JsonWriter;
import model.Size;
import serialization.DataDeserializers;
import serialization.ResponseContext;
import serialization.ValueAdapter;
import serialization.ValueDeserializer;

import java.util.List;

public final class SizeAdapter implements ValueDeserializer {
    public static final List FIELD_NAMES;
    public static final SizeAdapter INSTANCE;

    @Override
    public final void write(JsonWriter out, ResponseContext options, Object value) {
        Size size = (Size) value;
        out.getClass();
        options.getClass();
        size.getClass();
        out.name("w");
        // One DOUBLE adapter serves both coordinates.
        ValueAdapter doubleAdapter = DataDeserializers.DOUBLE;
        doubleAdapter.write(out, options, size.w);
        out.name("h");
        doubleAdapter.write(out, options, size.h);
    }

    @Override
    public final Object read(JsonReader reader, ResponseContext options) {
        reader.getClass();
        options.getClass();
        Double w = null;
        Double h = null;

        while (true) {
            // Index 0 is "w" and index 1 is "h", following FIELD_NAMES.
            switch (reader.selectName(FIELD_NAMES)) {
                case 0:
                    w = (Double) DataDeserializers.DOUBLE.read(reader, options);
                    break;
                case 1:
                    h = (Double) DataDeserializers.DOUBLE.read(reader, options);
                    break;
                default:
                    // A coordinate that never appears is passed as null.
                    return new Size(w, h);
            }
        }
    }

    static {
        SizeAdapter instance = new SizeAdapter();
        INSTANCE = instance;
        FIELD_NAMES = Lists.of(new String[]{"w", "h"});
    }
}
