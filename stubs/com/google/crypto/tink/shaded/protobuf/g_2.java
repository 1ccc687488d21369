// Stand-in for Tink's shaded protobuf ByteString.LiteralByteString (obfuscated g_2): a ByteString
// over a byte array it takes as given.
package com.google.crypto.tink.shaded.protobuf;

public class g_2 extends h_2 {
    public g_2(byte[] bytes) {
        super(bytes);
    }
}
