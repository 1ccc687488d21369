// Stand-in for the app's backend server (see BackendServer): purchase records (purchase/,
// purchase_today/). Billing itself is a stand-in that answers unpaid, so an item is only ever
// activated when a test's own BackendServer.setPaid call has marked it paid.
package server;

import com.google.gson.JsonObject;

import java.util.Map;

final class PurchasePaths {
    private PurchasePaths() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        for (String area : new String[] {"purchase", "purchase_today"}) {
            String items = area.equals("purchase") ? "items/" : "today_items/";
            routes.put(area + "/activate_group_item", c -> activate(c, items));
            routes.put(area + "/second_paying", c -> activate(c, items));
            routes.put(area + "/sync_payment", c -> {
                c.put("ios", c.store.list(items + c.fcid));
                c.put("iid1", c.s("il") == null ? null : "item" + c.s("il") + "_1");
                c.put("iid2", c.s("il") == null ? null : "item" + c.s("il") + "_2");
            });
            routes.put(area + "/sync_payment_for_owner", c -> c.put("ios", c.store.list(items + c.fcid)));
        }
        routes.put("purchase/activate_member_item", c -> activate(c, "items/"));
        routes.put("purchase/migrate_item", c -> activate(c, "items/"));
        routes.put("purchase/convert_to_lesson_with_migration", c -> activate(c, "items/"));
        routes.put("purchase/cancel_subs", c -> c.store.list("items/" + c.fcid).removeIf(item -> c.s("rid", "").equals(Store.str(item, "rid"))));
        routes.put("purchase/get_item_id", c -> {
            // The store's product ids for an item level.
            c.put("iid1", "item" + c.s("il", "1") + "_1");
            c.put("iid2", "item" + c.s("il", "1") + "_2");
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
        item.addProperty("rid", c.s("rid"));
        item.addProperty("oid", c.fcid);
        item.addProperty("iid", c.s("iid", c.s("itid")));
        item.addProperty("fp_d", c.n("fp_d") > 0 ? c.n("fp_d") : System.currentTimeMillis());
        item.addProperty("ipc", "Y");
        c.store.list(items + c.fcid).removeIf(old -> c.s("rid", "").equals(Store.str(old, "rid")));
        c.store.list(items + c.fcid).add(item);
        JsonObject group = c.store.groups.get(c.s("gid"));
        if (group != null) {
            group.addProperty("oid", c.fcid);
            group.addProperty("on", c.myName());
            group.addProperty("il", c.s("itid"));
        }
        c.put("io", item);
    }
}
