// Stand-in for the app's backend server (see BackendServer): lessons (lesson/, lesson_enroll/)
// and trips (trip/), each shown as a neighbourhood board article.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LessonPaths {
    private LessonPaths() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("lesson/get_article_pk", LessonPaths::articleKey);
        routes.put("trip/get_article_pk", LessonPaths::articleKey);
        routes.put("lesson/get_ktid", c -> c.put("ktid", c.store.newId("k")));
        routes.put("lesson/prepare_lesson", c -> {
        });
        routes.put("lesson/prepare_join", c -> {
        });
        routes.put("lesson/create_lesson", c -> {
            JsonObject lesson = c.record("debug", "utb", "mn");
            String id = c.store.newId("l");
            lesson.addProperty("les_id", id);
            lesson.addProperty("lesson_id", id);
            lesson.addProperty("tid", c.fcid);
            lesson.addProperty("tn", c.s("tn", c.myName()));
            lesson.addProperty("w_t", Store.now());
            lesson.addProperty("article_hk", c.s("a_hk"));
            lesson.addProperty("article_rk", c.n("a_rk"));
            lesson.addProperty("article_pk", c.s("a_hk") + c.n("a_rk"));
            lesson.addProperty("cur", 0);
            c.store.list("lessons").add(lesson);
            JsonObject group = c.store.groups.get(c.s("gid", ""));
            String slot = group == null ? null : GroupPaths.freeSlot(group);
            if (slot != null) {
                // The lesson is its class group's meetup on its day and time (the teacher joins it next).
                group.addProperty("en" + slot, c.s("ln"));
                group.addProperty("e_d" + slot, c.n("st_d"));
                group.addProperty("e_t" + slot, c.n("st_t"));
                group.addProperty("el" + slot, c.s("place"));
                group.addProperty("emm" + slot, c.n("max"));
                group.addProperty("eim_t" + slot, Store.now());
            }
            JsonObject article = BoardPaths.newArticle(c, c.s("a_hk"), c.n("a_rk"));
            article.addProperty("at", c.s("ln"));
            article.addProperty("c", c.s("intro"));
            article.addProperty("les_w_t", Store.num(lesson, "w_t"));
            // The lesson's card, as the article shows it: place, time, head count, price, teacher and plan.
            long day = c.n("st_d");
            long time = c.n("st_t");
            char weekday = "일월화수목금토".charAt(java.time.LocalDate.of((int) (day / 10000), (int) (day / 100 % 100), (int) (day % 100))
                    .getDayOfWeek().getValue() % 7);
            article.addProperty("les_time", weekday + " " + time / 100 + ":" + (time % 100 < 10 ? "0" : "") + time % 100 + " " + day / 100 % 100 + "/" + day % 100);
            article.addProperty("les_loc", c.s("place"));
            article.addProperty("les_min", c.n("min") + "~" + c.n("max") + "명 (최소인원 " + c.n("min") + "명)");
            article.addProperty("les_price", String.format("%,d원", c.n("price")));
            article.addProperty("les_host", c.s("intro"));
            article.addProperty("les_exp", c.s("plan"));
            if (c.s("map") != null) {
                article.addProperty("map", c.s("map"));
            }
        });
        routes.put("lesson/modify_lesson", c -> withLesson(c, lesson -> c.update(lesson, "al", "end_d", "end_t", "mon", "tue", "wed", "thu",
                "fri", "sat", "sun", "insta", "intro", "it", "ktid", "ln", "lt", "map", "max", "min", "place", "plan", "price",
                "st_d", "st_t", "times", "tn", "youtu", "ng_loc1", "ng_loc2", "ng_loc3", "ng_loc4")));
        routes.put("lesson/delete_lesson", c -> withLesson(c, lesson -> {
            c.store.list("lessons").remove(lesson);
            c.store.list("ng_articles").removeIf(article -> String.valueOf(Store.str(lesson, "article_pk")).equals(Store.str(article, "article_pk")));
        }));
        routes.put("lesson/get_lesson_info", c -> {
            JsonObject found = null;
            for (JsonObject lesson : c.store.list("lessons")) {
                if (c.s("tid", "").equals(Store.str(lesson, "tid")) && (c.n("w_t") == 0 || c.n("w_t") == Store.num(lesson, "w_t"))) {
                    found = lesson;
                }
            }
            if (found == null) {
                c.res(210);
            } else {
                c.put("lesson", found);
            }
        });
        routes.put("lesson/get_last_created_lesson", c -> {
            JsonObject last = null;
            for (JsonObject lesson : c.store.list("lessons")) {
                if (c.fcid.equals(Store.str(lesson, "tid"))) {
                    last = lesson;
                }
            }
            if (last != null) {
                c.put("lesson", last);
            }
        });
        routes.put("lesson/select_lesson_list", c -> c.page(matching(c, c.store.list("lessons")), "l", "w_t"));
        routes.put("lesson/search_lesson", c -> c.page(matching(c, c.store.list("lessons")), "l", "w_t"));
        routes.put("lesson/join_lesson", c -> withLesson(c, lesson -> {
            List<JsonObject> students = c.store.list("lesson_students/" + Store.str(lesson, "les_id"));
            if (Store.find(students, "mid", c.fcid) == null) {
                if (Store.num(lesson, "max") > 0 && students.size() >= Store.num(lesson, "max")) {
                    c.res(204);
                    return;
                }
                JsonObject student = new JsonObject();
                student.addProperty("mid", c.fcid);
                student.addProperty("mn", c.s("sn", c.myName()));
                student.addProperty("j_t", Store.now());
                students.add(student);
            }
            lesson.addProperty("cur", students.size());
            c.put("lesson", lesson);
        }));
        routes.put("lesson/unjoin_lesson", c -> withLesson(c, lesson -> {
            List<JsonObject> students = c.store.list("lesson_students/" + Store.str(lesson, "les_id"));
            students.removeIf(student -> c.fcid.equals(Store.str(student, "mid")));
            lesson.addProperty("cur", students.size());
        }));
        routes.put("lesson/ban_join_lesson", c -> withLesson(c, lesson -> {
            List<JsonObject> students = c.store.list("lesson_students/" + Store.str(lesson, "les_id"));
            students.removeIf(student -> c.s("bid", "").equals(Store.str(student, "mid")));
            lesson.addProperty("cur", students.size());
        }));
        routes.put("lesson/convert_to_lesson", c -> GroupPaths.withGroup(c, group -> group.addProperty("gt", 2)));
        routes.put("lesson_enroll/prepare_paying", c -> withLesson(c, lesson -> c.put("lesson", lesson)));
        routes.put("lesson_enroll/check_double_paying", c -> {
            JsonObject lesson = Store.find(c.store.list("lessons"), "article_pk", c.s("a_hk") + c.s("a_rk"));
            if (lesson != null) {
                c.put("lesson", lesson);
            }
        });
        // Payment goes through the billing stand-in, which answers unpaid: only a test's own
        // BackendServer.setPaid call makes a lesson paid.
        routes.put("lesson_enroll/get_paying_result", c -> withLesson(c, lesson -> {
            c.put("lesson", lesson);
            if (c.store.paid.contains(c.fcid + "/" + Store.str(lesson, "les_id"))) {
                c.put("type", "paid");
                c.put("person", Store.find(c.store.list("lesson_students/" + Store.str(lesson, "les_id")), "mid", c.fcid));
            } else {
                c.res(216, "결제가 완료되지 않았습니다.");
            }
        }));
        routes.put("trip/prepare_trip", c -> c.put("cats", c.store.list("trip_categories")));
        routes.put("trip/create_trip", c -> {
            JsonObject group = GroupPaths.createGroup(c);
            group.addProperty("gt", 3);
            JsonObject trip = c.record("debug", "ab", "as", "nid", "i_t");
            trip.addProperty("gid", Store.str(group, "gid"));
            trip.addProperty("wid", c.fcid);
            trip.addProperty("w_t", Store.now());
            // The trip screen fetches its article's key (trip/get_article_pk) only for photos; without, it is keyed here alike.
            String hk = c.s("a_hk", c.s("ng_loc3", "") + "board003");
            long rk = c.s("a_rk") == null ? c.store.uniqueTime() : c.n("a_rk");
            trip.addProperty("article_pk", hk + rk);
            c.store.list("trips").add(trip);
            JsonObject article = BoardPaths.newArticle(c, hk, rk);
            article.addProperty("gid", Store.str(group, "gid"));
            // The trip's card as the article reads it: first and last day, place and trip group.
            tripDays(c, article);
            article.addProperty("les_loc", c.s("place"));
            article.addProperty("les_exp", Store.str(group, "gid"));
            BoardPaths.tellNeighbours(c, article);
            c.put("gi", group);
            c.put("j_t", Store.num(c.store.membersOf(Store.str(group, "gid")).get(c.fcid), "j_t"));
        });
        routes.put("trip/modify_trip", c -> withTrip(c, trip -> {
            c.update(trip, "at", "c", "cat", "end_d", "place", "sex", "st_d");
            // Its article shows the trip as create_trip keeps it.
            JsonObject article = Store.find(c.store.list("ng_articles"), "article_pk", Store.str(trip, "article_pk"));
            c.update(article, "at", "c", "place=les_loc");
            tripDays(c, article);
        }));
        routes.put("trip/delete_trip", c -> withTrip(c, trip -> {
            c.store.list("trips").remove(trip);
            c.store.list("ng_articles").removeIf(article -> String.valueOf(Store.str(trip, "article_pk")).equals(Store.str(article, "article_pk")));
        }));
        routes.put("trip/delete_trip_period", c -> c.store.list("trips").removeIf(trip -> c.s("gid", "").equals(Store.str(trip, "gid"))));
        routes.put("trip/select_trip_list", c -> c.page(matching(c, c.store.list("trips")), "l", "w_t"));
        routes.put("trip/search_trip", c -> c.page(matching(c, c.store.list("trips")), "l", "w_t"));
        routes.put("trip/join_trip", c -> withTrip(c, trip -> joinTripGroup(c, c.store.groups.get(Store.str(trip, "gid")))));
        routes.put("trip/join_place", c -> {
            JsonObject trip = null;
            for (JsonObject candidate : c.store.list("trips")) {
                if (c.s("cat", "").equals(Store.str(candidate, "cat")) && c.s("st_d", "").equals(Store.str(candidate, "st_d"))) {
                    trip = candidate;
                }
            }
            if (trip == null) {
                c.res(210);
                return;
            }
            c.put("tp", trip);
            joinTripGroup(c, c.store.groups.get(Store.str(trip, "gid")));
        });
    }

    interface Action {
        void run(JsonObject record) throws Exception;
    }

    static List<JsonObject> lessonsOf(Store store, String fcid) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject lesson : store.list("lessons")) {
            if (fcid.equals(Store.str(lesson, "tid")) || Store.find(store.list("lesson_students/" + Store.str(lesson, "les_id")), "mid", fcid) != null) {
                mine.add(lesson);
            }
        }
        return mine;
    }

    /** The trip's first and last day on its article, as the article reads them: yyyymmdd followed by 0000. */
    private static void tripDays(Call c, JsonObject article) {
        article.addProperty("les_min", String.valueOf(c.n("st_d") * 10000));
        article.addProperty("les_time", String.valueOf(c.n("end_d") * 10000));
    }

    /** A new board article key: the area and board ("hk") and a fresh write time ("rk"). */
    private static void articleKey(Call c) {
        c.put("hk", c.s("ng_loc3", "") + c.s("bid", ""));
        c.put("rk", c.store.uniqueTime());
    }

    /** Lessons or trips in the caller's area ("ng_loc4" / "loc") and category ("it" / "cat"). */
    private static List<JsonObject> matching(Call c, List<JsonObject> items) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            boolean area = c.s("ng_loc4") == null || Store.str(item, "ng_loc4") == null || c.s("ng_loc4").equals(Store.str(item, "ng_loc4"));
            boolean category = c.s("cat") == null || c.s("cat").equals(Store.str(item, "cat"));
            if (area && category) {
                found.add(item);
            }
        }
        return found;
    }

    static void withLesson(Call c, Action action) throws Exception {
        JsonObject lesson = Store.find(c.store.list("lessons"), "les_id", c.s("les_id"));
        if (lesson == null) {
            lesson = Store.find(c.store.list("lessons"), "article_pk", c.s("a_hk") + c.s("a_rk"));
        }
        for (JsonObject candidate : c.store.list("lessons")) {
            // The group screens name a lesson by its group's meetup: group, day and time.
            if (lesson == null && c.s("gid") != null && c.s("gid").equals(Store.str(candidate, "gid"))
                    && c.n("e_d") == Store.num(candidate, "st_d") && c.n("e_t") == Store.num(candidate, "st_t")) {
                lesson = candidate;
            }
        }
        if (lesson == null) {
            c.res(210);
            return;
        }
        action.run(lesson);
    }

    private static void withTrip(Call c, Action action) throws Exception {
        JsonObject trip = Store.find(c.store.list("trips"), "article_pk", c.s("a_hk") + c.s("a_rk"));
        if (trip == null) {
            trip = Store.find(c.store.list("trips"), "gid", c.s("gid"));
        }
        if (trip == null) {
            c.res(210);
            return;
        }
        action.run(trip);
    }

    private static void joinTripGroup(Call c, JsonObject group) {
        if (group == null) {
            c.res(210);
            return;
        }
        JsonObject member = c.store.membersOf(Store.str(group, "gid")).get(c.fcid);
        if (member == null) {
            member = GroupPaths.addMember(c, group);
        }
        c.put("g", group);
        c.put("j_t", Store.num(member, "j_t"));
    }
}
