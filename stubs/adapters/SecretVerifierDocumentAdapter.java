// Stand-in for the AWS SDK's Cognito user pools document serializer of DeviceSecretVerifierConfigType
// (renamed adapters.SecretVerifierDocumentAdapter): writes its members as a JSON object, leaving out
// null ones.
package adapters;

import java.util.Collections;

import aws.sdk.kotlin.services.cognitoidentityprovider.model.DeviceSecretVerifierConfigType;
import json.token.JsonName;
import json.token.JsonObjectWriter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import schema.descriptor.FieldDescriptor;
import schema.descriptor.FieldKind;

/**
 * Opens the object on the serializer's writer but closes it through the serializer;
 * PasswordVerifier goes before Salt, and with both null the object is empty.
 */
public final class SecretVerifierDocumentAdapter implements Function2<Object, Object, Unit> {
    public static final SecretVerifierDocumentAdapter INSTANCE = new SecretVerifierDocumentAdapter();
    private static final FieldDescriptor PASSWORD_VERIFIER =
            new FieldDescriptor(FieldKind.STRING, Collections.singleton(new JsonName("PasswordVerifier")), 0);
    private static final FieldDescriptor SALT =
            new FieldDescriptor(FieldKind.STRING, Collections.singleton(new JsonName("Salt")), 1);

    @Override
    public Unit invoke(Object serializer, Object value) {
        JsonObjectWriter jsonSerializer = (JsonObjectWriter) serializer;
        DeviceSecretVerifierConfigType input = (DeviceSecretVerifierConfigType) value;
        jsonSerializer.writer.beginObject();
        if (input.passwordVerifier != null) {
            jsonSerializer.writeString(PASSWORD_VERIFIER, input.passwordVerifier);
        }
        if (input.salt != null) {
            jsonSerializer.writeString(SALT, input.salt);
        }
        jsonSerializer.endObject();
        return Unit.INSTANCE;
    }
}
