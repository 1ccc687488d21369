// Stand-in for the app's backend server (see BackendServer): the photo feed (feed_articles/,
// feed_comments/, feed_replys/, feed_loves/) and the home feeds (feeds/).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class FeedPaths {
    private FeedPaths() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("feed_articles/get_feed_article_pk", c -> {
            c.put("w_t", c.store.uniqueTime());
            c.put("apk", c.fcid + Store.num(c.out, "w_t"));
        });
        routes.put("feed_articles/create_feed_article", c -> {
            JsonObject article = c.record("utb", "bir", "i_m");
            int now = c.n("w_t") > 0 ? (int) c.n("w_t") : c.store.uniqueTime();
            article.addProperty("wid", c.fcid);
            article.addProperty("wn", c.s("wn", c.myName()));
            article.addProperty("w_t", now);
            article.addProperty("ahk", c.fcid);
            article.addProperty("ark", now);
            article.addProperty("apk", c.s("apk", c.fcid + now));
            article.addProperty("lc", 0);
            article.addProperty("crn", 0);
            JsonObject group = c.store.groups.get(c.s("tgid"));
            if (group != null) {
                article.addProperty("tgn", Store.str(group, "gn"));
            }
            c.store.list("feed").add(article);
            c.put("atc", article);
        });
        routes.put("feed_articles/delete_feed_article", c -> withArticle(c, article -> c.store.list("feed").remove(article)));
        routes.put("feed_articles/del_group_tag", c -> withArticle(c, article -> {
            article.remove("tgid");
            article.remove("tgit");
            article.remove("tgn");
        }));
        routes.put("feed_articles/select_feed_articles", c -> {
            List<JsonObject> written = new ArrayList<>();
            for (JsonObject article : c.store.list("feed")) {
                if (c.s("wid") == null || c.s("wid").equals(Store.str(article, "wid"))) {
                    written.add(article);
                }
            }
            putArticles(c, written);
        });
        routes.put("feed_articles/select_group_tag_articles", c -> {
            List<JsonObject> tagged = new ArrayList<>();
            for (JsonObject article : c.store.list("feed")) {
                if (c.s("gid", "").equals(Store.str(article, "tgid"))) {
                    tagged.add(article);
                }
            }
            putArticles(c, tagged);
        });
        routes.put("feed_articles/select_recommend_feed_articles", c -> putArticles(c, c.store.list("feed")));
        routes.put("feeds/select_articles", c -> putArticles(c, c.store.list("feed")));
        routes.put("feeds/select_more_articles", c -> putArticles(c, c.store.list("feed")));
        routes.put("feeds/select_group_articles", c -> {
            List<JsonObject> articles = new ArrayList<>();
            for (String gid : c.strings("gids")) {
                articles.addAll(c.store.list("articles/" + gid));
            }
            c.page(articles, "fs", "w_t");
            if ("true".equals(c.s("teis"))) {
                c.put("teis", c.store.list("today_events"));
            }
        });
        routes.put("feed_comments/create_feed_comment", c -> withArticle(c, article -> {
            JsonObject comment = ArticlePaths.newComment(c, c.s("ahk") + c.s("ark"), "cw_t");
            comment.addProperty("apk", Store.str(article, "apk"));
            comment.addProperty("ahk", c.s("ahk"));
            comment.addProperty("ark", c.n("ark"));
            comment.addProperty("chk", Store.str(article, "apk"));
            comment.addProperty("crk", Store.num(comment, "w_t"));
            c.store.list("feed_comments/" + c.s("ahk") + c.n("ark")).add(comment);
            Store.add(article, "crn", 1);
            c.put("cmt", comment);
        }));
        routes.put("feed_comments/modify_feed_comment", c -> withComment(c, comment -> c.update(comment, "c")));
        routes.put("feed_comments/delete_feed_comment", c -> withComment(c, comment -> {
            c.store.list("feed_comments/" + c.s("ahk") + c.n("ark")).remove(comment);
            JsonObject article = findArticle(c);
            if (article != null) {
                Store.add(article, "crn", -1);
            }
        }));
        routes.put("feed_comments/select_feed_comments", c -> withArticle(c, article -> {
            c.page(c.store.list("feed_comments/" + c.s("ahk") + c.n("ark")), "cs", "cw_t");
            c.put("atc", article);
        }));
        routes.put("feed_replys/create_feed_reply", c -> withComment(c, comment -> {
            JsonObject reply = ArticlePaths.newComment(c, c.s("chk") + c.s("crk"), "rw_t");
            reply.addProperty("ahk", c.s("ahk"));
            reply.addProperty("ark", c.n("ark"));
            reply.addProperty("chk", c.s("chk"));
            reply.addProperty("crk", c.n("crk"));
            reply.addProperty("cpk", c.s("chk") + c.s("crk"));
            reply.addProperty("rhk", c.s("chk") + c.s("crk"));
            reply.addProperty("rrk", Store.num(reply, "w_t"));
            c.store.list("feed_replys/" + c.s("chk") + c.s("crk")).add(reply);
            Store.add(comment, "rn", 1);
            c.put("reply", reply);
        }));
        routes.put("feed_replys/modify_feed_reply", c -> withReply(c, reply -> c.update(reply, "c")));
        routes.put("feed_replys/delete_feed_reply", c -> withReply(c, reply -> {
            c.store.list("feed_replys/" + c.s("chk") + c.s("crk")).remove(reply);
            c.put("reply", reply);
        }));
        routes.put("feed_replys/select_feed_replys", c -> {
            c.page(c.store.list("feed_replys/" + c.s("chk") + c.s("crk")), "rs", "rw_t");
            JsonObject comment = findComment(c);
            if (comment != null) {
                c.put("cmt", comment);
            }
        });
        routes.put("feed_loves/set_feed_love", c -> {
            String key = c.s("uhk") + c.s("urk");
            List<JsonObject> loves = c.store.list("feed_loves/" + key);
            boolean had = loves.removeIf(love -> c.fcid.equals(Store.str(love, "wid")));
            JsonObject love = new JsonObject();
            love.addProperty("wid", c.fcid);
            love.addProperty("wn", c.s("wn", c.myName()));
            love.addProperty("typ", c.s("typ"));
            love.addProperty("uhk", c.s("uhk"));
            love.addProperty("urk", c.s("urk"));
            love.addProperty("upk", key);
            love.addProperty("w_t", c.store.uniqueTime());
            love.addProperty("lid", c.fcid + Store.num(love, "w_t"));
            boolean liked = !"N".equals(c.s("il"));
            if (liked) {
                loves.add(love);
            }
            JsonObject article = findArticle(c);
            if (article != null && key.equals(c.s("ahk") + c.s("ark"))) {
                Store.add(article, "lc", (liked ? 1 : 0) - (had ? 1 : 0));
            }
            c.put("love", love);
        });
        routes.put("feed_loves/select_feed_loves", c -> c.put("ls", c.store.list("feed_loves/" + c.s("up_pk"))));
    }

    interface Action {
        void run(JsonObject record) throws Exception;
    }

    /** A page of feed articles ("atcs"), with the caller's own likes among them ("ls"). */
    private static void putArticles(Call c, List<JsonObject> articles) {
        c.page(articles, "atcs", "w_t");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject article : articles) {
            JsonObject love = Store.find(c.store.list("feed_loves/" + Store.str(article, "ahk") + Store.str(article, "ark")), "wid", c.fcid);
            if (love != null) {
                mine.add(love);
            }
        }
        c.put("ls", mine);
    }

    private static JsonObject findArticle(Call c) {
        for (JsonObject article : c.store.list("feed")) {
            if (c.s("ahk", "").equals(Store.str(article, "ahk")) && c.n("ark") == Store.num(article, "ark")) {
                return article;
            }
        }
        return null;
    }

    private static JsonObject findComment(Call c) {
        for (List<JsonObject> comments : c.store.lists.values()) {
            for (JsonObject comment : comments) {
                if (c.s("chk", "").equals(Store.str(comment, "chk")) && c.n("crk") == Store.num(comment, "crk")) {
                    return comment;
                }
            }
        }
        return null;
    }

    private static void withArticle(Call c, Action action) throws Exception {
        JsonObject article = findArticle(c);
        if (article == null) {
            c.res(110);
            return;
        }
        action.run(article);
    }

    private static void withComment(Call c, Action action) throws Exception {
        JsonObject comment = findComment(c);
        if (comment == null) {
            c.res(211);
            return;
        }
        action.run(comment);
    }

    private static void withReply(Call c, Action action) throws Exception {
        JsonObject reply = Store.find(c.store.list("feed_replys/" + c.s("chk") + c.s("crk")), "rrk", c.s("rrk"));
        if (reply == null) {
            c.res(211);
            return;
        }
        action.run(reply);
    }
}
