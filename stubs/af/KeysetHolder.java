// Stand-in for Tink's KeysetManager (renamed af.KeysetHolder): b is the keyset being built and a
// gives it as it stands.
package af;

import com.google.crypto.tink.proto.Keyset;

public class KeysetHolder {
    public final Object b;

    public KeysetHolder(Keyset keyset) {
        this.b = keyset;
    }

    public Object a() {
        return b;
    }
}
