// Stand-in for the app's backend server (see BackendServer): group board articles, their comments,
// replies, likes ("loves") and polls.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ArticlePaths {
    private ArticlePaths() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("articles/prepare_article", c -> {
        });
        routes.put("articles/create_article", c -> GroupPaths.withMember(c, c.fcid, member -> createArticle(c)));
        routes.put("articles/modify_article", c -> withArticle(c, article -> {
            c.update(article, "at", "c", "cat", "ic", "tl", "chtml");
            article.addProperty("m_t", Store.now());
            c.put("m_t", Store.num(article, "m_t"));
        }));
        routes.put("articles/delete_article", c -> withArticle(c, article -> {
            c.store.list("articles/" + Store.str(article, "gid")).remove(article);
            c.store.lists.remove("comments/" + key(article));
        }));
        routes.put("articles/select_articles", c -> {
            List<JsonObject> shown = new ArrayList<>();
            String category = c.s("cat", "all");
            for (JsonObject article : c.store.list("articles/" + c.s("gid"))) {
                if (category.equals("all") || category.equals(Store.str(article, "cat"))) {
                    shown.add(article);
                }
            }
            c.page(shown, "cs", "w_t");
            // The votes of the page's vote articles, as they stand, and the member's ballots on them.
            List<JsonObject> votes = new ArrayList<>();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement shownArticle : c.out.getAsJsonArray("cs")) {
                JsonObject vote = voteOf(c, shownArticle.getAsJsonObject());
                if (vote != null) {
                    votes.add(vote);
                    JsonObject ballot = ballotOf(c, vote);
                    if (ballot != null) {
                        mine.add(ballot);
                    }
                }
            }
            c.put("vots", votes);
            c.put("mvs", mine);
            JsonObject noticed = Store.find(c.store.list("articles/" + c.s("gid")), "aid", c.s("naid"));
            if (noticed != null) {
                c.put("na", noticed);
            }
        });
        routes.put("articles/select_profile_articles", c -> {
            List<JsonObject> written = new ArrayList<>();
            for (JsonObject article : c.store.list("articles/" + c.s("gid"))) {
                if (c.s("mid", "").equals(Store.str(article, "wid"))) {
                    written.add(article);
                }
            }
            c.page(written, "cs", "w_t");
        });
        routes.put("articles/set_notice", c -> withArticle(c, article -> {
            article.addProperty("na", c.s("bt"));
            // Pinned, its w_t is the notice mark 2000000000 and its ot keeps its time; unpinned, its w_t is its ot again.
            article.addProperty("w_t", "Y".equals(c.s("bt")) ? 2000000000 : Store.num(article, "ot"));
            c.put("wt", Store.num(article, "w_t"));
            c.put("ot", Store.num(article, "ot"));
        }));
        routes.put("articles/set_love", ArticlePaths::setLove);
        routes.put("articles/select_loves", c -> c.put("ls", c.store.list("loves/" + loveKey(c))));
        routes.put("comments/create_comment", c -> withArticle(c, article -> {
            JsonObject comment = newComment(c, key(article), "cw_t");
            comment.addProperty("upper_hk", Store.str(article, "gid"));
            comment.addProperty("upper_rk", Store.num(article, "ot"));
            c.store.list("comments/" + key(article)).add(comment);
            ChatPaths.movePhotos(c.store, "sm-seoul", Store.str(comment, "cid"), c.n("ic"));
            Store.add(article, "rn", 1);
            c.put("cmt", comment);
            if (!c.fcid.equals(Store.str(article, "wid"))) {
                // The writer is told of the comment (type 120 on an article, 125 on a photo), keyed to it and the comment.
                JsonObject notification = MemberPaths.notification(c, article.has("pid") ? 125 : 120, 1);
                notification.addProperty("c", Store.str(comment, "c"));
                notification.addProperty("content_hk", key(article));
                notification.addProperty("content_rk", String.valueOf(Store.num(comment, "cw_t")));
                notification.addProperty("upper_ui_hk", Store.str(article, "gid"));
                notification.addProperty("upper_ui_rk", Store.num(article, "ot"));
                c.store.list("notifications/" + Store.str(article, "wid")).add(notification);
            }
        }));
        routes.put("comments/get_comment_id", c -> {
            c.put("cid", c.store.newId("c"));
            c.put("cw_t", c.store.uniqueTime());
        });
        routes.put("comments/modify_comment", c -> withComment(c, comment -> c.update(comment, "c")));
        routes.put("comments/delete_comment", c -> withComment(c, comment -> {
            c.store.list("comments/" + Store.str(comment, "article_pk")).remove(comment);
            JsonObject article = findArticle(c);
            if (article != null) {
                Store.add(article, "rn", -1);
            }
        }));
        routes.put("comments/select_comments", c -> withArticle(c, article -> {
            // Oldest first: the article and photo screens add a new comment after the older ones
            // (ItemList.addSorted) and page on after the last comment. An article of the new version
            // ("new" Y, or none sent) pages its comments by cw_t, an older one by w_t: the app's
            // cursor is that field of the last comment.
            c.page(c.store.list("comments/" + key(article)), "cs", "N".equals(c.s("new")) ? "w_t" : "cw_t", true);
            c.put(article.has("pid") ? "pt" : "atc", article);
            c.put("ls", c.store.list("loves/" + key(article)));
            JsonObject vote = voteOf(c, article);
            if (vote != null) {
                c.put("vot", vote);
                JsonObject mine = ballotOf(c, vote);
                if (mine != null) {
                    c.put("mv", mine);
                }
            }
        }));
        routes.put("comments/select_profile_comments", c -> {
            List<JsonObject> written = new ArrayList<>();
            for (JsonObject article : c.store.list("articles/" + c.s("gid"))) {
                for (JsonObject comment : c.store.list("comments/" + key(article))) {
                    if (c.s("mid", "").equals(Store.str(comment, "wid"))) {
                        // A comment on an article (type 1, atc_type 1), naming the article's writer.
                        JsonObject row = comment.deepCopy();
                        row.addProperty("type", 1);
                        row.addProperty("atc_type", 1);
                        row.addProperty("upper_name", Store.str(article, "wn"));
                        written.add(row);
                    }
                }
            }
            c.page(written, "cs", "w_t");
        });
        routes.put("comments/create_reply", c -> {
            JsonObject comment = Store.find(c.store.list("comments/" + c.s("c_hk")), "cw_t", c.s("c_rk"));
            if (comment == null) {
                c.res(211);
                return;
            }
            JsonObject reply = newComment(c, c.s("c_hk"), "rw_t");
            // The app orders a thread's replies and keys their likes by cw_t: a reply's own, its rw_t.
            reply.addProperty("cw_t", Store.num(reply, "rw_t"));
            reply.addProperty("upper_hk", c.s("c_hk"));
            reply.addProperty("upper_rk", c.n("c_rk"));
            c.store.list("replys/" + c.s("c_hk") + "/" + c.s("c_rk")).add(reply);
            Store.add(comment, "rn", 1);
            c.put("cmt", reply);
            String replied = c.s("up_fcid");
            if (replied != null && !c.fcid.equals(replied)) {
                // The writer replied to is told (130 of a reply to their comment, 131 to their reply;
                // 135 and 136 under a photo), keyed to the thread and the reply.
                JsonObject upper = upper(c, comment);
                int type = (upper != null && upper.has("pid") ? 135 : 130) + (c.n("type") == 3 ? 1 : 0);
                JsonObject notification = MemberPaths.notification(c, type, 1);
                notification.addProperty("c", Store.str(reply, "c"));
                notification.addProperty("content_hk", c.s("c_hk"));
                notification.addProperty("content_rk", String.valueOf(Store.num(reply, "cw_t")));
                notification.addProperty("upper_ui_hk", c.s("c_hk"));
                notification.addProperty("upper_ui_rk", c.n("c_rk"));
                c.store.list("notifications/" + replied).add(notification);
            }
        });
        routes.put("comments/modify_reply", c -> withReply(c, reply -> c.update(reply, "c")));
        routes.put("comments/delete_reply", c -> withReply(c, reply -> {
            c.store.list("replys/" + c.s("c_hk") + "/" + c.s("c_rk")).remove(reply);
            JsonObject comment = Store.find(c.store.list("comments/" + c.s("c_hk")), "cw_t", c.s("c_rk"));
            if (comment != null) {
                Store.add(comment, "rn", -1);
            }
        }));
        routes.put("comments/select_replys", c -> {
            String hk = c.s("up_ui_hk");
            // Oldest first: the comment screen lists the replies as answered, adds a new one after the
            // older ones (ItemList.addSorted) and asks for the next page after the last one's rw_t.
            c.page(c.store.list("replys/" + hk + "/" + c.s("up_ui_rk")), "cs", "rw_t", true);
            JsonObject comment = Store.find(c.store.list("comments/" + hk), "cw_t", c.s("up_ui_rk"));
            if (comment != null) {
                c.put("cmt", comment);
                // The article or photo it is on, which the screen's header names and opens.
                JsonObject upper = upper(c, comment);
                if (upper != null) {
                    c.put(upper.has("pid") ? "pt" : "atc", upper);
                }
            }
        });
        routes.put("vote_infos/modify_vote", c -> withVote(c, vote -> {
            c.update(vote, "vn", "end_d", "end_t", "ics", "ins", "iins", "sc", "anon");
            c.put("vot", vote);
        }));
        routes.put("vote_infos/close_vote", c -> withVote(c, vote -> {
            // It ends now: the app takes a vote whose end date (yyyymmdd) and time (hhmm, Korean
            // time) have passed as closed.
            java.time.ZonedDateTime end = java.time.ZonedDateTime.now(java.time.ZoneId.of("Asia/Seoul")).minusMinutes(1);
            vote.addProperty("end_d", end.getYear() * 10000 + end.getMonthValue() * 100 + end.getDayOfMonth());
            vote.addProperty("end_t", end.getHour() * 100 + end.getMinute());
            vote.addProperty("closed", "Y");
            c.put("vot", vote);
        }));
        routes.put("voters/join_vote", c -> withVote(c, vote -> {
            List<JsonObject> voters = c.store.list("voters/" + c.s("v_hk") + "/" + c.s("v_rk"));
            voters.removeIf(voter -> c.fcid.equals(Store.str(voter, "mid")));
            JsonObject voter = new JsonObject();
            voter.addProperty("mid", c.fcid);
            voter.addProperty("mn", c.s("mn", c.myName()));
            voter.addProperty("inums", c.s("inums"));
            voter.addProperty("w_t", Store.now());
            // The ballot's vote key: the vote's group id and write time, as the board list matches it.
            voter.addProperty("v_hk", c.s("v_hk") + c.n("v_rk"));
            voters.add(voter);
            vote.addProperty("tvc", voters.size());
            // Each choice's voter count, ":"-separated as the choices' numbers in "inums" are.
            StringBuilder counts = new StringBuilder();
            for (int item = 0; item < Store.num(vote, "ics"); item++) {
                int count = 0;
                for (JsonObject each : voters) {
                    count += (":" + Store.str(each, "inums") + ":").contains(":" + item + ":") ? 1 : 0;
                }
                counts.append(item > 0 ? ":" : "").append(count);
            }
            vote.addProperty("ivcs", counts.toString());
            c.put("vot", vote);
        }));
        routes.put("voters/select_voters_list", c -> withVote(c, vote -> {
            List<JsonObject> chosen = new ArrayList<>();
            for (JsonObject voter : c.store.list("voters/" + c.s("v_hk") + "/" + c.s("v_rk"))) {
                // Without "inum" the vote's voters, else those of that choice.
                if (c.s("inum") == null || (":" + Store.str(voter, "inums") + ":").contains(":" + c.s("inum") + ":")) {
                    chosen.add(voter);
                }
            }
            c.put("l", chosen);
            c.put("vot", vote);
        }));
    }

    interface Action {
        void run(JsonObject record) throws Exception;
    }

    /** The vote of a vote article (keyed by its group id and original write time), or null. */
    private static JsonObject voteOf(Call c, JsonObject article) {
        for (JsonObject vote : c.store.list("votes")) {
            if (Store.str(article, "gid").equals(Store.str(vote, "v_hk")) && Store.num(article, "ot") == Store.num(vote, "v_rk")) {
                return vote;
            }
        }
        return null;
    }

    /** The calling member's ballot on the vote, or null. */
    private static JsonObject ballotOf(Call c, JsonObject vote) {
        return Store.find(c.store.list("voters/" + Store.str(vote, "v_hk") + "/" + Store.num(vote, "v_rk")), "mid", c.fcid);
    }

    /** An article's key: its group id and original write time. */
    static String key(JsonObject article) {
        return Store.str(article, "gid") + Store.num(article, "ot");
    }

    private static void createArticle(Call c) {
        JsonObject article = c.record("vn", "end_d", "end_t", "ics", "ins", "iins", "sc", "anon", "utb", "g_t");
        int now = c.store.uniqueTime();
        String aid = c.s("aid") != null ? c.s("aid") : c.store.newId("a");
        article.addProperty("aid", aid);
        article.addProperty("id", aid);
        article.addProperty("wid", c.fcid);
        article.addProperty("wn", c.s("wn", c.myName()));
        // A notice pinned as written ("na" Y) takes the notice mark as its w_t.
        article.addProperty("w_t", "Y".equals(c.s("na")) ? 2000000000 : now);
        article.addProperty("ot", now);
        article.addProperty("rn", 0);
        article.addProperty("lc", 0);
        // This version's articles take replies to their comments (Article.hasNewVer).
        article.addProperty("new", "Y");
        if (!article.has("cat")) {
            article.addProperty("cat", "F");
        }
        if (c.s("vn") != null) {
            JsonObject vote = c.record();
            vote.addProperty("v_hk", c.s("gid"));
            vote.addProperty("v_rk", now);
            vote.addProperty("gid", c.s("gid"));
            vote.addProperty("wid", c.fcid);
            vote.addProperty("w_t", now);
            vote.addProperty("tvc", 0);
            c.store.list("votes").add(vote);
            c.put("vot", vote);
        }
        c.store.list("articles/" + c.s("gid")).add(article);
        JsonObject group = c.store.groups.get(c.s("gid"));
        group.addProperty("lawt", now);
        group.addProperty("lai", aid);
        c.put("atc", article);
    }

    static JsonObject findArticle(Call c) {
        String gid = c.s("gid", c.s("a_hk"));
        List<JsonObject> articles = c.store.list("articles/" + gid);
        JsonObject article = Store.find(articles, "aid", c.s("aid"));
        if (article == null) {
            // A photo of the group's album takes likes and comments as an article does.
            article = Store.find(c.store.list("photos/" + gid), "pid", c.s("aid"));
        }
        // A photo opened from its notification names itself by its group and original write time alone.
        return article != null ? article : atOriginalTime(c, gid, c.s("a_rk"));
    }

    /** The article, or the album photo, that a comment is on. */
    static JsonObject upper(Call c, JsonObject comment) {
        return atOriginalTime(c, Store.str(comment, "upper_hk"), String.valueOf(Store.num(comment, "upper_rk")));
    }

    /** The group's article, or else album photo, of that original write time. */
    private static JsonObject atOriginalTime(Call c, String gid, String ot) {
        JsonObject article = Store.find(c.store.list("articles/" + gid), "ot", ot);
        return article != null ? article : Store.find(c.store.list("photos/" + gid), "ot", ot);
    }

    private static void withArticle(Call c, Action action) throws Exception {
        JsonObject article = findArticle(c);
        if (article == null) {
            c.res(220, "삭제된 게시글입니다.");
            return;
        }
        action.run(article);
    }

    private static void withComment(Call c, Action action) throws Exception {
        JsonObject comment = Store.find(c.store.list("comments/" + c.s("c_hk")), "cw_t", c.s("c_rk"));
        JsonObject article = findArticle(c);
        if (comment == null && article != null) {
            // An article of the older version ("new" N) names its comment by its id alone.
            comment = Store.find(c.store.list("comments/" + key(article)), "cid", c.s("cid"));
        }
        if (comment == null) {
            c.res(211);
            return;
        }
        action.run(comment);
    }

    private static void withReply(Call c, Action action) throws Exception {
        JsonObject reply = Store.find(c.store.list("replys/" + c.s("c_hk") + "/" + c.s("c_rk")), "rw_t", c.s("r_rk"));
        if (reply == null) {
            c.res(211);
            return;
        }
        action.run(reply);
    }

    private static void withVote(Call c, Action action) throws Exception {
        for (JsonObject vote : c.store.list("votes")) {
            if (c.s("v_hk", "").equals(Store.str(vote, "v_hk")) && c.n("v_rk") == Store.num(vote, "v_rk")) {
                action.run(vote);
                return;
            }
        }
        c.res(220);
    }

    /** A new comment or reply, keyed by its article's key and its own write time. */
    static JsonObject newComment(Call c, String articleKey, String timeKey) {
        JsonObject comment = c.record("up_hk", "up_rk", "up_fcid", "up_name", "up_name2", "utb", "new", "ia", "c_hk", "c_rk");
        int now = c.store.uniqueTime();
        comment.addProperty("cid", c.s("cid") != null ? c.s("cid") : c.store.newId("c"));
        comment.addProperty("article_pk", articleKey);
        comment.addProperty("wid", c.fcid);
        comment.addProperty("wn", c.s("wn", c.myName()));
        comment.addProperty("w_t", now);
        comment.addProperty(timeKey, c.store.uniqueMillis());
        comment.addProperty("lc", 0);
        comment.addProperty("rn", 0);
        return comment;
    }

    /** The liked item's key: "up_pk", or its hash and range keys. */
    static String loveKey(Call c) {
        return c.s("up_pk") != null ? c.s("up_pk") : c.s("up_hk") + c.s("up_rk");
    }

    /** Likes ("il" Y) or unlikes an article, comment or reply, and counts it on the liked item. */
    private static void setLove(Call c) {
        List<JsonObject> loves = c.store.list("loves/" + loveKey(c));
        boolean had = loves.removeIf(love -> c.fcid.equals(Store.str(love, "fcid")));
        JsonObject love = new JsonObject();
        love.addProperty("fcid", c.fcid);
        love.addProperty("name", c.s("sn", c.myName()));
        love.addProperty("type", c.n("type"));
        love.addProperty("upper_pk", loveKey(c));
        love.addProperty("upper_hk", c.s("up_hk"));
        love.addProperty("upper_rk", c.n("up_rk"));
        love.addProperty("w_t", c.store.uniqueTime());
        love.addProperty("lid", c.fcid + Store.num(love, "w_t"));
        boolean liked = !"N".equals(c.s("il"));
        if (liked) {
            loves.add(love);
        }
        JsonObject target = findArticle(c);
        // A like on a comment (type 2) or a reply (type 3) names the comment by up_ui_hk and up_ui_rk
        // (the comment screen sends its reply time, 0, as up_rk); a reply's own rw_t is its up_rk.
        String thread = c.s("up_ui_hk") + "/" + c.s("up_ui_rk");
        JsonObject comment = c.n("type") == 3 ? Store.find(c.store.list("replys/" + thread), "rw_t", c.s("up_rk"))
                : Store.find(c.store.list("comments/" + c.s("up_ui_hk")), "cw_t", c.s("up_ui_rk"));
        if (comment != null) {
            target = comment;
        }
        if (target != null) {
            Store.add(target, "lc", (liked ? 1 : 0) - (had ? 1 : 0));
        }
        c.put("love", love);
    }
}
