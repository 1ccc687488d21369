// Stand-in for Tink's shaded protobuf AbstractMessageLite (obfuscated a_2): a message that knows
// its serialized size (a) and writes itself (d); b words the error when writing fails.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public abstract class a_2 {
    public abstract int a();

    public abstract void d(l_2 output) throws IOException;

    public String b(String type) {
        return "Serializing " + getClass().getName() + " to a " + type
                + " threw an IOException (should never happen).";
    }
}
