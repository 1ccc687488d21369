// Stand-in for the app's backend server (see BackendServer): group chat (talks/), its delivery
// queue (fc_sqs/, the stand-in for the message queue the app polls) and private chat.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class ChatPaths {
    private ChatPaths() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("talks/send_msg", ChatPaths::sendMessage);
        routes.put("talks/send_msg_for_whisper", ChatPaths::sendMessage);
        routes.put("talks/get_chat_msg_id", c -> {
            long millis = System.currentTimeMillis();
            c.put("o_t", millis / 1000L - 1000000000L);
            c.put("o_o", millis % 1000L);
            c.put("mid", c.fcid + (millis / 1000L - 1000000000L) + (millis % 1000L));
        });
        routes.put("talks/delete_msg", ChatPaths::deleteMessage);
        routes.put("talks/block_msg", ChatPaths::blockMessage);
        routes.put("talks/send_ack", ChatPaths::sendAcks);
        routes.put("fc_sqs/recv_msgs", ChatPaths::receive);
        routes.put("fc_sqs/recv_msgs_and_syncs", c -> {
            receive(c);
            c.put("now_t", System.currentTimeMillis() / 1000L);
            c.put("ns", MemberPaths.newer(c.store.list("notifications/" + c.fcid), "w_t", c.n("rn_t")));
            if (c.n("i_t") > 0 || c.in.has("i_t")) {
                c.put("ifs", MemberPaths.newer(c.store.list("informs"), "t", c.n("i_t")));
            }
        });
        routes.put("fc_sqs/delete_msgs", c -> {
            List<String> handles = c.strings("h");
            c.store.queues.getOrDefault(c.fcid, new ArrayList<>()).removeIf(message -> handles.contains(Store.str(message, "h")));
        });
        routes.put("talk_private/send_msg", c -> {
            JsonObject chat = c.record("utb", "give_ack", "recv_ack", "is_read");
            int now = c.store.uniqueTime();
            chat.addProperty("sid", c.fcid);
            chat.addProperty("sn", c.s("n", c.myName()));
            chat.addProperty("t", now);
            chat.addProperty("o", c.n("o"));
            if (c.n("ic") > 0) {
                movePhotos(c.store, "sm-seoul-groupchat", c.s("mid"), c.n("ic"));
            }
            c.store.list("private/" + c.s("rid")).add(chat);
            c.store.list("private/" + c.fcid).add(chat);
            // The receiver's app gets it as a type 20 delivery: a chat line (type 1) with its text as "msg".
            JsonObject line = chat.deepCopy();
            line.addProperty("type", "1");
            line.addProperty("msg", c.s("m", ""));
            deliver(c.store, c.s("rid"), "20", line);
            c.put("t", now);
            c.put("o", c.n("o"));
        });
        routes.put("talk_private/get_chats", c -> {
            // The newest line of each room, under the names the app's list reads (the row's owner as
            // "fcid"), naming the other member.
            Map<String, JsonObject> rooms = new LinkedHashMap<>();
            for (JsonObject line : c.store.list("private/" + c.fcid)) {
                boolean mine = c.fcid.equals(Store.str(line, "sid"));
                JsonObject room = new JsonObject();
                room.addProperty("fcid", c.fcid);
                room.add("gid", line.get("gid"));
                room.add("sid", line.get(mine ? "rid" : "sid"));
                room.add("sn", line.get(mine ? "rn" : "sn"));
                room.add("c", line.get("m"));
                room.add("w_t", line.get("t"));
                room.add("content_hk", line.get("lgid"));
                room.add("content_rk", line.get("lit"));
                room.add("gn", line.get("lgn"));
                rooms.put(Store.str(line, "gid"), room);
            }
            c.put("l", new ArrayList<>(rooms.values()));
        });
        routes.put("talk_private/delete_msg", c -> c.store.list("private/" + c.fcid).removeIf(chat ->
                c.s("mid", "").equals(Store.str(chat, "mid"))));
        routes.put("talk_private/leave_chat", c -> c.store.list("private/" + c.fcid).removeIf(chat ->
                c.s("rid", "").equals(Store.str(chat, "rid")) || c.s("rid", "").equals(Store.str(chat, "sid"))));
    }

    /** Queues one delivery message of box type boxType for a member. */
    static void deliver(Store store, String fcid, String boxType, JsonObject content) {
        JsonObject body = new JsonObject();
        body.addProperty("t", boxType);
        body.add("c", content);
        JsonObject message = new JsonObject();
        message.addProperty("h", UUID.randomUUID().toString());
        message.add("b", body);
        store.queues.computeIfAbsent(fcid, key -> new ArrayList<>()).add(message);
    }

    /**
     * A chat's (or comment's) photos, uploaded to the temporary bucket as the message (comment) id
     * and the photo's index (with the sizes "s", "m", "n", "t" between), move into the bucket they
     * are downloaded from.
     */
    static void movePhotos(Store store, String bucket, String mid, long count) {
        for (int index = 0; index < count; index++) {
            for (String size : new String[]{"", "s", "m", "n", "t"}) {
                byte[] image = store.objects.remove("sm-tokyo-temp/" + mid + size + index + ".png");
                if (image != null) {
                    store.objects.put(bucket + "/" + mid + size + index + ".png", image);
                }
            }
        }
    }

    /** Sends a chat to every other member of the group (to the whisper list "wl" alone when given). */
    private static void sendMessage(Call c) throws Exception {
        GroupPaths.withGroup(c, group -> {
            Map<String, JsonObject> members = c.store.membersOf(c.s("gid"));
            if (!members.containsKey(c.fcid)) {
                c.res(110);
                return;
            }
            int now = Store.now();
            JsonObject chat = new JsonObject();
            chat.addProperty("type", "1");
            chat.addProperty("mt", c.s("mt", "1"));
            chat.addProperty("gid", c.s("gid"));
            chat.addProperty("sid", c.fcid);
            chat.addProperty("sn", c.s("n", c.myName()));
            String emoticon = c.s("emid");
            // An emoticon chat's text comes with the sender's six-character prefix "(이모티콘)",
            // which the receiver drops.
            boolean isEmoticon = emoticon != null && !emoticon.equals("N");
            chat.addProperty("msg", c.s("m", ""));
            if (isEmoticon) {
                chat.addProperty("emid", emoticon);
            }
            chat.addProperty("t", c.n("t") > 0 ? c.n("t") : now);
            chat.addProperty("o", c.n("o"));
            if (c.s("eid") != null) {
                chat.addProperty("eid", c.s("eid"));
            }
            if (c.s("tl") != null && !c.s("tl").isEmpty()) {
                chat.addProperty("tag", "Y");
            }
            // A photo chat is known to the receiver by its count and the server's message id.
            if (c.n("ic") > 0) {
                chat.addProperty("ic", c.n("ic"));
                chat.addProperty("mid", c.s("mid", c.fcid + Store.num(chat, "t") + c.n("o")));
                movePhotos(c.store, "sm-seoul-groupchat", Store.str(chat, "mid"), c.n("ic"));
            }
            // A shared event, article or photo card and a reply's target go on as the sender gave
            // them; a card, like a photo, is known to the receiver by the server's message id.
            for (String key : new String[] {"einf", "ainf", "pinf", "rinf"}) {
                if (c.s(key) != null) {
                    chat.addProperty(key, c.s(key));
                    if (!key.equals("rinf") && !chat.has("mid")) {
                        chat.addProperty("mid", c.s("mid", c.fcid + Store.num(chat, "t") + c.n("o")));
                    }
                }
            }
            // The whisper list names each receiver as "id:name", joined with '@'.
            List<String> whisperList = new ArrayList<>();
            for (String entry : c.s("wl", "").split("@")) {
                if (!entry.isEmpty()) {
                    whisperList.add(entry.split(":", 2)[0]);
                }
            }
            if (!whisperList.isEmpty()) {
                chat.addProperty("iw", "Y");
            }
            List<String> receivers = new ArrayList<>();
            for (String fcid : members.keySet()) {
                if (!fcid.equals(c.fcid) && (whisperList.isEmpty() || whisperList.contains(fcid))) {
                    receivers.add(fcid);
                }
            }
            int recipients = receivers.size();
            // "ack" counts the sender and the receivers, as "a" does in the reply: each side
            // keeps how many others have not read it yet.
            chat.addProperty("ack", recipients + 1);
            for (String fcid : receivers) {
                deliver(c.store, fcid, "3", chat.deepCopy());
            }
            c.store.list("chats/" + c.s("gid")).add(chat);
            group.addProperty("lc_t", now);
            c.put("t", Store.num(chat, "t"));
            c.put("o", Store.num(chat, "o"));
            c.put("a", recipients + 1);
        });
    }

    /**
     * Removes the sender's chat at (t, o) for every other member; "ref" makes their open chat
     * screens drop it too.
     */
    private static void deleteMessage(Call c) throws Exception {
        GroupPaths.withGroup(c, group -> {
            String sender = c.s("sid", c.fcid);
            c.store.list("chats/" + c.s("gid")).removeIf(chat -> sender.equals(Store.str(chat, "sid"))
                    && Store.num(chat, "t") == c.n("t") && Store.num(chat, "o") == c.n("o"));
            deliverChange(c, sender, null);
        });
    }

    /** Hides the sender's chat at (t, o) behind the staff's notice for every other member ("ib"). */
    private static void blockMessage(Call c) throws Exception {
        GroupPaths.withGroup(c, group -> {
            String sender = c.s("sid", c.fcid);
            String notice = "운영진이 메시지를 가렸습니다.";
            for (JsonObject chat : c.store.list("chats/" + c.s("gid"))) {
                if (sender.equals(Store.str(chat, "sid")) && Store.num(chat, "t") == c.n("t")
                        && Store.num(chat, "o") == c.n("o")) {
                    chat.addProperty("mt", "2");
                    chat.addProperty("msg", notice);
                }
            }
            deliverChange(c, sender, notice);
        });
    }

    /** A type 7 change of one chat: deleted, or rewritten to blockedText when that is given. */
    private static void deliverChange(Call c, String sender, String blockedText) {
        JsonObject change = new JsonObject();
        // A meetup chat's lines are kept under the meetup's id ("eid"), which the change names.
        change.addProperty("gid", c.s("eid", c.s("gid")));
        change.addProperty("sid", sender);
        change.addProperty("t", c.n("t"));
        change.addProperty("t2", c.n("t"));
        change.addProperty("o", c.n("o"));
        change.addProperty("ref", "Y");
        if (blockedText != null) {
            change.addProperty("ib", "Y");
            change.addProperty("msg", blockedText);
        }
        for (String fcid : c.store.membersOf(c.s("gid")).keySet()) {
            if (!fcid.equals(c.fcid)) {
                deliver(c.store, fcid, "7", change.deepCopy());
            }
        }
    }

    /** Read receipts ("gs": group id to [{mid, sid}]), delivered to each chat's sender. */
    private static void sendAcks(Call c) {
        JsonObject groups = c.in.has("gs") ? c.in.getAsJsonObject("gs") : new JsonObject();
        for (String gid : groups.keySet()) {
            Map<String, List<String>> bySender = new java.util.LinkedHashMap<>();
            for (com.google.gson.JsonElement item : groups.getAsJsonArray(gid)) {
                JsonObject ack = item.getAsJsonObject();
                bySender.computeIfAbsent(Store.str(ack, "sid"), key -> new ArrayList<>()).add(Store.str(ack, "mid"));
            }
            for (Map.Entry<String, List<String>> entry : bySender.entrySet()) {
                JsonObject ack = new JsonObject();
                ack.addProperty("type", "2");
                ack.addProperty("gid", gid);
                ack.addProperty("sid", c.fcid);
                ack.add("mids", Store.toJson(entry.getValue()));
                deliver(c.store, entry.getKey(), "3", ack);
            }
        }
    }

    private static void receive(Call c) {
        c.put("msgs", new ArrayList<>(c.store.queues.getOrDefault(c.fcid, new ArrayList<>())));
    }
}
