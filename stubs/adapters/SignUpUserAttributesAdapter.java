// Stand-in for the AWS SDK's Cognito user pools document serializer of AttributeType (renamed
// adapters.SignUpUserAttributesAdapter): writes one list item as a JSON object, leaving out null
// members.
package adapters;

import java.util.Collections;

import aws.sdk.kotlin.services.cognitoidentityprovider.model.AttributeType;
import json.token.JsonName;
import json.token.JsonObjectWriter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import schema.descriptor.FieldDescriptor;
import schema.descriptor.FieldKind;

/**
 * Opens the object on the serializer's writer, closes it through the serializer; Name precedes
 * Value, and with both null the object is empty.
 */
public final class SignUpUserAttributesAdapter implements Function2<Object, Object, Unit> {
    public static final SignUpUserAttributesAdapter INSTANCE = new SignUpUserAttributesAdapter();
    private static final FieldDescriptor NAME =
            new FieldDescriptor(FieldKind.STRING, Collections.singleton(new JsonName("Name")), 0);
    private static final FieldDescriptor VALUE =
            new FieldDescriptor(FieldKind.STRING, Collections.singleton(new JsonName("Value")), 1);

    @Override
    public Unit invoke(Object serializer, Object value) {
        JsonObjectWriter jsonSerializer = (JsonObjectWriter) serializer;
        AttributeType input = (AttributeType) value;
        jsonSerializer.writer.beginObject();
        if (input.name != null) {
            jsonSerializer.writeString(NAME, input.name);
        }
        if (input.value != null) {
            jsonSerializer.writeString(VALUE, input.value);
        }
        jsonSerializer.endObject();
        return Unit.INSTANCE;
    }
}
