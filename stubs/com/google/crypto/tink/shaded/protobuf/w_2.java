// Stand-in for Tink's shaded protobuf GeneratedMessageLite.Builder (obfuscated w_2): b is the
// message being built, c readies it for a change, a gives the built message.
package com.google.crypto.tink.shaded.protobuf;

public class w_2 {
    public Object b;

    public w_2(Object instance) {
        this.b = instance;
    }

    public void c() {
    }

    public Object a() {
        return b;
    }
}
