/*
 * Converts a RemoteConfig to and from five fields. displayTag and displayTagMacro are required
 * strings and active is a required boolean; resAt is any value handled by the ANY adapter, and
 * playerVersion is an optional string. read collects the fields by index, then checks the three
 * required ones before building the config.
 */
package ads.adapter;

import collections.Lists;
import json.JsonReader;
import json.JsonWriter;
import model.RemoteConfig;
import serialization.DataDeserializers;
import serialization.ResponseContext;
import serialization.ValueDeserializer;

import java.util.List;

public final class RemoteConfigAdapter implements ValueDeserializer {
    public static final List FIELD_NAMES;
    public static final RemoteConfigAdapter INSTANCE;

    @Override
    public final void write(JsonWriter out, ResponseContext options, Object value) {
        RemoteConfig config = (RemoteConfig) value;
        out.getClass();
        options.getClass();
        config.getClass();
        out.name("displayTag");
        // STRING and BOOLEAN are used for the required fields; only playerVersion uses a nullable
        // adapter.
        DataDeserializers.STRING.write(out, options, config.displayTag);
        out.name("displayTagMacro");
        DataDeserializers.STRING.write(out, options, config.displayTagMacro);
        out.name("active");
        DataDeserializers.BOOLEAN.write(out, options, config.active);
        out.name("resAt");
        // resAt is held as a plain Object, so ANY decides how its value is written.
        DataDeserializers.ANY.write(out, options, config.resAt);
        out.name("playerVersion");
        DataDeserializers.NULLABLE_STRING.write(out, options, config.playerVersion);
    }

    @Override
    public final Object read(JsonReader reader, ResponseContext options) {
        reader.getClass();
        options.getClass();
        // The locals are declared in a different order from FIELD_NAMES; only the case numbers
        // decide which value lands where.
        Boolean active = null;
        String displayTag = null;
        String displayTagMacro = null;
        Object resAt = null;
        String playerVersion = null;

        while (true) {
            switch (reader.selectName(FIELD_NAMES)) {
                case 0:
                    displayTag = (String) DataDeserializers.STRING.read(reader, options);
                    continue;
                case 1:
                    displayTagMacro = (String) DataDeserializers.STRING.read(reader, options);
                    continue;
                case 2:
                    active = (Boolean) DataDeserializers.BOOLEAN.read(reader, options);
                    continue;
                case 3:
                    resAt = DataDeserializers.ANY.read(reader, options);
                    continue;
                case 4:
                    playerVersion = (String) DataDeserializers.NULLABLE_STRING.read(reader, options);
                    continue;
                default:
                    // required fields
                    displayTag.getClass();
                    displayTagMacro.getClass();
                    // After this check, the unboxing on the next line cannot fail.
                    active.getClass();
                    boolean activeValue = active;
                    // resAt and playerVersion pass through and may be null.
                    return new RemoteConfig(displayTag, displayTagMacro, activeValue, resAt, playerVersion);
            }
        }
    }

    static {
        RemoteConfigAdapter instance = new RemoteConfigAdapter();
        INSTANCE = instance;
        FIELD_NAMES = Lists.of(new String[]{"displayTag", "displayTagMacro", "active", "resAt", "playerVersion"});
    }
}
