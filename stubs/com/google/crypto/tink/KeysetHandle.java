// Stand-in for Tink's com.google.crypto.tink.KeysetHandle: holds a keyset for use.
package com.google.crypto.tink;

public final class KeysetHandle {
    public final int kind;
    public final Object keyset;

    public KeysetHandle(int kind, Object keyset) {
        this.kind = kind;
        this.keyset = keyset;
    }
}
