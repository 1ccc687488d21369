/*
 * Attributes provider whose single shared instance always hands back the same empty payload
 * object.
 */
package app.auth;

import app.tasks.AttributesProvider;
import payload.EmptyPayload;
import payload.RequestPayload;

public final class EmptyAttributesProvider implements AttributesProvider {
    public static final EmptyAttributesProvider INSTANCE = new EmptyAttributesProvider();
    public static final EmptyPayload attributes = EmptyPayload.INSTANCE;

    @Override
    public RequestPayload getAttributes() {
        return attributes;
    }
}
