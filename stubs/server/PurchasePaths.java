// Stand-in for the app's backend server (see BackendServer): purchase records (purchase/,
// purchase_today/). Billing itself is a stand-in that answers unpaid, so an item is only ever
// activated when a test's own BackendServer.setPaid call has marked it paid.
package server;

import com.google.gson.JsonObject;

import java.util.Map;

final class PurchasePaths {
    /** Monthly and yearly product serials by item type and level: power user, premium group, class group. */
    private static final Map<String, String[]> STORE_SERIALS = Map.of(
            "0201", new String[] {"001", "002"},
            "0301", new String[] {"006", "008"},
            "0302", new String[] {"004", "003"});

    private PurchasePaths() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        for (String area : new String[] {"purchase", "purchase_today"}) {
            String items = area.equals("purchase") ? "items/" : "today_items/";
            routes.put(area + "/activate_group_item", c -> activate(c, items));
            routes.put(area + "/second_paying", c -> activate(c, items));
            routes.put(area + "/sync_payment", c -> {
                c.put("ios", c.store.list(items + c.fcid));
                if (area.equals("purchase_today")) {
                    // The today-event products on sale for group type 1 and 2 (ShopItem.findByItemId):
                    // os type, paying type "02", item type "04", level "01"/"02", then the price
                    // tier; the stand-in keeps no price policy and offers the list-price tier "004".
                    c.put("iid1", c.s("os", "01") + "020401004");
                    c.put("iid2", c.s("os", "01") + "020402004");
                }
            });
            routes.put(area + "/sync_payment_for_owner", c -> c.put("ios", c.store.list(items + c.fcid)));
        }
        routes.put("purchase/activate_member_item", c -> activate(c, "items/"));
        routes.put("purchase/migrate_item", c -> activate(c, "items/"));
        routes.put("purchase/convert_to_lesson_with_migration", c -> activate(c, "items/"));
        routes.put("purchase/cancel_subs", c -> c.store.list("items/" + c.fcid).removeIf(item -> c.s("rid", "").equals(Store.str(item, "rid"))));
        routes.put("purchase/get_item_id", c -> {
            // The store's monthly and yearly product ids for an item type and level: os type,
            // paying type "01", item type, item level and the serial (as in StoreItem.findItem).
            String typeAndLevel = c.s("it", "03") + c.s("il", "01");
            String[] serials = STORE_SERIALS.getOrDefault(typeAndLevel, STORE_SERIALS.get("0301"));
            c.put("iid1", c.s("os", "01") + "01" + typeAndLevel + serials[0]);
            c.put("iid2", c.s("os", "01") + "01" + typeAndLevel + serials[1]);
        });
        routes.put("purchase_today/get_unconsumed_today_items", c -> {
            c.put("ios", c.store.list("today_items/" + c.fcid));
        });
    }

    /** Records the caller's item for the receipt, only when a test has marked it paid. */
    private static void activate(Call c, String items) {
        boolean paid = c.store.paid.contains(c.fcid + "/") || c.store.paid.contains(c.fcid + "/" + c.s("gid", ""));
        if (!paid) {
            c.res(120, "결제 정보를 확인할 수 없습니다.");
            return;
        }
        JsonObject item = c.record("ojm", "ojw", "cm");
        // A group activation names only the receipt: the item bought is the one stored for it.
        JsonObject bought = Store.find(c.store.list(items + c.fcid), "rid", c.s("rid", ""));
        String iid = c.s("iid", bought == null ? null : Store.str(bought, "iid"));
        item.addProperty("rid", c.s("rid"));
        item.addProperty("oid", c.fcid);
        item.addProperty("iid", iid);
        if (iid != null && iid.length() >= 8) {
            // Item ids are os type, paying type, item type and item level, then a serial.
            item.addProperty("pt", iid.substring(2, 4));
            item.addProperty("it", iid.substring(4, 6));
            item.addProperty("il", iid.substring(6, 8));
        }
        item.addProperty("fp_d", c.n("fp_d") > 0 ? c.n("fp_d") : System.currentTimeMillis());
        item.addProperty("ipc", "Y");
        c.store.list(items + c.fcid).removeIf(old -> c.s("rid", "").equals(Store.str(old, "rid")));
        c.store.list(items + c.fcid).add(item);
        JsonObject group = c.store.groups.get(c.s("gid"));
        if (group != null) {
            group.addProperty("oid", c.fcid);
            group.addProperty("on", c.myName());
            group.addProperty("il", Store.str(item, "il"));
        }
        c.put("io", item);
    }
}
