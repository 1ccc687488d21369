// Stand-in for Tink's proto Keyset.Key (renamed af.KeyEntry): one key of a keyset, its data, id,
// status and output prefix; newBuilder starts one and the static setters fill it in.
package af;

import com.google.crypto.tink.shaded.protobuf.w_2;

public class KeyEntry {
    public n1_2 keyData;
    public int keyId;
    public KeyStatus status = KeyStatus.UNKNOWN_STATUS;
    public OutputPrefix outputPrefixType = OutputPrefix.UNKNOWN_PREFIX;

    public int getKeyId() {
        return keyId;
    }

    public static w_2 newBuilder() {
        return new w_2(new KeyEntry());
    }

    public static void setKeyData(KeyEntry key, n1_2 keyData) {
        key.keyData = keyData;
    }

    public static void setKeyId(KeyEntry key, int keyId) {
        key.keyId = keyId;
    }

    public static void setStatus(KeyEntry key, KeyStatus status) {
        key.status = status;
    }

    public static void setOutputPrefix(KeyEntry key, OutputPrefix prefix) {
        key.outputPrefixType = prefix;
    }
}
