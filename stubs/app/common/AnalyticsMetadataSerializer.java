/*
 * Unlike the SDK's typed serializer function, this stub takes both arguments as Object and casts
 * them, so a wrong type fails only at run time with ClassCastException.
 */
package app.common;

import java.util.Collections;

import app.device.AnalyticsMetadataType;
import json.token.JsonName;
import json.token.JsonObjectWriter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import schema.descriptor.FieldDescriptor;
import schema.descriptor.FieldKind;

/**
 * Stand-in for the AWS SDK's Cognito user pools document serializer of AnalyticsMetadataType: writes its
 * members as a JSON object, leaving out null ones.
 */
public final class AnalyticsMetadataSerializer implements Function2<Object, Object, Unit> {
    public static final AnalyticsMetadataSerializer INSTANCE = new AnalyticsMetadataSerializer();
    private static final FieldDescriptor ANALYTICS_ENDPOINT_ID =
            new FieldDescriptor(FieldKind.STRING, Collections.singleton(new JsonName("AnalyticsEndpointId")), 0);

    @Override
    public Unit invoke(Object serializer, Object value) {
        JsonObjectWriter jsonSerializer = (JsonObjectWriter) serializer;
        AnalyticsMetadataType input = (AnalyticsMetadataType) value;
        jsonSerializer.writer.beginObject();
        if (input.analyticsEndpointId != null) {
            jsonSerializer.writeString(ANALYTICS_ENDPOINT_ID, input.analyticsEndpointId);
        }
        jsonSerializer.endObject();
        return Unit.INSTANCE;
    }
}
