// Stand-in for Tink's proto com.google.crypto.tink.proto.KeyTemplate: the key type URL, the
// serialized key format and the output prefix keys made from it get.
package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;

public class KeyTemplate {
    public final String typeUrl;
    public final ByteString value;
    public final OutputPrefixType outputPrefixType;

    public KeyTemplate(String typeUrl, ByteString value, OutputPrefixType outputPrefixType) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.outputPrefixType = outputPrefixType;
    }

    public OutputPrefixType getOutputPrefixType() {
        return outputPrefixType;
    }
}
