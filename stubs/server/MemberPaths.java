// Stand-in for the app's backend server (see BackendServer): sign-up, members and their settings,
// neighbours, following, blocking, notices and the other member-side paths.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class MemberPaths {
    private static final SecureRandom RANDOM = new SecureRandom();

    private MemberPaths() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("phone_ids/pre_verify", MemberPaths::preVerify);
        routes.put("phone_ids/verify", MemberPaths::verify);
        routes.put("phone_ids/rejoin", MemberPaths::rejoin);
        routes.put("phone_ids/rejoin_sub", MemberPaths::rejoinSub);
        routes.put("members/join", MemberPaths::join);
        routes.put("members/get_my_profile", c -> c.putAll(c.me()));
        routes.put("members/restore_my_profile", c -> c.putAll(c.store.members.get(c.s("id", c.fcid))));
        routes.put("members/restore_my_black", c -> c.put("black", Store.str(c.me(), "black") == null ? "N" : Store.str(c.me(), "black")));
        routes.put("members/get_profile", MemberPaths::getProfile);
        routes.put("members/update_myinfo", c -> {
            c.update(c.me(), "n", "bir", "k", "loc", "loc2", "s", "h5");
            c.put("al", Store.num(c.me(), "al"));
        });
        routes.put("members/update_image", c -> {
            int now = Store.now();
            c.update(c.me(), "i");
            c.me().addProperty("i_t", now);
            // The photo's sizes (main, "m", "n", "t", large "b"), uploaded to the temporary bucket,
            // move into the members' bucket that profile photos are downloaded from.
            for (String size : new String[]{"", "m", "n", "t", "b"}) {
                byte[] image = c.store.objects.remove("sm-tokyo-temp/" + c.fcid + size + ".png");
                if (image != null) {
                    c.store.objects.put("sm-seoul/" + c.fcid + size + ".png", image);
                }
            }
            c.put("t", now);
        });
        routes.put("members/update_bg_image", c -> {
            int now = Store.now();
            c.me().addProperty("i2_t", now);
            c.put("t", now);
        });
        routes.put("members/update_ipo", c -> c.update(c.me(), "ipo"));
        routes.put("members/update_loc", c -> c.update(c.me(), "loc", "loc2"));
        routes.put("members/update_loc4", MemberPaths::updateLoc4);
        routes.put("members/update_nid", c -> c.update(c.me(), "nid"));
        routes.put("members/update_push", c -> c.update(c.me(), "p"));
        routes.put("members/update_push2", c -> c.update(c.me(), "p=p2"));
        routes.put("members/update_push3", c -> c.update(c.me(), "p=p3"));
        routes.put("members/one_time_push_update", c -> {
            for (String gid : c.strings("gids")) {
                JsonObject member = c.store.membersOf(gid).get(c.fcid);
                if (member != null) {
                    c.update(member, "is_push=push");
                }
            }
        });
        routes.put("members/sync_push_count", c -> {
            for (String key : new String[] {"p", "p2", "p3"}) {
                c.put(key, Store.str(c.me(), key) == null ? "Y" : Store.str(c.me(), key));
            }
        });
        routes.put("members/update_app_ver", c -> c.update(c.me(), "vern"));
        routes.put("members/leave", MemberPaths::leave);
        routes.put("dormant_members/withdraw_member_dormancy", c -> c.me().addProperty("dormant", "N"));
        routes.put("members/get_terms", c -> c.put("c", text(c.store.list("terms/" + c.s("type", "1")))));
        routes.put("member_interest/get_member_interest", c -> c.put("l", c.store.list("member_interests/" + c.fcid)));
        routes.put("member_interest/set_member_interest", MemberPaths::setMemberInterest);
        routes.put("member_interest/set_hidden_member_interest", c -> {
            List<JsonObject> hidden = c.store.list("hidden_interests/" + c.fcid);
            hidden.clear();
            for (JsonElement item : c.array("mits")) {
                hidden.add(item.getAsJsonObject());
            }
        });
        routes.put("block_members/block_member", MemberPaths::blockMember);
        routes.put("block_members/get_block_members", c -> c.put("l", c.store.list("blocks/" + c.fcid)));
        routes.put("following/check_is_follower", c -> {
            // "fc" and "fic" set to "Y" ask for the member's follower and following counts.
            String target = c.s("fid");
            if ("Y".equals(c.s("fc"))) {
                c.put("fc", c.store.list("followers/" + target).size());
            }
            if ("Y".equals(c.s("fic"))) {
                c.put("fic", c.store.list("followings/" + target).size());
            }
        });
        // Follow records: fid (follower), fiid (followed), f_t, mn.
        routes.put("following/select_followers", c -> c.page(c.store.list("followers/" + c.s("fid", c.fcid)), "l", "f_t"));
        routes.put("following/select_followings", c -> c.page(c.store.list("followings/" + c.s("fid", c.fcid)), "l", "f_t"));
        routes.put("recent_visitors/add_recent_visitor", c -> {
            c.update(c.me(), "rt", "sex=s", "ng_loc1", "ng_loc2", "ng_loc3", "ng_loc4", "ng_id", "w_loc4", "b_loc4", "nid");
            c.me().addProperty("v_t", Store.now());
            // The emoticon catalogue's version: the app re-syncs it when this changes.
            c.put("eav", c.store.list("emoticon_titles").size());
            c.put("my_ipu", Store.str(c.me(), "ipu") == null ? "N" : Store.str(c.me(), "ipu"));
        });
        routes.put("recent_visitors/select_invitelist", MemberPaths::selectInviteList);
        routes.put("recent_visitors/invite_members", MemberPaths::inviteMembers);
        routes.put("group_members/invite_gms", MemberPaths::inviteMembers);
        routes.put("invited_sms_friends/pic_invitation_reward", c -> c.store.list("invitation_rewards").add(c.record()));
        routes.put("neighbor/join_neighbor", c -> {
            c.update(c.me(), "ng_loc1", "ng_loc2", "ng_loc3", "ng_loc4");
            c.me().addProperty("ng_id", c.s("ng_loc4", "N"));
            c.me().addProperty("ijng", "Y");
            c.me().addProperty("jng_t", Store.now());
            c.put("mem", c.me());
        });
        routes.put("neighbor/select_neighbor_members", c -> {
            List<JsonObject> neighbours = new ArrayList<>();
            for (JsonObject member : c.store.members.values()) {
                if (c.s("ng_loc4") != null && c.s("ng_loc4").equals(Store.str(member, "ng_loc4"))) {
                    neighbours.add(publicView(member));
                }
            }
            c.page(neighbours, "l", "jng_t");
        });
        routes.put("neighbor/invite_neighbor", MemberPaths::inviteMembers);
        routes.put("notifications/select_notifications", c -> c.page(c.store.list("notifications/" + c.fcid), "l", "w_t"));
        routes.put("notifications/get_noti_redis", c -> c.put("ns", newer(c.store.list("notifications/" + c.fcid), "w_t", c.n("rn_t"))));
        routes.put("fc_informs/get_fcinforms", c -> c.put("informs", newer(c.store.list("informs"), "t", c.n("time"))));
        routes.put("emoticon_titles/sync_emoticon_titles", c -> c.put("ets", c.store.list("emoticon_titles")));
        routes.put("emoticons/sync_emoticons", c -> c.put("es", c.store.list("emoticons/" + c.s("etid"))));
        routes.put("interest1/sync_interest1", c -> c.put("l", c.store.list("interest1")));
        routes.put("interest2/sync_interest2", c -> {
            List<JsonObject> interests = new ArrayList<>();
            for (JsonObject interest : c.store.list("interest2")) {
                if (c.s("it") == null || c.s("it").equals(Store.str(interest, "it"))) {
                    interests.add(interest);
                }
            }
            c.put("l", interests);
        });
        for (String path : new String[] {"report_group/report_article", "report_group/report_comment",
                "report_group/report_illegal", "report_group/report_member", "report_group/report_photo",
                "ad_direct/click_ad", "price_click/price_click"}) {
            routes.put(path, c -> {
                JsonObject report = c.record();
                report.addProperty("fcid", c.fcid);
                if (!report.has("w_t")) {
                    report.addProperty("w_t", Store.now()); // report_article's w_t names the article
                }
                c.store.list(c.path).add(report);
            });
        }
        // Friends from the phone's contacts ("chins"): which numbers belong to members.
        routes.put("contacts/register", MemberPaths::registerContacts);
        routes.put("contacts/add_contacts", MemberPaths::registerContacts);
        routes.put("contacts/delete_contacts", c -> c.store.list("contacts/" + c.fcid).removeIf(contact ->
                c.strings("c").contains(Store.str(contact, "phone_num"))));
        routes.put("chins/register", MemberPaths::registerChins);
        routes.put("chins/register2", MemberPaths::registerChins);
        routes.put("chins/request_chin", c -> {
            for (String fcid : c.strings("c")) {
                JsonObject request = new JsonObject();
                request.addProperty("fcid", c.fcid);
                request.addProperty("w_t", Store.now());
                c.store.list("chin_requests/" + fcid).add(request);
            }
        });
        routes.put("contacts/delete_chins", c -> c.store.list("chins/" + c.fcid).removeIf(chin ->
                c.strings("c").contains(Store.str(chin, "id"))));
        routes.put("chins/get_chinchins", c -> {
            List<JsonObject> found = new ArrayList<>();
            for (int i = 0; i < c.array("ccs").size(); i++) {
                JsonObject wanted = c.array("ccs").get(i).getAsJsonObject();
                JsonObject entry = new JsonObject();
                entry.addProperty("cid", Store.str(wanted, "cid"));
                List<JsonObject> chinChins = new ArrayList<>();
                for (JsonObject chin : c.store.list("chins/" + Store.str(wanted, "cid"))) {
                    JsonObject member = c.store.members.get(Store.str(chin, "id"));
                    if (member != null) {
                        chinChins.add(publicView(member));
                    }
                }
                entry.add("ccs", Store.toJson(chinChins));
                found.add(entry);
            }
            c.put("ccs", found);
        });
        routes.put("naver_api/get_geocode", c -> {
            JsonObject place = Store.find(c.store.list("places"), "addr", c.s("addr"));
            if (place == null) {
                c.res(210);
            } else {
                c.putAll(place);
            }
        });
        routes.put("naver_api/search_local", c -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject place : c.store.list("places")) {
                if (String.valueOf(Store.str(place, "addr")).contains(c.s("key", ""))) {
                    found.add(place);
                }
            }
            c.put("l", found);
        });
    }

    private static void registerContacts(Call c) {
        List<JsonObject> members = new ArrayList<>();
        for (String phone : c.strings("c")) {
            JsonObject contact = new JsonObject();
            contact.addProperty("phone_num", phone);
            c.store.list("contacts/" + c.fcid).add(contact);
            String fcid = c.store.phoneToFcid.get(phone);
            if (fcid != null) {
                JsonObject member = new JsonObject();
                member.addProperty("fcid", fcid);
                member.addProperty("phone_num", phone);
                members.add(member);
            }
        }
        c.put("c", members);
    }

    private static void registerChins(Call c) {
        List<JsonObject> chins = c.store.list("chins/" + c.fcid);
        for (String fcid : c.strings("ids")) {
            if (Store.find(chins, "id", fcid) == null) {
                JsonObject chin = new JsonObject();
                chin.addProperty("id", fcid);
                chins.add(chin);
            }
        }
    }

    private static void preVerify(Call c) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        c.store.verifyCodes.put(c.s("p"), code);
        System.out.println("Backend stand-in: verification code for " + c.s("p") + " is " + code);
    }

    private static void verify(Call c) {
        String phone = c.s("p");
        String code = c.store.verifyCodes.get(phone);
        if (code == null || !code.equals(c.s("v"))) {
            c.res(221);
            return;
        }
        c.store.verifyCodes.remove(phone);
        String fcid = c.store.phoneToFcid.get(phone);
        JsonObject member = fcid == null ? null : c.store.members.get(fcid);
        if (member != null && Store.str(member, "pw") != null) {
            // A phone that already has an account: the app offers to take it back (rejoin).
            c.res(222);
            c.put("id", fcid);
            c.put("pw", Store.str(member, "pw"));
            c.put("rt", Store.num(member, "rt"));
            return;
        }
        if (fcid == null) {
            fcid = c.store.newId("m");
            c.store.phoneToFcid.put(phone, fcid);
            member = new JsonObject();
            member.addProperty("id", fcid);
            c.store.members.put(fcid, member);
        }
        member.addProperty("pn", phone);
        c.update(member, "d=dev");
        c.put("id", fcid);
    }

    private static void join(Call c) {
        JsonObject info = c.in.has("m_i") ? c.in.getAsJsonObject("m_i") : new JsonObject();
        JsonObject member = c.me();
        for (Map.Entry<String, JsonElement> entry : info.entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                member.add(entry.getKey(), entry.getValue());
            }
        }
        // The sign-up form's names for the fields that replies use.
        rename(member, "p", "pn");
        rename(member, "n_i", "nid");
        rename(member, "d", "dev");
        rename(member, "key", "k");
        rename(member, "img", "i");
        rename(member, "img_t", "i_t");
        if (Store.str(member, "pn") != null) {
            c.store.phoneToFcid.put(Store.str(member, "pn"), c.fcid);
        }
        if (Store.str(member, "i") == null) {
            member.addProperty("i", "N");
        }
        member.addProperty("pw", UUID.randomUUID().toString().replace("-", ""));
        if (Store.num(member, "rt") == 0) {
            member.addProperty("rt", Store.now());
        }
        member.addProperty("al", Store.num(member, "al"));
        member.addProperty("black", "N");
        c.update(member, "vn");
        if (Store.str(member, "ng_loc4") != null) {
            // The home neighbourhood chosen at sign-up, as updateLoc4 sets it.
            member.add("ng_id", member.get("ng_loc4"));
            // Its upper levels, which the app reads from "ng_loc4s": an 8-digit dong code
            // (01019917) lies under levels 3, 2 and 1 coded 010199, 010100 and 010000.
            String loc4 = Store.str(member, "ng_loc4");
            JsonObject home = new JsonObject();
            if (loc4.length() == 8) {
                home.addProperty("ng_loc1", loc4.substring(0, 2) + "0000");
                home.addProperty("ng_loc2", loc4.substring(0, 4) + "00");
                home.addProperty("ng_loc3", loc4.substring(0, 6));
                for (String key : new String[] {"ng_loc1", "ng_loc2", "ng_loc3"}) {
                    member.add(key, home.get(key));
                }
            }
            home.add("ng_loc4", member.get("ng_loc4"));
            home.add("ng_id", member.get("ng_id"));
            c.out.add("ng_loc4s", home);
        }
        for (String key : new String[] {"al", "pw", "rt", "loc", "loc2", "w_loc4", "b_loc4", "black"}) {
            if (member.has(key)) {
                c.out.add(key, member.get(key));
            }
        }
    }

    private static void rename(JsonObject record, String from, String to) {
        if (record.has(from)) {
            record.add(to, record.remove(from));
        }
    }

    private static void rejoin(Call c) {
        JsonObject member = c.store.members.get(c.s("fcid"));
        if (member == null) {
            c.res(210);
            return;
        }
        c.put("id", Store.str(member, "id"));
        // The stored record, under the names the app's reader of "om" takes (UserInfo.readJsonField).
        JsonObject om = member.deepCopy();
        for (String[] names : new String[][] {{"n", "name"}, {"s", "sex"}, {"i", "img"}, {"i_t", "img_t"}, {"k", "key"}, {"p2", "push2"}, {"p3", "push3"}}) {
            rename(om, names[0], names[1]);
        }
        c.put("om", om);
        c.put("v_t", Store.now());
        c.put("l", GroupPaths.groupsOf(c.store, Store.str(member, "id")));
    }

    private static void rejoinSub(Call c) {
        String fcid = c.s("fcid");
        c.put("bms", c.store.list("blocks/" + fcid));
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject keep : c.store.list("keeps/" + fcid)) {
            JsonObject group = c.store.groups.get(Store.str(keep, "gid"));
            if (group != null) {
                kept.add(group);
            }
        }
        c.put("kgs", kept);
        c.put("kges", new ArrayList<JsonObject>());
    }

    private static void getProfile(Call c) {
        JsonObject member = c.store.members.get(c.s("pid"));
        if (member == null) {
            c.res(210);
            return;
        }
        c.putAll(publicView(member));
        // The member's groups and interests, one record each (both profile screens read arrays).
        c.put("gs", GroupPaths.groupsOf(c.store, c.s("pid")));
        c.put("mits", c.store.list("member_interests/" + c.s("pid")));
        c.put("my_ipu", Store.str(c.me(), "ipu") == null ? "N" : Store.str(c.me(), "ipu"));
    }

    /** Sets the home ("lt" 1), work (2) or bookmarked (3) neighbourhood, and answers the member. */
    private static void updateLoc4(Call c) {
        String loc4 = c.s("loc4");
        JsonObject me = c.me();
        long type = c.n("lt") == 0 ? 1 : c.n("lt");
        if (type == 2) {
            me.addProperty("w_loc4", loc4);
            me.addProperty("w_ng_id", loc4);
        } else if (type == 3) {
            me.addProperty("b_loc4", loc4);
            me.addProperty("b_ng_id", loc4);
        } else {
            me.addProperty("ng_loc4", loc4);
            me.addProperty("ng_id", loc4);
            me.addProperty("ijng", "Y");
            me.addProperty("jng_t", Store.now());
        }
        c.put("mem", me);
    }

    private static void leave(Call c) {
        for (Map<String, JsonObject> members : c.store.groupMembers.values()) {
            members.remove(c.fcid);
        }
        String phone = Store.str(c.me(), "pn");
        if (phone != null) {
            c.store.phoneToFcid.remove(phone);
        }
        c.store.members.remove(c.fcid);
    }

    /**
     * The member's interests: "mits" (one record each) and the interest1 ids "nit". A call with
     * "job" Y replaces the occupation interests (interest1 170000), any other call the rest.
     */
    private static void setMemberInterest(Call c) {
        List<JsonObject> interests = c.store.list("member_interests/" + c.fcid);
        interests.removeIf(interest -> "Y".equals(c.s("job")) == "170000".equals(Store.str(interest, "it")));
        for (JsonElement item : c.array("mits")) {
            JsonObject interest = item.getAsJsonObject();
            interest.addProperty("mid", c.fcid);
            interests.add(interest);
        }
        c.update(c.me(), "nit=it", "job");
    }

    private static void blockMember(Call c) {
        List<JsonObject> blocks = c.store.list("blocks/" + c.fcid);
        blocks.removeIf(block -> c.s("mid", "").equals(Store.str(block, "mid")));
        if (!"N".equals(c.s("block"))) {
            JsonObject block = c.record("block");
            block.addProperty("w_t", Store.now());
            blocks.add(block);
        }
    }

    private static void selectInviteList(Call c) {
        List<JsonObject> visitors = new ArrayList<>();
        Map<String, JsonObject> members = c.store.membersOf(c.s("gid", ""));
        for (JsonObject member : c.store.members.values()) {
            if (!members.containsKey(Store.str(member, "id")) && Store.str(member, "n") != null) {
                // The invite list reads a profile's name under "name" and its intro under "key".
                JsonObject visitor = publicView(member);
                visitor.addProperty("name", Store.str(member, "n"));
                visitor.addProperty("key", Store.str(member, "k"));
                visitors.add(visitor);
            }
        }
        c.put("rvs1", visitors);
        c.put("rvs2", new ArrayList<JsonObject>());
        c.put("dim", visitors.size());
        c.put("trc", visitors.size());
    }

    /**
     * An invitation to a group, kept once for each invited member (the groups inviting them are
     * answered from it) and delivered to their app, which makes its invitation notification of it. The
     * invited are the fcids in gms, and the checked profiles in irvs (ivs only lists who was shown).
     */
    private static void inviteMembers(Call c) {
        List<String> invited = c.strings("gms");
        for (String profile : c.strings("irvs")) {
            invited.add(profile.startsWith("{") ? Store.str(com.google.gson.JsonParser.parseString(profile).getAsJsonObject(), "id") : profile);
        }
        if (c.s("rid") != null) {
            invited.add(c.s("rid"));
        }
        for (String fcid : invited) {
            // The invitee's app gets it as a type 12 delivery: the invitation's fields, its sender and send time.
            JsonObject invitation = c.record();
            invitation.addProperty("sid", c.fcid);
            invitation.addProperty("s_t", c.store.uniqueTime());
            c.store.list("invitations/" + fcid).add(invitation);
            ChatPaths.deliver(c.store, fcid, "12", invitation);
        }
    }

    /** A notification of the given type and group type from this member about the request's group (gid, gn). */
    static JsonObject notification(Call c, int type, int groupType) {
        JsonObject notification = new JsonObject();
        notification.addProperty("fcid", c.fcid);
        notification.addProperty("w_t", c.store.uniqueTime());
        notification.addProperty("type", type);
        notification.addProperty("gtype", groupType);
        notification.addProperty("stype", 1);
        notification.addProperty("gid", c.s("gid"));
        notification.addProperty("gn", c.s("gn"));
        notification.addProperty("sid", c.fcid);
        notification.addProperty("sn", c.myName());
        return notification;
    }

    /** A member as other members see it: without password, phone number and device ids. */
    static JsonObject publicView(JsonObject member) {
        JsonObject view = member.deepCopy();
        for (String key : new String[] {"pw", "pn", "dev", "d", "nid", "n_i"}) {
            view.remove(key);
        }
        return view;
    }

    static List<JsonObject> newer(List<JsonObject> items, String timeKey, long since) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            if (Store.num(item, timeKey) > since) {
                found.add(item);
            }
        }
        return found;
    }

    private static String text(List<JsonObject> items) {
        StringBuilder text = new StringBuilder();
        for (JsonObject item : items) {
            text.append(Store.str(item, "c")).append('\n');
        }
        return text.toString();
    }

    /** The notices page that the notices screen's WebView shows. */
    static String informsPage(Store store) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        for (JsonObject inform : store.list("informs")) {
            html.append("<h3>").append(escape(Store.str(inform, "tt"))).append("</h3><p>")
                    .append(escape(Store.str(inform, "c"))).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
