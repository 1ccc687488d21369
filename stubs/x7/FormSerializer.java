package x7;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.sync.support.FormStructSerializer;
import n7.ByteSink;
import schema.descriptor.FieldTrait;
import schema.descriptor.ObjectDescriptor;

/**
 * Stand-in for smithy-kotlin's FormUrlSerializer: writes key=value pairs, joined by '&', into a
 * buffer; every key starts with this serializer's prefix.
 */
public final class FormSerializer {
    public final ByteSink buffer;
    public final String prefix;

    public FormSerializer(ByteSink buffer, String prefix) {
        this.buffer = buffer;
        this.prefix = prefix;
    }

    /** Writes the struct's literal traits, then hands back the serializer for its fields. */
    public FormStructSerializer beginStruct(ObjectDescriptor descriptor) {
        for (FieldTrait trait : descriptor.traits) {
            if (trait instanceof FormLiteral) {
                FormLiteral literal = (FormLiteral) trait;
                writePair(prefix + literal.key, literal.value);
            }
        }
        return new FormStructSerializer(this, descriptor, prefix);
    }

    public void writePair(String key, String value) {
        if (buffer.size() > 0) {
            buffer.writeUtf8("&");
        }
        buffer.writeUtf8(encode(key) + "=" + encode(value));
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8)
                .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
