package hb;

import app.db.GroupChatsDb;

/**
 * The meetup chats kept on the device.
 */
public final class EventCache {
    private EventCache() {
    }

    /**
     * Drops the stored chat of the group's meetup on date (YYYYMMDD) at time (HHMM), after the
     * user joined, left or deleted it; it is loaded again from the server.
     */
    public static void syncEvent(String groupId, int date, int time) {
        GroupChatsDb.deleteMessages(groupId, date, time);
    }
}
