/*
 * Converts Ad objects to and from JSON name/value pairs. write emits all 21 fields in the same
 * order as FIELD_NAMES: it uses shared nullable string and integer adapters for the scalars and
 * builds small adapter chains for the nested profile, extra list and creative size. read asks
 * selectName for the index of each name, sends that index to the matching adapter, and builds an
 * Ad once the index falls outside 0 to 20. The three nested fields are checked for null on both
 * sides, so their adapters never see a null value.
 */
package ads.adapter;

import collections.Lists;
import app.core2.Dispatcher;
import app.dispatch.MultiTypeDispatcher;
import json.JsonReader;
import json.JsonToken;
import json.JsonWriter;
import model.Ad;
import model.AdvertiserProfile;
import model.Size;
import serialization.DataDeserializers;
import serialization.ResponseContext;
import serialization.ValueAdapter;
import serialization.ValueDeserializer;

import java.util.List;
import java.util.Objects;

public final class AdAdapter implements ValueDeserializer {
    /**
     * Each name's position is the case number that read() switches on, so inserting or reordering
     * names shifts every case. These are wire names: "advertiserURL" and "destinationURL" differ
     * in case from the Java fields advertiserUrl and destinationUrl.
     */
    public static final List FIELD_NAMES;
    /**
     * The shared instance that other adapters, such as RequestAdRequestAdapter, wrap in a
     * MultiTypeDispatcher.
     */
    public static final AdAdapter INSTANCE;

    @Override
    public final void write(JsonWriter out, ResponseContext options, Object value) {
        Ad ad = (Ad) value;
        // Each getClass call here works as a null check: a null writer, context or Ad throws
        // NullPointerException before any name is written.
        out.getClass();
        options.getClass();
        ad.getClass();
        // Only name/value pairs are emitted; this method opens and closes no object itself.
        out.name("id");
        // id goes through STRING rather than NULLABLE_STRING, matching read, where an id that was
        // never read makes the final requireNonNull throw.
        DataDeserializers.STRING.write(out, options, ad.id);
        out.name("creative");
        // One adapter instance serves every nullable string field below.
        ValueAdapter nullableStringAdapter = DataDeserializers.NULLABLE_STRING;
        nullableStringAdapter.write(out, options, ad.creative);
        out.name("action");
        // The same NULLABLE_INTEGER instance also writes format, splashCloseTime and
        // browserTarget.
        ValueAdapter intAdapter = DataDeserializers.NULLABLE_INTEGER;
        intAdapter.write(out, options, ad.action);
        out.name("format");
        intAdapter.write(out, options, ad.format);
        out.name("icon");
        nullableStringAdapter.write(out, options, ad.icon);
        out.name("cover");
        nullableStringAdapter.write(out, options, ad.cover);
        out.name("advertiser");
        nullableStringAdapter.write(out, options, ad.advertiser);
        out.name("advertiserURL");
        nullableStringAdapter.write(out, options, ad.advertiserUrl);
        out.name("body");
        nullableStringAdapter.write(out, options, ad.body);
        out.name("headline");
        nullableStringAdapter.write(out, options, ad.headline);
        out.name("callToAction");
        nullableStringAdapter.write(out, options, ad.callToAction);
        out.name("destinationURL");
        nullableStringAdapter.write(out, options, ad.destinationUrl);
        out.name("accountTag");
        nullableStringAdapter.write(out, options, ad.accountTag);
        out.name("creativeTag");
        nullableStringAdapter.write(out, options, ad.creativeTag);
        out.name("profile");
        // A null profile is written as JSON null right here, so the dispatcher only ever receives
        // a non-null AdvertiserProfile.
        ValueDeserializer profileAdapter = new MultiTypeDispatcher(BrandAdapter.INSTANCE);
        AdvertiserProfile profile = ad.profile;
        if (profile == null) {
            out.nullValue();
        } else {
            profileAdapter.write(out, options, profile);
        }

        out.name("extra");
        // The IdTextAdapter is wrapped first in a MultiTypeDispatcher and then in a ValueAdapter
        // before it reaches Dispatcher. Case 15 in read builds the identical chain, so a change to
        // one must be mirrored in the other.
        MultiTypeDispatcher extraItemAdapter = new MultiTypeDispatcher(IdTextAdapter.INSTANCE);
        ValueAdapter nullableExtraItemAdapter = new ValueAdapter(extraItemAdapter);
        // variant 8 handles a list of the wrapped item adapter
        ValueDeserializer extraAdapter = new Dispatcher(8, nullableExtraItemAdapter);
        List extra = ad.extra;
        if (extra == null) {
            out.nullValue();
        } else {
            extraAdapter.write(out, options, extra);
        }

        out.name("asset");
        nullableStringAdapter.write(out, options, ad.asset);
        out.name("splashCloseTime");
        intAdapter.write(out, options, ad.splashCloseTime);
        out.name("creativeSize");
        // creativeSize follows the same pattern as profile: null is written directly, and
        // SizeAdapter only sees a real Size.
        ValueDeserializer creativeSizeAdapter = new MultiTypeDispatcher(SizeAdapter.INSTANCE);
        Size creativeSize = ad.creativeSize;
        if (creativeSize == null) {
            out.nullValue();
        } else {
            creativeSizeAdapter.write(out, options, creativeSize);
        }

        out.name("cpId");
        nullableStringAdapter.write(out, options, ad.cpId);
        out.name("browserTarget");
        // browserTarget comes last, matching index 20 in FIELD_NAMES.
        intAdapter.write(out, options, ad.browserTarget);
    }

