// Stand-in for the app's backend server (see BackendServer): groups, their members, their meetups
// (the event slots inside each group), keeping, interests, links and photos.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class GroupPaths {
    /** The group's meetup slots: field names end in "", "2", "3" or "4". */
    private static final String[] SLOTS = {"", "2", "3", "4"};
    private static final String[] EVENT_FIELDS = {"en", "e_d", "e_t", "el", "ee", "emm", "emap", "ipe"};
    /** The attendance flag of each slot on a group member. */
    private static final String[] JOIN_FLAGS = {"ijo", "ijo2", "ijo3", "ijo4"};

    private GroupPaths() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("join_groups/make_group", GroupPaths::makeGroup);
        routes.put("join_groups/join_group", GroupPaths::joinGroup);
        routes.put("join_groups/auto_join_group_for_todayevent", GroupPaths::joinGroup);
        routes.put("join_groups/leave_group", c -> {
            JsonObject group = c.store.groups.get(c.s("gid"));
            if (group != null && c.store.membersOf(c.s("gid")).remove(c.fcid) != null) {
                Store.add(group, "gmc", -1);
            }
        });
        routes.put("join_groups/modify_group", c -> withGroup(c, group -> {
            c.update(group, "gn", "ge", "it", "gmm", "loc", "loc2", "loc4", "insta", "katok", "youtu");
            putLoc4(c, group);
        }));
        routes.put("join_groups/create_event", c -> withGroup(c, group -> saveEvent(c, group, null)));
        routes.put("join_groups/modify_event", c -> withGroup(c, group -> saveEvent(c, group, slotOf(group, c.n("edid"), c.n("etid")))));
        routes.put("join_groups/prepare_group", c -> {
        });
        routes.put("join_groups/prepare_sc", c -> {
        });
        routes.put("join_groups/update_imt", c -> withGroup(c, group -> c.update(group, "im_t")));
        routes.put("group_infos/get_gi", c -> withGroup(c, group -> {
            c.put("g", group);
            c.put("l", c.store.membersOf(c.s("gid")).values());
        }));
        routes.put("group_infos/sync_ei", GroupPaths::syncEventInfo);
        routes.put("group_infos/sync_only_gis", GroupPaths::syncOnlyGroups);
        for (String path : new String[] {"group_infos/find_category_groups", "group_infos/find_category_top",
                "group_infos/search_category_groups", "group_infos/search_groups", "group_infos/get_grouplist2",
                "group_infos/get_group_memberlist2", "group_infos/get_all_somoim_for_home",
                "group_infos/get_discovery_events", "group_infos/get_keeped_rcmd_events",
                "group_infos/get_new_user_events", "group_infos/get_recent_active_groups",
                "group_infos/get_recent_active_lessons", "group_infos/get_20s_admin_groups",
                "group_infos/get_local_grouplist", "group_infos/get_rcmd_grouplist2",
                "group_infos/get_viewed_cluster"}) {
            routes.put(path, GroupPaths::findGroups);
        }
        routes.put("group_infos/get_keepgroup_cluster", c -> {
            // The other groups that the group's other keepers keep.
            Set<String> kept = new LinkedHashSet<>();
            for (Map.Entry<String, List<JsonObject>> entry : c.store.lists.entrySet()) {
                if (entry.getKey().startsWith("keeps/") && !entry.getKey().equals("keeps/" + c.fcid)
                        && Store.find(entry.getValue(), "gid", c.s("gid")) != null) {
                    for (JsonObject keep : entry.getValue()) {
                        kept.add(Store.str(keep, "gid"));
                    }
                }
            }
            kept.remove(c.s("gid"));
            c.put("l", groups(c, kept));
        });
        routes.put("group_infos/get_subscription_expired_groups", c -> {
            // The ids of the groups that had an owner's item which is no longer on record (segs), and
            // the other groups asked, still active (ags).
            List<String> expired = new ArrayList<>();
            List<JsonObject> active = new ArrayList<>();
            for (JsonObject group : groups(c, c.strings("gids"))) {
                String owner = Store.str(group, "oid");
                if (owner != null && Store.find(c.store.list("items/" + owner), "gid", Store.str(group, "gid")) == null) {
                    expired.add(Store.str(group, "gid"));
                } else {
                    active.add(group);
                }
            }
            c.put("segs", expired);
            c.put("ags", active);
        });
        routes.put("group_infos/get_inviting_active_groups", c -> {
            c.put("igs", invitingGroups(c));
            c.put("rex_t", Store.now());
        });
        routes.put("group_infos/update_loc", c -> withGroup(c, group -> c.update(group, "loc", "loc2")));
        routes.put("group_infos/update_loc4", c -> withGroup(c, group -> {
            c.update(group, "loc4");
            putLoc4(c, group);
            c.put("loc", Store.str(group, "loc"));
            c.put("loc2", Store.str(group, "loc2"));
            c.put("loc4", Store.str(group, "loc4"));
        }));
        routes.put("group_infos/check_free_group_admin", c -> c.put("fr", Store.str(c.store.groups.get(c.s("gid")), "fr") == null ? "N" : "Y"));
        routes.put("group_info_sub/set_d_server", c -> withGroup(c, group -> c.update(group, "type=d_server")));
        routes.put("group_members/give_redcard", c -> withGroup(c, group -> {
            if (c.store.membersOf(c.s("gid")).remove(c.s("bid")) != null) {
                Store.add(group, "gmc", -1);
            }
            if ("N".equals(c.s("bt"))) {
                c.store.list("bans/" + c.s("gid")).removeIf(ban -> c.s("bid").equals(Store.str(ban, "bid"))); // the ban lifted ("해제")
                return;
            }
            if ("Y".equals(c.s("perm"))) {
                return; // The owner let the member join again ("모임 재가입 허용").
            }
            JsonObject ban = c.record();
            ban.addProperty("w_t", Store.now());
            c.store.list("bans/" + c.s("gid")).add(ban);
        }));
        routes.put("group_members/set_joinchat", c -> withMember(c, c.fcid, member -> member.addProperty("djc", c.s("bt", "Y"))));
        routes.put("group_members/set_manager", c -> withMember(c, c.s("bid"), member -> member.addProperty("i_m", c.s("bt", "Y"))));
        routes.put("group_members/set_offmoim", GroupPaths::setOffMoim);
        routes.put("group_members/update_push", c -> withMember(c, c.fcid, member -> c.update(member, "p=push")));
        routes.put("group_members/yield_admin", c -> withGroup(c, group -> {
            if (!c.fcid.equals(Store.str(group, "aid"))) {
                c.res(110);
                return;
            }
            c.update(group, "aid", "an");
        }));
        routes.put("keep_group/keep_gi", c -> {
            List<JsonObject> keeps = c.store.list("keeps/" + c.fcid);
            if (Store.find(keeps, "gid", c.s("gid")) == null) {
                JsonObject keep = c.record();
                keep.addProperty("w_t", c.store.uniqueTime());
                keep.addProperty("mid", c.fcid);
                keep.addProperty("mn", c.myName());
                keeps.add(keep);
            }
        });
        routes.put("keep_group/unkeep_gi", c -> c.store.list("keeps/" + c.fcid).removeIf(keep -> c.s("gid").equals(Store.str(keep, "gid"))));
        routes.put("keep_group/keep_group_event", c -> withGroup(c, group -> {
            if (slotOf(group, c.n("e_d"), c.n("e_t")) == null) {
                c.res(352);
                return;
            }
            List<JsonObject> keeps = c.store.list("keep_events/" + c.fcid);
            keeps.removeIf(keep -> c.s("gid").equals(Store.str(keep, "gid")) && c.n("e_d") == Store.num(keep, "e_d")
                    && c.n("e_t") == Store.num(keep, "e_t"));
            JsonObject keep = c.record();
            keep.addProperty("w_t", c.store.uniqueTime());
            keeps.add(keep);
        }));
        routes.put("keep_group/unkeep_group_event", c -> c.store.list("keep_events/" + c.fcid).removeIf(keep ->
                c.s("gid").equals(Store.str(keep, "gid")) && c.s("e_d", "").equals(Store.str(keep, "e_d"))
                && c.n("e_t") == Store.num(keep, "e_t")));
        routes.put("keep_group/get_keep_gis", c -> c.put("l", groups(c, c.strings("gids"))));
        routes.put("keep_group/get_keep_group_events", GroupPaths::keptEvents);
        routes.put("keep_group/select_keepers_list", c -> {
            List<JsonObject> keepers = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> entry : c.store.lists.entrySet()) {
                JsonObject keep = entry.getKey().startsWith("keeps/") ? Store.find(entry.getValue(), "gid", c.s("gid")) : null;
                if (keep != null) {
                    keepers.add(keep);
                }
            }
            c.page(keepers, "l", "w_t");
        });
        routes.put("group_interest/get_group_interest", c -> c.put("l", c.store.list("group_interests/" + c.s("gid"))));
        routes.put("group_interest/get_all_group_interests", c -> {
            List<JsonObject> all = new ArrayList<>();
            for (String gid : c.strings("gids")) {
                all.addAll(c.store.list("group_interests/" + gid));
            }
            c.put("l", all);
        });
        routes.put("group_interest/set_group_interest", c -> {
            List<JsonObject> interests = c.store.list("group_interests/" + c.s("gid"));
            interests.clear();
            for (int i = 0; i < c.array("gits").size(); i++) {
                JsonObject interest = c.array("gits").get(i).getAsJsonObject();
                interest.addProperty("gid", c.s("gid"));
                interests.add(interest);
            }
            withGroup(c, group -> c.update(group, "nit=it"));
        });
        routes.put("together_groups/link", c -> withGroup(c, group -> c.put("tg", link(c, group, c.store.groups.get(c.s("gid2"))))));
        routes.put("together_groups/unlink", c -> c.store.list("together/" + c.s("gid")).removeIf(link -> c.s("pkid", "").equals(Store.str(link, "id"))));
        routes.put("group_events/check_event_create_limit", c -> {
            JsonObject group = c.store.groups.get(c.s("gid"));
            c.put("max_event_count", SLOTS.length);
            c.put("max_reached", group != null && freeSlot(group) == null);
        });
        routes.put("group_events/get_upcoming_events", c -> withGroup(c, group -> {
            List<JsonObject> events = events(c, group);
            events.removeIf(event -> Store.num(event, "e_d") < today());
            JsonObject attendeeIds = new JsonObject();
            for (JsonObject event : events) {
                List<String> ids = new ArrayList<>();
                for (JsonObject member : attendees(c, group, slotOf(group, Store.num(event, "e_d"), Store.num(event, "e_t")))) {
                    ids.add(Store.str(member, "mid"));
                }
                attendeeIds.add(Store.str(event, "event_id"), Store.toJson(ids));
            }
            c.put("g", group);
            c.put("events", events);
            c.put("attendee_ids_by_event", attendeeIds);
        }));
        routes.put("group_events/get_my_upcoming_attended_events", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject group : groupsOf(c.store, c.fcid)) {
                JsonObject member = c.store.membersOf(Store.str(group, "gid")).get(c.fcid);
                for (JsonObject event : events(c, group)) {
                    if ("Y".equals(Store.str(member, JOIN_FLAGS[(int) Store.num(event, "slot")]))) {
                        mine.add(event);
                    }
                }
            }
            c.put("events", mine);
        });
        routes.put("group_events/get_past_events", c -> withGroup(c, group -> {
            List<JsonObject> past = new ArrayList<>();
            for (JsonObject event : events(c, group)) {
                if (Store.num(event, "e_d") < today()) {
                    past.add(event);
                }
            }
            c.put("events", past);
        }));
        routes.put("group_events/get_event_attending_members", c -> withGroup(c, group -> c.put("members", attendees(c, group, slotOf(group, c.n("e_d"), c.n("e_t"))))));
        routes.put("group_events/get_event_article_key", c -> withGroup(c, group -> {
            String slot = slotOf(group, c.n("e_d"), c.n("e_t"));
            if (slot == null) {
                c.res(352);
                return;
            }
            c.put("event_id", c.s("gid") + c.n("e_d") + c.n("e_t"));
            c.put("article_w_t", Store.num(group, "eaw_t" + slot));
            c.put("entry_type", "event");
        }));
        routes.put("group_events/get_event_article_candidates", c -> {
            List<JsonObject> candidates = new ArrayList<>();
            for (JsonObject article : c.store.list("articles/" + c.s("gid"))) {
                JsonObject candidate = new JsonObject();
                candidate.addProperty("article_hk", Store.str(article, "gid"));
                candidate.addProperty("article_rk", Store.num(article, "ot"));
                candidate.addProperty("title", Store.str(article, "at"));
                candidate.addProperty("writer_name", Store.str(article, "wn"));
                candidate.addProperty("write_time", Store.num(article, "w_t"));
                candidate.addProperty("reply_count", Store.num(article, "rn"));
                candidate.addProperty("selectable", true);
                candidates.add(candidate);
            }
            c.put("candidates", candidates);
        });
        routes.put("group_events/update_event_comment_push", c -> withMember(c, c.fcid, member -> {
            member.addProperty("ecp_" + c.s("event_id"), c.s("comment_push"));
            c.put("comment_push", c.s("comment_push"));
        }));
        routes.put("image_resize/get_images", c -> c.put("l", c.store.list("image_resize")));
        routes.put("image_resize/update_image", c -> c.store.list("image_resize").removeIf(image -> c.s("gid", "").equals(Store.str(image, "gid"))));
        routes.put("photos/make_photos", GroupPaths::makePhotos);
        routes.put("photos/select_photos", c -> {
            c.page(c.store.list("photos/" + c.s("gid")), "ps", "w_t");
            // The photo a notification names ("npid"), when this page doesn't list it: the app puts it first.
            JsonObject named = Store.find(c.store.list("photos/" + c.s("gid")), "pid", c.s("npid"));
            if (named != null && !c.out.getAsJsonArray("ps").contains(named)) {
                c.put("np", named);
            }
        });
        routes.put("photos/get_recent_photos", c -> {
            List<JsonObject> photos = new ArrayList<>(c.store.list("photos/" + c.s("gid")));
            photos.sort((a, b) -> Long.compare(Store.num(b, "w_t"), Store.num(a, "w_t")));
            c.put("ps", photos.subList(0, Math.min(photos.size(), Call.PAGE_SIZE)));
        });
        routes.put("photos/delete_photo", c -> c.store.list("photos/" + c.s("gid")).removeIf(photo -> c.s("pid", "").equals(Store.str(photo, "pid"))));
        routes.put("photos/cache_small_image", c -> {
        });
    }

    interface GroupAction {
        void run(JsonObject group) throws Exception;
    }

    /** Runs the action on the request's group, or answers 210 (no such group). */
    static void withGroup(Call c, GroupAction action) throws Exception {
        JsonObject group = c.store.groups.get(c.s("gid"));
        if (group == null) {
            c.res(210);
            return;
        }
        action.run(group);
    }

    /** Runs the action on a member of the request's group, or answers 210 / 110 (not a member). */
    static void withMember(Call c, String fcid, GroupAction action) throws Exception {
        withGroup(c, group -> {
            JsonObject member = c.store.membersOf(c.s("gid")).get(fcid);
            if (member == null) {
                c.res(110);
                return;
            }
            action.run(member);
        });
    }

    static List<JsonObject> groupsOf(Store store, String fcid) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject group : store.groups.values()) {
            if (store.membersOf(Store.str(group, "gid")).containsKey(fcid)) {
                mine.add(group);
            }
        }
        return mine;
    }

    private static List<JsonObject> groups(Call c, Collection<String> gids) {
        List<JsonObject> found = new ArrayList<>();
        for (String gid : gids) {
            if (c.store.groups.containsKey(gid)) {
                found.add(c.store.groups.get(gid));
            }
        }
        return found;
    }

    /** Creates a group with the caller as its admin and first member; it can hold one meetup. */
    static JsonObject createGroup(Call c) {
        // 37 characters, as the app reads a group id (FCGroupInfoHelper.parseGroupId): a meetup's
        // id, the group's with its day and time, is then over 40 (Event.isLongText).
        String id = c.store.newId("g");
        String gid = "g" + "0".repeat(37 - id.length()) + id.substring(1);
        JsonObject group = c.record("gid2", "gits", "ab", "as", "key", "nid", "i_t", "hn");
        int now = c.store.uniqueTime();
        group.addProperty("gid", gid);
        group.addProperty("id", gid);
        group.addProperty("gmc", 0);
        group.addProperty("g_t", now);
        group.addProperty("lc_t", now);
        group.addProperty("aid", c.fcid);
        group.addProperty("an", c.myName());
        // No free-trial day count: "fr_d" -1, the value the app's group_infos table keeps when
        // make_group answers none (FCMakeEventActivity), so get_gi reads the group the same way.
        group.addProperty("fr_d", -1);
        if (!group.has("gmm")) {
            group.addProperty("gmm", Store.num(group, "max") > 0 ? Store.num(group, "max") : 100);
        }
        putLoc4(c, group);
        c.store.groups.put(gid, group);
        addMember(c, group);
        return group;
    }

    /** Links two groups ("together"), as the app reads a link (GroupMatch); both then have one ("htg"). */
    private static JsonObject link(Call c, JsonObject elder, JsonObject younger) {
        JsonObject link = new JsonObject();
        link.addProperty("id", Store.str(elder, "gid") + Store.str(younger, "gid"));
        link.addProperty("gid_e", Store.str(elder, "gid"));
        link.addProperty("gn_e", Store.str(elder, "gn"));
        link.addProperty("it_e", Store.str(elder, "it"));
        link.addProperty("gid_y", Store.str(younger, "gid"));
        link.addProperty("gn_y", Store.str(younger, "gn"));
        link.addProperty("it_y", Store.str(younger, "it"));
        link.addProperty("tog_t", Store.now());
        c.store.list("together/" + Store.str(elder, "gid")).add(link);
        elder.addProperty("htg", "Y");
        younger.addProperty("htg", "Y");
        return link;
    }

    private static void makeGroup(Call c) {
        JsonObject group = createGroup(c);
        String gid = Store.str(group, "gid");
        JsonObject other = c.store.groups.get(c.s("gid2"));
        if (other != null) {
            c.put("tg", link(c, group, other));
        }
        for (int i = 0; i < c.array("gits").size(); i++) {
            JsonObject interest = c.array("gits").get(i).getAsJsonObject();
            interest.addProperty("gid", gid);
            c.store.list("group_interests/" + gid).add(interest);
        }
        c.put("gid", gid);
        c.put("j_t", Store.num(c.store.membersOf(gid).get(c.fcid), "j_t"));
        if (group.has("loc3")) {
            c.put("loc3", Store.str(group, "loc3"));
            c.put("ng_id", Store.str(group, "ng_id"));
        }
    }

    /** A level-4 place id starts with the ids of the levels above it. */
    private static void putLoc4(Call c, JsonObject group) {
        String loc4 = c.s("loc4");
        if (loc4 != null && loc4.length() >= 6) {
            group.addProperty("loc3", loc4.substring(0, 6));
            group.addProperty("ng_id", loc4);
            c.put("loc3", loc4.substring(0, 6));
            c.put("ng_id", loc4);
        }
    }

    static JsonObject addMember(Call c, JsonObject group) {
        String gid = Store.str(group, "gid");
        JsonObject me = c.me();
        JsonObject member = new JsonObject();
        member.addProperty("id", gid + c.fcid);
        member.addProperty("gid", gid);
        member.addProperty("mid", c.fcid);
        member.addProperty("mn", c.myName());
        member.addProperty("i_t", c.n("i_t") > 0 ? c.n("i_t") : Store.num(me, "i_t"));
        member.addProperty("i_m", "N");
        member.addProperty("os", "a1");
        member.addProperty("key", c.s("key", Store.str(me, "k")));
        member.addProperty("djc", "Y");
        member.addProperty("j_t", c.store.uniqueTime());
        member.addProperty("v_t", Store.now());
        c.store.membersOf(gid).put(c.fcid, member);
        Store.add(group, "gmc", 1);
        return member;
    }

    private static void joinGroup(Call c) throws Exception {
        withGroup(c, group -> {
            Map<String, JsonObject> members = c.store.membersOf(c.s("gid"));
            if (Store.find(c.store.list("bans/" + c.s("gid")), "bid", c.fcid) != null) {
                c.res(212);
                return;
            }
            JsonObject member = members.get(c.fcid);
            if (member == null) {
                if (Store.num(group, "gmc") >= Store.num(group, "gmm") && Store.num(group, "gmm") > 0) {
                    c.res(211);
                    return;
                }
                member = addMember(c, group);
            } else {
                c.res(110);
            }
            c.put("g", group);
            c.put("j_t", Store.num(member, "j_t"));
            c.put("mid", c.fcid);
            c.put("l", members.values());
        });
    }

    /** The first slot without a meetup: the app makes a group with "none" on date 0 in slot 1. */
    static String freeSlot(JsonObject group) {
        for (String slot : SLOTS) {
            if (Store.str(group, "en" + slot) == null || Store.num(group, "e_d" + slot) <= 0) {
                return slot;
            }
        }
        return null;
    }

    /** Today as the app writes a meetup's date (e_d): yyyymmdd, Korean time. */
    private static int today() {
        return Integer.parseInt(java.time.LocalDate.now(java.time.ZoneId.of("Asia/Seoul")).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
    }

    /** The slot of the meetup on that date and time, or null. */
    static String slotOf(JsonObject group, long date, long time) {
        for (String slot : SLOTS) {
            if (Store.str(group, "en" + slot) != null && Store.num(group, "e_d" + slot) == date
                    && Store.num(group, "e_t" + slot) == time) {
                return slot;
            }
        }
        return null;
    }

    private static void saveEvent(Call c, JsonObject group, String slot) {
        if (slot == null) {
            slot = c.path.endsWith("create_event") ? freeSlot(group) : null;
            if (slot == null) {
                c.res(c.path.endsWith("create_event") ? 351 : 352);
                return;
            }
        }
        for (String field : EVENT_FIELDS) {
            c.update(group, field + "=" + field + slot);
        }
        group.addProperty("eim_t" + slot, Store.now());
        if (c.in.has("ge")) {
            c.update(group, "ge");
        }
        if (c.in.has("gmm")) {
            c.update(group, "gmm");
        }
        c.put("g", group);
    }

    private static List<JsonObject> events(Call c, JsonObject group) {
        List<JsonObject> events = new ArrayList<>();
        for (int i = 0; i < SLOTS.length; i++) {
            String slot = SLOTS[i];
            if (Store.str(group, "en" + slot) == null || Store.num(group, "e_d" + slot) <= 0) {
                continue;
            }
            JsonObject event = new JsonObject();
            event.addProperty("gid", Store.str(group, "gid"));
            event.addProperty("gn", Store.str(group, "gn"));
            event.addProperty("slot", i);
            for (String field : EVENT_FIELDS) {
                if (group.has(field + slot)) {
                    event.add(field, group.get(field + slot));
                }
            }
            event.addProperty("event_id", Store.str(group, "gid") + Store.num(group, "e_d" + slot) + Store.num(group, "e_t" + slot));
            event.addProperty("eid", Store.str(event, "event_id"));
            event.addProperty("attending_count", attendees(c, group, slot).size());
            event.addProperty("article_w_t", Store.num(group, "eaw_t" + slot));
            events.add(event);
        }
        return events;
    }

    private static List<JsonObject> attendees(Call c, JsonObject group, String slot) {
        List<JsonObject> attending = new ArrayList<>();
        if (slot == null) {
            return attending;
        }
        String flag = JOIN_FLAGS[java.util.Arrays.asList(SLOTS).indexOf(slot)];
        for (JsonObject member : c.store.membersOf(Store.str(group, "gid")).values()) {
            if ("Y".equals(Store.str(member, flag))) {
                attending.add(member);
            }
        }
        return attending;
    }

    /** Joins ("Y") or leaves ("N") a meetup, for oneself or (for a manager) for member bid. */
    private static void setOffMoim(Call c) throws Exception {
        withGroup(c, group -> {
            String slot = slotOf(group, c.n("edid"), c.n("etid"));
            if (slot == null) {
                c.res(352);
                return;
            }
            JsonObject member = c.store.membersOf(c.s("gid")).get(c.s("bid", c.fcid));
            if (member == null) {
                c.res(110);
                return;
            }
            member.addProperty(JOIN_FLAGS[java.util.Arrays.asList(SLOTS).indexOf(slot)], c.s("bt", "Y"));
        });
    }

    private static void syncEventInfo(Call c) throws Exception {
        withGroup(c, group -> {
            Map<String, JsonObject> members = c.store.membersOf(c.s("gid"));
            String slot = slotOf(group, c.n("edid"), c.n("etid"));
            if (slot == null) {
                c.res(220, "정모가 존재하지 않습니다.");
                return;
            }
            c.put("g", group);
            if (members.containsKey(c.fcid)) {
                c.put("me", members.get(c.fcid));
            }
            for (JsonObject event : events(c, group)) {
                if (Store.num(event, "e_d") == c.n("edid") && Store.num(event, "e_t") == c.n("etid")) {
                    c.put("ei", event);
                }
            }
            c.put("eags", attendees(c, group, slot));
            c.put("adm", members.get(Store.str(group, "aid")));
        });
    }

    /**
     * The caller's kept meetups in the groups asked (gids): each its group with the meetup's date and
     * time as the app keys a kept meetup (ee_t) and the keep's time (w_t), and the meetup's
     * attendees ("l_jms", each "id:name").
     */
    private static void keptEvents(Call c) {
        List<JsonObject> kept = new ArrayList<>();
        List<JsonObject> attending = new ArrayList<>();
        List<String> asked = c.strings("gids");
        for (JsonObject keep : c.store.list("keep_events/" + c.fcid)) {
            JsonObject group = c.store.groups.get(Store.str(keep, "gid"));
            String slot = group == null ? null : slotOf(group, Store.num(keep, "e_d"), Store.num(keep, "e_t"));
            if (slot == null || !asked.contains(Store.str(keep, "gid"))) {
                continue;
            }
            JsonObject row = group.deepCopy();
            row.addProperty("ee_t", Store.num(keep, "e_d") * 10000L + Store.num(keep, "e_t"));
            row.addProperty("w_t", Store.num(keep, "w_t"));
            kept.add(row);
            JsonObject members = new JsonObject();
            members.addProperty("gid", Store.str(keep, "gid"));
            members.addProperty("e_d", Store.num(keep, "e_d"));
            members.addProperty("e_t", Store.num(keep, "e_t"));
            JsonArray names = new JsonArray();
            for (JsonObject member : attendees(c, group, slot)) {
                names.add(Store.str(member, "mid") + ":" + Store.str(member, "mn"));
            }
            members.add("jms", names);
            attending.add(members);
        }
        c.put("l", kept);
        c.put("l_jms", attending);
    }

    private static void syncOnlyGroups(Call c) {
        List<JsonObject> mine = groupsOf(c.store, c.fcid);
        c.put("gis", mine);
        List<JsonObject> recent = new ArrayList<>(c.store.groups.values());
        recent.removeAll(mine);
        recent.sort((a, b) -> Long.compare(Store.num(b, "lc_t"), Store.num(a, "lc_t")));
        c.put("rgis", recent.subList(0, Math.min(recent.size(), Call.PAGE_SIZE)));
        // The members of the caller's groups, which the app saves as each group's member list.
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject group : mine) {
            members.addAll(c.store.membersOf(Store.str(group, "gid")).values());
        }
        c.put("eags", members);
        c.put("igs", invitingGroups(c));
        c.put("rex_t", Store.now());
        c.put("my_les", LessonPaths.lessonsOf(c.store, c.fcid));
        c.put("spon_les", new ArrayList<JsonObject>());
    }

    /** Groups that this member has been invited to (their invitations, see MemberPaths.inviteMembers). */
    private static List<JsonObject> invitingGroups(Call c) {
        List<JsonObject> inviting = new ArrayList<>();
        for (JsonObject invitation : c.store.list("invitations/" + c.fcid)) {
            JsonObject group = c.store.groups.get(Store.str(invitation, "gid"));
            if (group != null && !inviting.contains(group)) {
                inviting.add(group);
            }
        }
        return inviting;
    }

    /** The group lists: by interest (it / it2), search word (key) and region (loc), newest first. */
    private static void findGroups(Call c) {
        String interest = c.s("it");
        // "1" is 맞춤추천: the groups of the member's own interests (its, ":"-separated).
        List<String> interests = "1".equals(interest) ? Arrays.asList(c.s("its", "").split(":"))
                : Collections.singletonList(interest);
        String interest2 = c.s("it2", c.s("cit2"));
        String key = c.s("key");
        String location = c.s("loc");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject group : c.store.groups.values()) {
            if (isSet(interest) && !interests.contains(Store.str(group, "it"))) {
                continue;
            }
            if (isSet(interest2) && !interest2.equals(Store.str(group, "it2"))
                    && !interestsOf(c, group).contains(interest2)) {
                continue;
            }
            if (key != null && !(String.valueOf(Store.str(group, "gn")).contains(key)
                    || String.valueOf(Store.str(group, "ge")).contains(key))) {
                continue;
            }
            // The meetup lists (get_discovery_events, get_keeped_rcmd_events, get_new_user_events) hold
            // groups with a meetup to come.
            if (c.path.endsWith("_events") && events(c, group).stream().noneMatch(event -> Store.num(event, "e_d") >= today())) {
                continue;
            }
            // A day asked for (se_d, the home tab's date strips): only groups with a meetup that day.
            if (c.n("se_d") > 0 && events(c, group).stream().noneMatch(event -> Store.num(event, "e_d") == c.n("se_d"))) {
                continue;
            }
            if (c.path.contains("search") || !isSet(location) || !isSet(Store.str(group, "loc"))
                    || location.equals(Store.str(group, "loc"))) {
                found.add(group);
            }
        }
        c.page(found, "l", "g_t");
        c.put("ran", c.n("ran"));
        c.put("aran", c.n("aran"));
    }

    private static List<String> interestsOf(Call c, JsonObject group) {
        List<String> ids = new ArrayList<>();
        for (JsonObject interest : c.store.list("group_interests/" + Store.str(group, "gid"))) {
            ids.add(Store.str(interest, "interest2_id") != null ? Store.str(interest, "interest2_id") : Store.str(interest, "it2"));
        }
        return ids;
    }

    private static boolean isSet(String id) {
        return id != null && !id.isEmpty() && !id.equals("N") && !id.equals("0");
    }

    private static void makePhotos(Call c) throws Exception {
        withGroup(c, group -> {
            int now = c.store.uniqueTime();
            List<JsonObject> made = new ArrayList<>();
            for (String pid : c.strings("pids")) {
                JsonObject photo = new JsonObject();
                photo.addProperty("pid", pid);
                photo.addProperty("id", pid);
                photo.addProperty("gid", c.s("gid"));
                photo.addProperty("it", c.s("it"));
                // The app uploads each photo's small size ("s") too.
                photo.addProperty("hsi", "Y");
                // A photo this version of the app makes is of the new kind, whose comments take replies.
                photo.addProperty("new", "Y");
                photo.addProperty("wid", c.fcid);
                photo.addProperty("wn", c.s("wn", c.myName()));
                photo.addProperty("w_t", now);
                // Its likes and comments are keyed as an article's: group id and original write time.
                photo.addProperty("ot", now);
                c.store.list("photos/" + c.s("gid")).add(photo);
                made.add(photo);
                // The photo's sizes, uploaded to the temporary bucket, move into the album's bucket.
                for (String size : new String[]{"", "s", "m", "n", "t"}) {
                    byte[] image = c.store.objects.remove("sm-tokyo-temp/" + pid + size + ".png");
                    if (image != null) {
                        c.store.objects.put("sm-tokyo/" + pid + size + ".png", image);
                    }
                }
            }
            c.put("ps", made);
            c.put("w_t", now);
        });
    }
}
