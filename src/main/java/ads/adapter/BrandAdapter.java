/*
 * Converts an AdvertiserProfile to and from three nullable string fields: displayLogo, displayName
 * and link. write emits them in FIELD_NAMES order. read fills a local for each index selectName
 * returns, and builds the profile when the index is anything other than 0, 1 or 2, leaving absent
 * fields null. AdAdapter reaches this class through a MultiTypeDispatcher for its profile field.
 */
package ads.adapter;

import collections.Lists;
import json.JsonReader;
import json.JsonWriter;
import model.AdvertiserProfile;
import serialization.DataDeserializers;
import serialization.ResponseContext;
import serialization.ValueAdapter;
import serialization.ValueDeserializer;

import java.util.List;

public final class BrandAdapter implements ValueDeserializer {
    public static final List FIELD_NAMES;
    public static final BrandAdapter INSTANCE;

    @Override
    public final void write(JsonWriter out, ResponseContext options, Object value) {
        AdvertiserProfile profile = (AdvertiserProfile) value;
        out.getClass();
        options.getClass();
        // Any null argument throws NullPointerException before output starts.
        profile.getClass();
        out.name("displayLogo");
        ValueAdapter nullableStringAdapter = DataDeserializers.NULLABLE_STRING;
        nullableStringAdapter.write(out, options, profile.displayLogo);
        out.name("displayName");
        nullableStringAdapter.write(out, options, profile.displayName);
        out.name("link");
        nullableStringAdapter.write(out, options, profile.link);
    }

    @Override
    public final Object read(JsonReader reader, ResponseContext options) {
        reader.getClass();
        options.getClass();
        String displayLogo = null;
        String displayName = null;
        String link = null;

        while (true) {
            switch (reader.selectName(FIELD_NAMES)) {
                case 0:
                    displayLogo = (String) DataDeserializers.NULLABLE_STRING.read(reader, options);
                    // break leaves only the switch, so the while loop goes on to the next name;
                    // the return in default is the only exit.
                    break;
                case 1:
                    displayName = (String) DataDeserializers.NULLABLE_STRING.read(reader, options);
                    break;
                case 2:
                    link = (String) DataDeserializers.NULLABLE_STRING.read(reader, options);
                    break;
                default:
                    return new AdvertiserProfile(displayLogo, displayName, link);
            }
        }
    }

    static {
        BrandAdapter instance = new BrandAdapter();
        INSTANCE = instance;
        // The order of the names must match the case numbers in read.
        FIELD_NAMES = Lists.of(new String[]{"displayLogo", "displayName", "link"});
    }
}