    @Override
    public final Object read(JsonReader reader, ResponseContext options) {
        // These are null checks, as in write.
        reader.getClass();
        options.getClass();
        // Every local starts as null, so a field that never appears stays null in the Ad; only id
        // is enforced, at the return.
        String id = null;
        String creative = null;
        Integer action = null;
        Integer format = null;
        String icon = null;
        String cover = null;
        String advertiser = null;
        String advertiserUrl = null;
        String body = null;
        String headline = null;
        String callToAction = null;
        String destinationUrl = null;
        String accountTag = null;
        String creativeTag = null;
        AdvertiserProfile profile = null;
        List extra = null;
        String asset = null;
        Integer splashCloseTime = null;
        Size creativeSize = null;
        String cpId = null;
        Integer browserTarget = null;

        while (true) {
            // selectName returns the index of the current name in FIELD_NAMES, and each case reads
            // exactly one value and loops again. If a name appears twice, it is read twice and the
            // later value wins.
            switch (reader.selectName(FIELD_NAMES)) {
                case 0:
                    id = (String) DataDeserializers.STRING.read(reader, options);
                    continue;
                case 1:
                    creative = (String) DataDeserializers.NULLABLE_STRING.read(reader, options);
                    continue;
                case 2:
                    action = (Integer) DataDeserializers.NULLABLE_INTEGER.read(reader, options);
                    continue;
                case 3:
                    format = (Integer) DataDeserializers.NULLABLE_INTEGER.read(reader, options);
                    continue;
                case 4:
                    icon = (String) DataDeserializers.NULLABLE_STRING.read(reader, options);
                    continue;
                case 5:
                    cover = (String) DataDeserializers.NULLABLE_STRING.read(reader, options);
                    continue;
                case 6:
                    advertiser = (String) DataDeserializers.NULLABLE_STRING.read(reader, options);
                    continue;
                case 7:
                    advertiserUrl = (String) DataDeserializers.NULLABLE_STRING.read(reader, options);
                    continue;
                case 8:
                    body = (String) DataDeserializers.NULLABLE_STRING.read(reader, options);
                    continue;
                case 9:
                    headline = (String) DataDeserializers.NULLABLE_STRING.read(reader, options);
                    continue;
                case 10:
                    callToAction = (String) DataDeserializers.NULLABLE_STRING.read(reader, options);
                    continue;
                case 11:
                    destinationUrl = (String) DataDeserializers.NULLABLE_STRING.read(reader, options);
                    continue;
                case 12:
                    accountTag = (String) DataDeserializers.NULLABLE_STRING.read(reader, options);
                    continue;
                case 13:
                    creativeTag = (String) DataDeserializers.NULLABLE_STRING.read(reader, options);
                    continue;
                case 14: {
                    // A NULL token is consumed with skipValue so that the reader moves past the
                    // value; only non-null values reach the BrandAdapter dispatcher.
                    ValueDeserializer profileAdapter = new MultiTypeDispatcher(BrandAdapter.INSTANCE);
                    Object next;
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        next = null;
                    } else {
                        next = profileAdapter.read(reader, options);
                    }

                    profile = (AdvertiserProfile) next;
                    continue;
                }
                case 15: {
                    // This is the same adapter chain that write uses for extra, and its result is
                    // cast to List.
                    MultiTypeDispatcher extraItemAdapter = new MultiTypeDispatcher(IdTextAdapter.INSTANCE);
                    ValueAdapter nullableExtraItemAdapter = new ValueAdapter(extraItemAdapter);
                    ValueDeserializer extraAdapter = new Dispatcher(8, nullableExtraItemAdapter);
                    Object next;
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        next = null;
                    } else {
                        next = extraAdapter.read(reader, options);
                    }

                    extra = (List) next;
                    continue;
                }
                // Cases 16, 17, 19 and 20 mirror the scalar cases above; only 14, 15 and 18 need
                // the peek-for-null step.
                case 16:
                    asset = (String) DataDeserializers.NULLABLE_STRING.read(reader, options);
                    continue;
                case 17:
                    splashCloseTime = (Integer) DataDeserializers.NULLABLE_INTEGER.read(reader, options);
                    continue;
                case 18: {
                    ValueDeserializer creativeSizeAdapter = new MultiTypeDispatcher(SizeAdapter.INSTANCE);
                    Object next;
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        next = null;
                    } else {
                        next = creativeSizeAdapter.read(reader, options);
                    }

                    creativeSize = (Size) next;
                    continue;
                }
                case 19:
                    cpId = (String) DataDeserializers.NULLABLE_STRING.read(reader, options);
                    continue;
                case 20:
                    browserTarget = (Integer) DataDeserializers.NULLABLE_INTEGER.read(reader, options);
                    continue;
                default:
                    // Any index outside 0 to 20 ends the loop here. Objects.requireNonNull throws
                    // NullPointerException if id was never set; if only case 0 ran, the Ad holds
                    // that id and twenty nulls.
                    return new Ad(Objects.requireNonNull(id), creative, action, format, icon, cover, advertiser, advertiserUrl, body, headline, callToAction, destinationUrl, accountTag, creativeTag, profile, extra, asset, splashCloseTime, creativeSize, cpId, browserTarget);
            }
        }
    }

    static {
        // Both constants are assigned once here, during class initialisation.
        AdAdapter instance = new AdAdapter();
        INSTANCE = instance;
        FIELD_NAMES = Lists.of(new String[]{"id", "creative", "action", "format", "icon", "cover", "advertiser", "advertiserURL", "body", "headline", "callToAction", "destinationURL", "accountTag", "creativeTag", "profile", "extra", "asset", "splashCloseTime", "creativeSize", "cpId", "browserTarget"});
    }
}
