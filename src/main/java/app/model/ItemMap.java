/*
 * Raw HashMap tagged with a fixed key; fromList keys GroupMember entries by memberId under the key
 * "*", so a repeated memberId replaces the earlier entry.
 */
package app.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ItemMap extends HashMap {
    public final String key;
    public static final int NONE = 0;

    public ItemMap(String k) {
        this.key = k;
    }

    public static ItemMap fromList(ArrayList ch) {
        ItemMap map = new ItemMap("*");
        Iterator it = ch.iterator();
        while (it.hasNext()) {
            GroupMember ui = (GroupMember) it.next();
            map.put(ui.memberId, ui);
        }
        return map;
    }
}
