// Stand-in for datatransport's EventInternal builder (renamed core.EventBuilder): fields set one
// by one, then build() checks the required ones.
package core;

import java.util.Map;

import transport.EncodedPayload;

public final class EventBuilder {
    public final int kind;
    public Map<String, String> metadata;
    public long eventMillis;
    public long uptimeMillis;
    public String transportName;
    public EncodedPayload encodedPayload;
    public Integer code;

    public EventBuilder(int kind, boolean unused) {
        this.kind = kind;
    }

    public EventInternal build() {
        // This stub reports only the first missing field and treats unset times as 0, while the
        // library's builder names every missing property in one message.
        if (transportName == null) {
            throw new IllegalStateException("Missing required properties: transportName");
        }
        if (encodedPayload == null) {
            throw new IllegalStateException("Missing required properties: encodedPayload");
        }
        if (metadata == null) {
            throw new IllegalStateException("Missing required properties: autoMetadata");
        }
        return new EventInternal(transportName, code, encodedPayload, eventMillis, uptimeMillis, metadata);
    }
}
