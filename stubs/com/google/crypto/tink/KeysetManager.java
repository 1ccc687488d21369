// Stand-in for Tink's com.google.crypto.tink.KeysetManager: b is the keyset being built and a
// gives it as it stands.
package com.google.crypto.tink;

import com.google.crypto.tink.proto.Keyset;

public class KeysetManager {
    public final Object b;

    public KeysetManager(Keyset keyset) {
        this.b = keyset;
    }

    public Object a() {
        return b;
    }
}
