/*
 * Maps Dimensions to and from a JSON pair "w" and "h", both written and read with the DOUBLE
 * adapter. read keeps the last value seen for each name and builds Dimensions when selectName
 * returns neither 0 nor 1. A name never seen leaves its Double null.
 */
package ads.adapter;

import collections.Lists;
import json.JsonReader;
import json.JsonWriter;
import model.Dimensions;
import serialization.DataDeserializers;
import serialization.ResponseContext;
import serialization.ValueAdapter;
import serialization.ValueDeserializer;

import java.util.List;

public final class DimensionsAdapter implements ValueDeserializer {
    public static final List FIELD_NAMES;
    public static final DimensionsAdapter INSTANCE;

    @Override
    public final void write(JsonWriter out, ResponseContext options, Object value) {
        Dimensions dimensions = (Dimensions) value;
        out.getClass();
        options.getClass();
        dimensions.getClass();
        out.name("w");
        // One DOUBLE adapter serves both coordinates.
        ValueAdapter doubleAdapter = DataDeserializers.DOUBLE;
        doubleAdapter.write(out, options, dimensions.w);
        out.name("h");
        doubleAdapter.write(out, options, dimensions.h);
    }

    @Override
    public final Object read(JsonReader reader, ResponseContext options) {
        reader.getClass();
        options.getClass();
        Double w = null;
        Double h = null;

        while (true) {
            // Index 0 is "w" and index 1 is "h", as listed in FIELD_NAMES.
            switch (reader.selectName(FIELD_NAMES)) {
                case 0:
                    w = (Double) DataDeserializers.DOUBLE.read(reader, options);
                    break;
                case 1:
                    h = (Double) DataDeserializers.DOUBLE.read(reader, options);
                    break;
                default:
                    // w and h are passed on exactly as read, and either may still be null.
                    return new Dimensions(w, h);
            }
        }
    }

    static {
        DimensionsAdapter instance = new DimensionsAdapter();
        INSTANCE = instance;
        FIELD_NAMES = Lists.of(new String[]{"w", "h"});
    }
}
