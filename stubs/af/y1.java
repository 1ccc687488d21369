// Stand-in for Tink's proto Keyset (obfuscated af.y1): its keys (q) and their count (p).
package af;

import java.util.ArrayList;
import java.util.List;

public class y1 {
    public int primaryKeyId;
    public final List<KeyEntry> keys = new ArrayList<>();

    public int p() {
        return keys.size();
    }

    public List<KeyEntry> q() {
        return keys;
    }
}
