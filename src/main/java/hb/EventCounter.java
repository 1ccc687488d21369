package hb;

import app.db.GroupInfoHelper;

/**
 * The lesson screen's record of the user's meetup join.
 */
public final class EventCounter {
    private EventCounter() {
    }

    /** Stores the join flag ("Y"/"N") for the group's meetup in slot 1 to 4. */
    public static void update(String groupId, int slot, String joinStatus) {
        GroupInfoHelper.setJoinOffmoim(groupId, slot, joinStatus);
    }
}
