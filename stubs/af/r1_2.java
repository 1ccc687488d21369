// Stand-in for Tink's proto KeyTemplate (obfuscated af.r1_2): the key type URL, the serialized
// key format and the output prefix keys made from it get (q).
package af;

import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.h_2;

public class r1_2 {
    public final String typeUrl;
    public final h_2 value;
    public final OutputPrefixType outputPrefixType;

    public r1_2(String typeUrl, h_2 value, OutputPrefixType outputPrefixType) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.outputPrefixType = outputPrefixType;
    }

    public OutputPrefixType q() {
        return outputPrefixType;
    }
}
