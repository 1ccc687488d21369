// Stand-in for Tink's proto com.google.crypto.tink.proto.KeyData: a key's type URL, serialized
// value and material kind; newBuilder starts a builder, m, n and o set the three fields.
package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public class KeyData {
    public enum KeyMaterialType {
        UNKNOWN_KEYMATERIAL,
        SYMMETRIC,
        ASYMMETRIC_PRIVATE,
        ASYMMETRIC_PUBLIC,
        REMOTE
    }

    public String typeUrl = "";
    public ByteString value;
    public KeyMaterialType keyMaterialType = KeyMaterialType.UNKNOWN_KEYMATERIAL;

    public static GeneratedMessageLite.Builder newBuilder() {
        return new GeneratedMessageLite.Builder(new KeyData());
    }

    public static void m(KeyData keyData, String typeUrl) {
        keyData.typeUrl = typeUrl;
    }

    public static void n(KeyData keyData, ByteString value) {
        keyData.value = value;
    }

    public static void o(KeyData keyData, KeyMaterialType kind) {
        keyData.keyMaterialType = kind;
    }
}
