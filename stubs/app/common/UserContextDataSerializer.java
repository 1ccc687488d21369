/*
 * Unlike the SDK's typed serializer function, this stub takes its serializer and input as Object
 * and casts them, so passing another type fails only at run time with ClassCastException.
 */
package app.common;

import java.util.Collections;

import app.device.UserContextDataType;
import json.token.JsonName;
import json.token.JsonObjectWriter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import schema.descriptor.FieldDescriptor;
import schema.descriptor.FieldKind;

/**
 * Stand-in for the AWS SDK's Cognito user pools document serializer of UserContextDataType: writes its
 * members as a JSON object, leaving out null ones.
 */
public final class UserContextDataSerializer implements Function2<Object, Object, Unit> {
    public static final UserContextDataSerializer INSTANCE = new UserContextDataSerializer();
    private static final FieldDescriptor ENCODED_DATA =
            new FieldDescriptor(FieldKind.STRING, Collections.singleton(new JsonName("EncodedData")), 0);
    private static final FieldDescriptor IP_ADDRESS =
            new FieldDescriptor(FieldKind.STRING, Collections.singleton(new JsonName("IpAddress")), 1);

    @Override
    public Unit invoke(Object serializer, Object value) {
        JsonObjectWriter jsonSerializer = (JsonObjectWriter) serializer;
        UserContextDataType input = (UserContextDataType) value;
        jsonSerializer.writer.beginObject();
        if (input.encodedData != null) {
            jsonSerializer.writeString(ENCODED_DATA, input.encodedData);
        }
        if (input.ipAddress != null) {
            jsonSerializer.writeString(IP_ADDRESS, input.ipAddress);
        }
        jsonSerializer.endObject();
        return Unit.INSTANCE;
    }
}
