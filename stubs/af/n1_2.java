// Stand-in for Tink's proto KeyData (obfuscated af.n1_2): a key's type URL, serialized value and
// material kind; t starts a builder, m, n and o set the three fields.
package af;

import com.google.crypto.tink.shaded.protobuf.h_2;
import com.google.crypto.tink.shaded.protobuf.w_2;

public class n1_2 {
    public String typeUrl = "";
    public h_2 value;
    public KeyMaterialKind keyMaterialType = KeyMaterialKind.UNKNOWN_KEYMATERIAL;

    public static w_2 t() {
        return new w_2(new n1_2());
    }

    public static void m(n1_2 keyData, String typeUrl) {
        keyData.typeUrl = typeUrl;
    }

    public static void n(n1_2 keyData, h_2 value) {
        keyData.value = value;
    }

    public static void o(n1_2 keyData, KeyMaterialKind kind) {
        keyData.keyMaterialType = kind;
    }
}
