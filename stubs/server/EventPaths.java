// Stand-in for the app's backend server (see BackendServer): today's meetups (today_event_infos/),
// their joiners and their comments (today_comments/).
package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class EventPaths {
    private EventPaths() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("today_event_infos/create_today_event", c -> GroupPaths.withGroup(c, group -> createEvent(c, group)));
        routes.put("today_event_infos/create_group_and_today_event", c -> {
            JsonObject group = GroupPaths.createGroup(c);
            createEvent(c, group);
            c.put("gi", group);
            c.put("j_t", Store.num(c.store.membersOf(Store.str(group, "gid")).get(c.fcid), "j_t"));
        });
        routes.put("today_event_infos/create_today_article_group", c -> {
            JsonObject group = GroupPaths.createGroup(c);
            JsonObject article = c.record("type", "ab", "as", "nid", "i_t", "key");
            int now = c.store.uniqueTime();
            article.addProperty("aid", c.store.newId("a"));
            article.addProperty("gid", Store.str(group, "gid"));
            article.addProperty("wid", c.fcid);
            article.addProperty("wn", c.s("wn", c.myName()));
            article.addProperty("w_t", now);
            article.addProperty("ot", now);
            c.store.list("articles/" + Store.str(group, "gid")).add(article);
            c.put("gi", group);
            c.put("atc", article);
            c.put("j_t", Store.num(c.store.membersOf(Store.str(group, "gid")).get(c.fcid), "j_t"));
        });
        routes.put("today_event_infos/modify_today_event", c -> withEvent(c, event -> {
            c.update(event, "en", "e_t", "el", "ee", "min", "max", "loc", "loc2", "ng_loc4", "key", "hn");
            c.put("ei", event);
        }));
        routes.put("today_event_infos/delete_today_event", c -> withEvent(c, event -> {
            if (!c.fcid.equals(Store.str(event, "hid"))) {
                c.res(281);
                return;
            }
            c.store.list("today_events").remove(event);
        }));
        routes.put("today_event_infos/select_today_event_list", c -> {
            List<JsonObject> today = new ArrayList<>();
            for (JsonObject event : c.store.list("today_events")) {
                if (Store.num(event, "ymd") == ymd()) {
                    today.add(event);
                }
            }
            c.page(today, "l", "g_t");
        });
        routes.put("today_event_infos/sync_today_event", c -> withEvent(c, event -> putEvent(event, c)));
        routes.put("today_event_infos/join_today_event", c -> withEvent(c, event -> {
            List<JsonObject> joins = c.store.list("today_joins/" + Store.str(event, "gid"));
            if ("N".equals(c.s("join"))) {
                joins.removeIf(join -> c.fcid.equals(Store.str(join, "mid")));
            } else if (Store.find(joins, "mid", c.fcid) == null) {
                if (Store.num(event, "max") > 0 && joins.size() >= Store.num(event, "max")) {
                    c.res(283);
                    return;
                }
                JsonObject join = new JsonObject();
                join.addProperty("gid", Store.str(event, "gid"));
                join.addProperty("mid", c.fcid);
                join.addProperty("mn", c.s("mn", c.myName()));
                join.addProperty("key", c.s("key"));
                join.addProperty("nid", c.s("nid"));
                join.addProperty("new", c.s("new", "N"));
                join.addProperty("push", "Y");
                join.addProperty("type", 2);
                join.addProperty("i_t", Store.now());
                joins.add(join);
            }
            event.addProperty("cur", joins.size());
            putEvent(event, c);
        }));
        routes.put("today_event_infos/ban_in_today_event", c -> withEvent(c, event -> {
            c.store.list("today_joins/" + Store.str(event, "gid")).removeIf(join -> c.s("bid", "").equals(Store.str(join, "mid")));
            event.addProperty("cur", c.store.list("today_joins/" + Store.str(event, "gid")).size());
        }));
        routes.put("today_event_infos/update_push", c -> withEvent(c, event -> {
            JsonObject join = Store.find(c.store.list("today_joins/" + Store.str(event, "gid")), "mid", c.fcid);
            if (join == null) {
                c.res(110);
                return;
            }
            c.update(join, "push");
        }));
        routes.put("today_comments/create_comment", c -> withEvent(c, event -> {
            List<JsonObject> comments = c.store.list("today_comments/" + Store.str(event, "gid"));
            JsonObject comment = c.record("g_t", "gn", "it", "rrn", "tjes");
            comment.addProperty("cid", c.s("cid") != null ? c.s("cid") : c.store.newId("c"));
            comment.addProperty("wid", c.fcid);
            comment.addProperty("wn", c.s("wn", c.myName()));
            comment.addProperty("w_t", c.store.uniqueTime());
            comment.addProperty("num", comments.size() + 1);
            comment.addProperty("ymd", ymd());
            comments.add(comment);
            event.addProperty("rcn", comments.size());
            putComments(c, comments, c.n("rrn"));
        }));
        routes.put("today_comments/modify_comment", c -> withTodayComment(c, comment -> {
            c.update(comment, "c", "emid");
            comment.addProperty("m_t", Store.now());
            c.put("rcm_t", Store.num(comment, "m_t"));
        }));
        routes.put("today_comments/select_more_comments", c -> putComments(c, c.store.list("today_comments/" + c.s("gid")), c.n("rrn")));
        routes.put("today_comments/select_cmt_history", c -> putComments(c, c.store.list("today_comments/" + c.s("gid")), c.n("frn")));
        routes.put("today_comments/apply_modified_cmt", c -> {
            List<JsonObject> modified = new ArrayList<>();
            for (JsonObject comment : c.store.list("today_comments/" + c.s("gid"))) {
                if (Store.num(comment, "m_t") > c.n("amc_t")) {
                    modified.add(comment);
                }
            }
            c.put("cs", modified);
        });
        routes.put("today_comments/delete_ghost_comment", c -> c.store.list("today_comments/" + c.s("gid")).removeIf(comment ->
                c.fcid.equals(Store.str(comment, "wid")) && "Y".equals(c.s("is_cmt_deleted"))));
        routes.put("today_comments/delete_yesterday_comment", c -> {
            c.store.list("today_comments/" + c.s("gid")).removeIf(comment -> Store.num(comment, "ymd") < ymd());
            c.put("gid", c.s("gid"));
            c.put("it", c.s("it"));
        });
    }

    interface Action {
        void run(JsonObject event) throws Exception;
    }

    /** Today as the app writes it: yymmdd, Korean time. */
    static int ymd() {
        return Integer.parseInt(LocalDate.now(ZoneId.of("Asia/Seoul")).format(DateTimeFormatter.ofPattern("yyMMdd")));
    }

    private static void createEvent(Call c, JsonObject group) {
        String gid = Store.str(group, "gid");
        c.store.list("today_events").removeIf(event -> gid.equals(Store.str(event, "gid")));
        JsonObject event = c.record("ab", "as", "nid", "i_t", "ft", "cm", "gn", "g_t");
        event.addProperty("gid", gid);
        event.addProperty("gn", Store.str(group, "gn") != null ? Store.str(group, "gn") : c.s("gn"));
        event.addProperty("g_t", Store.num(group, "g_t"));
        event.addProperty("hid", c.fcid);
        event.addProperty("hn", c.s("hn", c.myName()));
        event.addProperty("ymd", ymd());
        if (!event.has("e_d")) {
            event.addProperty("e_d", ymd());
        }
        event.addProperty("cur", 1);
        event.addProperty("pub", "Y");
        c.store.list("today_events").add(event);
        JsonObject host = new JsonObject();
        host.addProperty("gid", gid);
        host.addProperty("mid", c.fcid);
        host.addProperty("mn", c.myName());
        host.addProperty("type", 1);
        host.addProperty("push", "Y");
        host.addProperty("i_t", Store.now());
        c.store.list("today_joins/" + gid).clear();
        c.store.list("today_joins/" + gid).add(host);
        c.put("ei", event);
    }

    private static void withEvent(Call c, Action action) throws Exception {
        JsonObject event = Store.find(c.store.list("today_events"), "gid", c.s("gid"));
        if (event == null) {
            c.res(210);
            return;
        }
        action.run(event);
    }

    /**
     * The meetup, its comments, joiners ("l") and group ("gi"). The app's stream readers stop at
     * the first list or object they leave unread, so the one the caller reads goes first: the
     * group when joining, the joiners otherwise.
     */
    private static void putEvent(JsonObject event, Call c) {
        String gid = Store.str(event, "gid");
        c.put("ei", event);
        c.put("cmax", c.store.list("today_comments/" + gid).size());
        c.put("cs", c.store.list("today_comments/" + gid));
        boolean joining = c.path.endsWith("join_today_event");
        c.put(joining ? "gi" : "l", joining ? c.store.groups.get(gid) : c.store.list("today_joins/" + gid));
        c.put(joining ? "l" : "gi", joining ? c.store.list("today_joins/" + gid) : c.store.groups.get(gid));
    }

    private static void withTodayComment(Call c, Action action) throws Exception {
        JsonObject comment = Store.find(c.store.list("today_comments/" + c.s("gid")), "cid", c.s("cid"));
        if (comment == null) {
            c.res(211);
            return;
        }
        action.run(comment);
    }

    /** The comments numbered above "from", and the highest number. */
    private static void putComments(Call c, List<JsonObject> comments, long from) {
        List<JsonObject> newer = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (Store.num(comment, "num") > from) {
                newer.add(comment);
            }
        }
        c.put("cs", newer);
        c.put("cmax", comments.size());
    }
}
