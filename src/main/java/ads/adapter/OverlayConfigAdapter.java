/*
 * Converts an OverlayConfig to and from six optional fields. Three are integers (type,
 * closeButtonPosition and backgroundDimOpacity) and three are booleans. write emits them in
 * FIELD_NAMES order. read maps indexes 0 to 5 to locals and builds the config at any other index.
 * No field is required, so every value in the result may be null.
 */
package ads.adapter;

import collections.Lists;
import json.JsonReader;
import json.JsonWriter;
import model.OverlayConfig;
import serialization.DataDeserializers;
import serialization.ResponseContext;
import serialization.ValueAdapter;
import serialization.ValueDeserializer;

import java.util.List;

public final class OverlayConfigAdapter implements ValueDeserializer {
    public static final List FIELD_NAMES;
    public static final OverlayConfigAdapter INSTANCE;

    @Override
    public final void write(JsonWriter out, ResponseContext options, Object value) {
        OverlayConfig overlayConfig = (OverlayConfig) value;
        out.getClass();
        options.getClass();
        overlayConfig.getClass();
        out.name("type");
        // The same nullable integer adapter handles all three integer fields.
        ValueAdapter intAdapter = DataDeserializers.NULLABLE_INTEGER;
        intAdapter.write(out, options, overlayConfig.type);
        out.name("closeButtonPosition");
        intAdapter.write(out, options, overlayConfig.closeButtonPosition);
        out.name("useHideForToday");
        // The three booleans use the nullable adapter, as the integers do.
        ValueAdapter booleanAdapter = DataDeserializers.NULLABLE_BOOLEAN;
        booleanAdapter.write(out, options, overlayConfig.useHideForToday);
        out.name("useHideThisAdForToday");
        booleanAdapter.write(out, options, overlayConfig.useHideThisAdForToday);
        out.name("useDimTapToClose");
        booleanAdapter.write(out, options, overlayConfig.useDimTapToClose);
        out.name("backgroundDimOpacity");
        // backgroundDimOpacity is written last, after the booleans, matching its index of 5.
        intAdapter.write(out, options, overlayConfig.backgroundDimOpacity);
    }

    @Override
    public final Object read(JsonReader reader, ResponseContext options) {
        reader.getClass();
        options.getClass();
        Integer type = null;
        Integer closeButtonPosition = null;
        Boolean useHideForToday = null;
        Boolean useHideThisAdForToday = null;
        Boolean useDimTapToClose = null;
        // If no case runs, the config is built from six nulls.
        Integer backgroundDimOpacity = null;

        while (true) {
            // Case numbers must follow FIELD_NAMES; swapping two names there would swap their
            // values here.
            switch (reader.selectName(FIELD_NAMES)) {
                case 0:
                    type = (Integer) DataDeserializers.NULLABLE_INTEGER.read(reader, options);
                    break;
                case 1:
                    closeButtonPosition = (Integer) DataDeserializers.NULLABLE_INTEGER.read(reader, options);
                    break;
                case 2:
                    useHideForToday = (Boolean) DataDeserializers.NULLABLE_BOOLEAN.read(reader, options);
                    break;
                case 3:
                    useHideThisAdForToday = (Boolean) DataDeserializers.NULLABLE_BOOLEAN.read(reader, options);
                    break;
                case 4:
                    useDimTapToClose = (Boolean) DataDeserializers.NULLABLE_BOOLEAN.read(reader, options);
                    break;
                case 5:
                    backgroundDimOpacity = (Integer) DataDeserializers.NULLABLE_INTEGER.read(reader, options);
                    break;
                default:
                    // The constructor arguments follow the same order as FIELD_NAMES.
                    return new OverlayConfig(type, closeButtonPosition, useHideForToday, useHideThisAdForToday, useDimTapToClose, backgroundDimOpacity);
            }
        }
    }

    static {
        OverlayConfigAdapter instance = new OverlayConfigAdapter();
        INSTANCE = instance;
        FIELD_NAMES = Lists.of(new String[]{"type", "closeButtonPosition", "useHideForToday", "useHideThisAdForToday", "useDimTapToClose", "backgroundDimOpacity"});
    }
}
