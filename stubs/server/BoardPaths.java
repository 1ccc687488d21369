// Stand-in for the app's backend server (see BackendServer): the neighbourhood board
// (ng_articles/, ng_comments/), whose articles also carry lessons, trips and public meetups.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class BoardPaths {
    private BoardPaths() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("ng_articles/create_article", c -> {
            JsonObject article = newArticle(c, c.s("a_hk", c.s("ng_loc3", "") + c.s("bid", "")), c.store.uniqueTime());
            c.put("atc", article);
            tellNeighbours(c, article);
        });
        routes.put("ng_articles/modify_article", c -> withArticle(c, c.s("a_hk"), c.s("a_rk"), article -> {
            c.update(article, "at", "c", "cat", "ic", "map");
            article.addProperty("mod_t", Store.now());
        }));
        routes.put("ng_articles/freeze_article", c -> withArticle(c, c.s("a_hk"), c.s("a_rk"), article -> {
            article.addProperty("frz", "Y");
            c.put("rt", Store.now());
        }));
        routes.put("ng_articles/select_articles", c -> {
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject article : c.store.list("ng_articles")) {
                if ((c.s("bid") == null || c.s("bid").equals(Store.str(article, "bid"))) && !"Y".equals(Store.str(article, "frz"))) {
                    shown.add(article);
                }
            }
            c.page(shown, "atcs", "w_t");
            List<String> loved = new ArrayList<>();
            for (JsonObject article : shown) {
                if (Store.find(c.store.list("ng_loves/" + Store.str(article, "article_pk")), "fcid", c.fcid) != null) {
                    loved.add(Store.str(article, "article_pk"));
                }
            }
            c.put("ls", loved);
        });
        routes.put("ng_articles/set_love", c -> {
            String key = ArticlePaths.loveKey(c);
            List<JsonObject> loves = c.store.list("ng_loves/" + key);
            boolean had = loves.removeIf(love -> c.fcid.equals(Store.str(love, "fcid")));
            JsonObject love = new JsonObject();
            love.addProperty("fcid", c.fcid);
            love.addProperty("name", c.s("sn", c.myName()));
            love.addProperty("type", c.s("type"));
            love.addProperty("upper_pk", key);
            love.addProperty("w_t", c.store.uniqueTime());
            boolean liked = !"N".equals(c.s("il"));
            if (liked) {
                loves.add(love);
            }
            // A comment's like (type 2) names the comment by its key (up_pk): its article's key (up_hk) and its cw_t.
            JsonObject target = "2".equals(c.s("type"))
                    ? Store.find(c.store.list("ng_comments/" + c.s("up_hk")), "cw_t", key.substring(c.s("up_hk").length()))
                    : find(c.store.list("ng_articles"), c.s("up_hk"), c.s("up_rk"));
            if (target != null) {
                Store.add(target, "lc", (liked ? 1 : 0) - (had ? 1 : 0));
            }
            c.put("love", love);
        });
        routes.put("ng_articles/select_loves", c -> c.put("ls", c.store.list("ng_loves/" + c.s("up_pk"))));
        routes.put("ng_comments/create_comment", c -> {
            if (c.s("up_hk") == null) {
                // A lesson's notices from the group screens name the lesson by its meetup (gid, e_d, e_t): they go on its article.
                LessonPaths.withLesson(c, lesson -> {
                    c.in.addProperty("up_hk", Store.str(lesson, "article_hk"));
                    c.in.addProperty("up_rk", Store.num(lesson, "article_rk"));
                });
            }
            String articleKey = c.s("up_hk") + c.s("up_rk");
            JsonObject comment = ArticlePaths.newComment(c, articleKey, "cw_t");
            comment.addProperty("upper_hk", c.s("up_hk"));
            comment.addProperty("upper_rk", c.n("up_rk"));
            comment.addProperty("upper_fcid", c.s("up_fcid"));
            c.store.list("ng_comments/" + articleKey).add(comment);
            JsonObject article = find(c.store.list("ng_articles"), c.s("up_hk"), c.s("up_rk"));
            if (article != null) {
                Store.add(article, "rn", 1);
            }
            c.put("cmt", comment);
        });
        routes.put("ng_comments/modify_comment", c -> withComment(c, comment -> c.update(comment, "c")));
        routes.put("ng_comments/delete_comment", c -> withComment(c, comment -> {
            c.store.list("ng_comments/" + c.s("up_hk") + c.s("up_rk")).remove(comment);
            c.put("c", comment);
        }));
        routes.put("ng_comments/freeze_comment_reply", c -> withComment(c, comment -> {
            comment.addProperty("frz", "Y");
            c.put("rt", Store.now());
            c.put("comment", comment);
        }));
        routes.put("ng_comments/select_comments", c -> {
            String articleKey = c.s("a_hk") + c.s("a_rk");
            // Oldest first, as the app keeps the thread: it appends new comments and inserts replies by cw_t.
            c.page(c.store.list("ng_comments/" + articleKey), "cs", "cw_t", true);
            // The member's own likes on the article (a_pk) and on this page's comments, keyed as set_love keys them.
            List<String> lovedKeys = new ArrayList<>();
            lovedKeys.add(c.s("a_pk"));
            for (JsonElement comment : c.out.getAsJsonArray("cs")) {
                lovedKeys.add(Store.str(comment.getAsJsonObject(), "article_pk") + Store.num(comment.getAsJsonObject(), "cw_t"));
            }
            List<JsonObject> mine = new ArrayList<>();
            for (String lovedKey : lovedKeys) {
                JsonObject love = Store.find(c.store.list("ng_loves/" + lovedKey), "fcid", c.fcid);
                if (love != null) {
                    mine.add(love);
                }
            }
            c.put("ls", mine);
            JsonObject article = find(c.store.list("ng_articles"), c.s("a_hk"), c.s("a_rk"));
            if (article != null) {
                c.put("atc", article);
            }
            JsonObject lesson = Store.find(c.store.list("lessons"), "article_pk", articleKey);
            if (lesson != null) {
                c.put("lesson", lesson);
                // The members attending the lesson (jl) and its teacher's other lessons (tols).
                List<String> attending = new ArrayList<>();
                for (JsonObject student : c.store.list("lesson_students/" + Store.str(lesson, "les_id"))) {
                    attending.add(Store.str(student, "mid"));
                }
                c.put("jl", attending);
                List<JsonObject> others = new ArrayList<>();
                for (JsonObject other : c.store.list("lessons")) {
                    if (other != lesson && String.valueOf(Store.str(lesson, "tid")).equals(Store.str(other, "tid"))) {
                        others.add(other);
                    }
                }
                c.put("tols", others);
            }
            // A trip article's jl: the members of its trip group.
            JsonObject trip = Store.find(c.store.list("trips"), "article_pk", articleKey);
            if (trip != null) {
                c.put("jl", c.store.membersOf(Store.str(trip, "gid")).keySet());
            }
        });
        routes.put("ng_comments/create_reply", c -> withComment(c, comment -> {
            JsonObject reply = ArticlePaths.newComment(c, c.s("c_hk") + c.s("c_rk"), "rw_t");
            // Lists hold comments and replies in the order of their insert time, cw_t (ItemList.addSortedByTime).
            reply.addProperty("cw_t", Store.num(reply, "rw_t"));
            reply.addProperty("upper_hk", c.s("c_hk"));
            reply.addProperty("upper_rk", c.n("c_rk"));
            c.store.list("ng_replys/" + c.s("c_hk") + c.s("c_rk")).add(reply);
            Store.add(comment, "rn", 1);
            c.put("cmt", reply);
        }));
        routes.put("ng_comments/modify_reply", c -> withReply(c, reply -> c.update(reply, "c")));
        routes.put("ng_comments/delete_reply", c -> withReply(c, reply -> {
            c.store.list("ng_replys/" + c.s("c_hk") + c.s("c_rk")).remove(reply);
            c.put("c", reply);
        }));
        routes.put("ng_comments/select_replys", c -> {
            String commentKey = c.s("up_ui_hk") + c.s("up_ui_rk");
            // The reply screen (its only caller) names comments and replies by their w_t, and its
            // cursor is the last reply's w_t.
            c.page(c.store.list("ng_replys/" + commentKey), "cs", "w_t");
            for (Map.Entry<String, List<JsonObject>> entry : c.store.lists.entrySet()) {
                JsonObject comment = entry.getKey().startsWith("ng_comments/")
                        ? find(entry.getValue(), c.s("up_ui_hk"), c.s("up_ui_rk"), "article_pk", "w_t") : null;
                if (comment != null) {
                    c.put("cmt", comment);
                }
            }
        });
    }

    interface Action {
        void run(JsonObject record) throws Exception;
    }

    /** A board article keyed by hash key hk (its board and area) and range key rk (its write time). */
    static JsonObject newArticle(Call c, String hk, long rk) {
        JsonObject article = c.record("utb", "debug", "ab", "as", "nid", "i_t");
        article.addProperty("hk", hk);
        article.addProperty("rk", rk);
        // The app reads the key as "l3id_bid" (area and board) and the board as "bid".
        article.addProperty("l3id_bid", hk);
        if (!article.has("bid") && hk != null && hk.length() > 6) {
            article.addProperty("bid", hk.substring(6));
        }
        article.addProperty("article_pk", hk + rk);
        article.addProperty("wid", c.fcid);
        article.addProperty("wn", c.s("wn", c.myName()));
        article.addProperty("w_t", rk);
        article.addProperty("lc", 0);
        article.addProperty("rn", 0);
        c.store.list("ng_articles").add(article);
        return article;
    }

    /** The members of the writer's neighbourhood are told of a new article (type 294), keyed to it, with whether it takes open comments (ssl). */
    static void tellNeighbours(Call c, JsonObject article) {
        for (JsonObject member : c.store.members.values()) {
            if (c.s("ng_loc4") != null && c.s("ng_loc4").equals(Store.str(member, "ng_loc4")) && !c.fcid.equals(Store.str(member, "id"))) {
                JsonObject notification = MemberPaths.notification(c, 294, 2);
                notification.addProperty("gn", "우리동네");
                notification.addProperty("c", c.s("at"));
                notification.addProperty("bid", Store.str(article, "bid"));
                notification.addProperty("upper_ui_hk", Store.str(article, "hk"));
                notification.addProperty("upper_ui_rk", Store.num(article, "rk"));
                notification.addProperty("ssl", Store.str(article, "uoc"));
                c.store.list("notifications/" + Store.str(member, "id")).add(notification);
            }
        }
    }

    static JsonObject find(List<JsonObject> items, String hk, String rk) {
        return find(items, hk, rk, "hk", "rk");
    }

    private static JsonObject find(List<JsonObject> items, String hk, String rk, String hkName, String rkName) {
        for (JsonObject item : items) {
            if (hk != null && rk != null && hk.equals(Store.str(item, hkName)) && rk.equals(String.valueOf(Store.num(item, rkName)))) {
                return item;
            }
        }
        return null;
    }

    private static void withArticle(Call c, String hk, String rk, Action action) throws Exception {
        JsonObject article = find(c.store.list("ng_articles"), hk, rk);
        if (article == null) {
            c.res(220);
            return;
        }
        action.run(article);
    }

    private static void withComment(Call c, Action action) throws Exception {
        String articleKey = c.s("up_hk") != null ? c.s("up_hk") + c.s("up_rk") : c.s("a_hk") + c.s("a_rk");
        JsonObject comment = Store.find(c.store.list("ng_comments/" + articleKey), "cw_t", c.s("c_rk"));
        if (comment == null) {
            comment = find(c.store.list("ng_comments/" + articleKey), c.s("c_hk"), c.s("c_rk"), "article_pk", "cw_t");
        }
        if (comment == null) {
            // The reply screen names the comment by its article key (c_hk) and w_t, and sends its
            // own up_hk and up_rk; the other screens name it by its cw_t.
            comment = find(c.store.list("ng_comments/" + c.s("c_hk")), c.s("c_hk"), c.s("c_rk"), "article_pk", "w_t");
        }
        if (comment == null) {
            c.res(211);
            return;
        }
        action.run(comment);
    }

    private static void withReply(Call c, Action action) throws Exception {
        JsonObject reply = Store.find(c.store.list("ng_replys/" + c.s("c_hk") + c.s("c_rk")), "w_t", c.s("r_rk"));
        if (reply == null) {
            c.res(211);
            return;
        }
        action.run(reply);
    }
}
