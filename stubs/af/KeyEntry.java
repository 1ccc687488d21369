// Stand-in for Tink's proto Keyset.Key (renamed af.KeyEntry): one key of a keyset, its data, id,
// status and output prefix; newBuilder starts one and the static setters fill it in.
package af;

import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.w_2;

public class KeyEntry {
    public KeyData keyData;
    public int keyId;
    public KeyStatusType status = KeyStatusType.UNKNOWN_STATUS;
    public OutputPrefixType outputPrefixType = OutputPrefixType.UNKNOWN_PREFIX;

    public int getKeyId() {
        return keyId;
    }

    public static w_2 newBuilder() {
        return new w_2(new KeyEntry());
    }

    public static void setKeyData(KeyEntry key, KeyData keyData) {
        key.keyData = keyData;
    }

    public static void setKeyId(KeyEntry key, int keyId) {
        key.keyId = keyId;
    }

    public static void setStatus(KeyEntry key, KeyStatusType status) {
        key.status = status;
    }

    public static void setOutputPrefix(KeyEntry key, OutputPrefixType prefix) {
        key.outputPrefixType = prefix;
    }
}
