// Stand-in for the Apollo operations that the Adrop ad SDK generates from its GraphQL schema: the
// part they share. Each operation sends one variable, "data" (the SDK's input object), and reads
// its answer through Apollo's own JSON adapters into the SDK's data class.
package graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.Operation;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import admodel.Ad;
import admodel.IdText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

abstract class AdropOperation<D extends Operation.Data> implements Operation<D> {
    /** The input object sent as the variable "data", as a map; null sends no variable. */
    abstract Map<String, Object> variables();

    /** Builds the data class from the answer's data object. */
    abstract D fromMap(Map<String, Object> data);

    /** The data class as the answer's data object. */
    abstract Map<String, Object> toMap(D data);

    /** The root type of the operation: "Query" or "Mutation". */
    abstract String rootType();

    /**
     * In this stub the operation id is the operation's name, whereas operations that Apollo Kotlin
     * generates return an id hashed from their document text.
     */
    @Override
    public String id() {
        return name();
    }

    @Override
    public void serializeVariables(JsonWriter writer, CustomScalarAdapters customScalarAdapters) throws IOException {
        Map<String, Object> data = variables();
        if (data != null) {
            writer.name("data");
            Adapters.AnyAdapter.toJson(writer, customScalarAdapters, data);
        }
    }

    @Override
    public Adapter<D> adapter() {
        // The answer is read whole into a plain map by Apollo's AnyAdapter and only then converted
        // by fromMap, where generated operations read each field with their own typed adapters.
        return new Adapter<D>() {
            @Override
            @SuppressWarnings("unchecked")
            public D fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
                return fromMap((Map<String, Object>) Adapters.AnyAdapter.fromJson(reader, customScalarAdapters));
            }

            @Override
            public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, D value) throws IOException {
                Adapters.AnyAdapter.toJson(writer, customScalarAdapters, toMap(value));
            }
        };
    }

    /**
     * The root field built here names the root type but carries no selections, unlike the root
     * field of a generated operation, which lists the fields it selects, so anything that reads
     * the selections from it finds none.
     */
    @Override
    public CompiledField rootField() {
        return new CompiledField.Builder("data", new ObjectType.Builder(rootType()).build()).build();
    }

    static String string(Object value) {
        return value == null ? null : value.toString();
    }

    static Boolean bool(Object value) {
        return value instanceof Boolean ? (Boolean) value : null;
    }

    static Long number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                return Long.parseLong(value.toString());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /** A served ad from its JSON object; null for no ad. */
    static Ad ad(Object value) {
        Map<String, Object> map = object(value);
        if (map == null) {
            return null;
        }
        Ad ad = new Ad();
        ad.id = string(map.get("id"));
        ad.txId = string(map.get("txId"));
        ad.campaignId = string(map.get("campaignId"));
        ad.trackingId = string(map.get("trackingId"));
        ad.html = string(map.get("html"));
        ad.body = string(map.get("body"));
        ad.clickUrl = string(map.get("clickUrl"));
        ad.destinationUrl = string(map.get("destinationUrl"));
        Long openMode = number(map.get("openMode"));
        ad.openMode = openMode == null ? null : openMode.intValue();
        Long format = number(map.get("format"));
        ad.format = format == null ? null : format.intValue();
        ad.creative = string(map.get("creative"));
        ad.startTime = number(map.get("startTime"));
        ad.endTime = number(map.get("endTime"));
        Long closeTime = number(map.get("closeTime"));
        ad.closeTime = closeTime == null ? null : closeTime.intValue();
        if (map.get("extras") instanceof List) {
            ad.extras = new ArrayList<>();
            for (Object item : (List<?>) map.get("extras")) {
                Map<String, Object> extra = object(item);
                if (extra != null) {
                    IdText idText = new IdText();
                    idText.id = string(extra.get("id"));
                    idText.text = string(extra.get("text"));
                    ad.extras.add(idText);
                }
            }
        }
        Map<String, Object> size = object(map.get("size"));
        if (size != null) {
            ad.size = new Ad.Size();
            ad.size.width = size.get("width") instanceof Number ? ((Number) size.get("width")).doubleValue() : 0;
            ad.size.height = size.get("height") instanceof Number ? ((Number) size.get("height")).doubleValue() : 0;
        }
        return ad;
    }

    /** A served ad as its JSON object. */
    static Map<String, Object> adMap(Ad ad) {
        if (ad == null) {
            return null;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", ad.id);
        map.put("txId", ad.txId);
        map.put("campaignId", ad.campaignId);
        map.put("trackingId", ad.trackingId);
        map.put("html", ad.html);
        map.put("body", ad.body);
        map.put("clickUrl", ad.clickUrl);
        map.put("destinationUrl", ad.destinationUrl);
        map.put("openMode", ad.openMode);
        map.put("format", ad.format);
        map.put("creative", ad.creative);
        map.put("startTime", ad.startTime);
        map.put("endTime", ad.endTime);
        map.put("closeTime", ad.closeTime);
        if (ad.extras != null) {
            List<Object> extras = new ArrayList<>();
            for (IdText idText : ad.extras) {
                Map<String, Object> extra = new LinkedHashMap<>();
                extra.put("id", idText.id);
                extra.put("text", idText.text);
                extras.add(extra);
            }
            map.put("extras", extras);
        }
        if (ad.size != null) {
            Map<String, Object> size = new LinkedHashMap<>();
            size.put("width", ad.size.width);
            size.put("height", ad.size.height);
            map.put("size", size);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> object(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : null;
    }
}
