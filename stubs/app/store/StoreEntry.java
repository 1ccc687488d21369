// Stand-in for a renamed library's small bounded cache (renamed StoreEntry; the library is not
// identified), four of which a client builder (app.ui.ClientHolder) creates with capacity 3: it
// keeps at most that many entries and drops the least recently used one.
package app.store;

import java.util.LinkedHashMap;
import java.util.Map;

public class StoreEntry extends LinkedHashMap<Object, Object> {

    public final int capacity;

    public StoreEntry(int capacity) {
        super(16, 0.75f, true);
        this.capacity = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > capacity;
    }
}
