// Stand-in for Tink's proto com.google.crypto.tink.proto.Keyset: its keys and their count.
package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

import java.util.ArrayList;
import java.util.List;

public class Keyset {
    // One key of a keyset, its data, id, status and output prefix; newBuilder starts one and the
    // static setters fill it in.
    public static class Key {
        public KeyData keyData;
        public int keyId;
        public KeyStatusType status = KeyStatusType.UNKNOWN_STATUS;
        public OutputPrefixType outputPrefixType = OutputPrefixType.UNKNOWN_PREFIX;

        public int getKeyId() {
            return keyId;
        }

        public static GeneratedMessageLite.Builder newBuilder() {
            return new GeneratedMessageLite.Builder(new Key());
        }

        public static void setKeyData(Key key, KeyData keyData) {
            key.keyData = keyData;
        }

        public static void setKeyId(Key key, int keyId) {
            key.keyId = keyId;
        }

        public static void setStatus(Key key, KeyStatusType status) {
            key.status = status;
        }

        public static void setOutputPrefix(Key key, OutputPrefixType prefix) {
            key.outputPrefixType = prefix;
        }
    }

    public int primaryKeyId;
    public final List<Key> keys = new ArrayList<>();

    public int getKeyCount() {
        return keys.size();
    }

    public List<Key> getKeyList() {
        return keys;
    }
}
