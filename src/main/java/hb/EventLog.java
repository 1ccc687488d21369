package hb;

import app.db.GroupChatsDb;

/**
 * The lesson screen's meetup chats kept on the device.
 */
public final class EventLog {
    private EventLog() {
    }

    /**
     * Drops the stored chat of the group's meetup on date (YYYYMMDD) at time (HHMM) after the user
     * joined it; it is loaded again from the server.
     */
    public static void markEvent(String groupId, int date, int time) {
        GroupChatsDb.deleteMessages(groupId, date, time);
    }
}
