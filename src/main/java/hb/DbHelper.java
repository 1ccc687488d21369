package hb;

import android.content.ContentValues;

import app.db.GroupInfoHelper;

/**
 * The meetup screen's writes to the group table.
 */
public final class DbHelper {
    private static final DbHelper sInstance = new DbHelper();

    private DbHelper() {
    }

    public static DbHelper getInstance() {
        return sInstance;
    }

    /** Updates the rows of the group table that whereClause selects. @return true on success */
    public boolean updateGroup(ContentValues values, String whereClause, String[] whereArgs) {
        return GroupInfoHelper.getInstance().updateRows(values, whereClause, whereArgs);
    }

    /**
     * Stores the user's join flag ("Y"/"N") for the group's meetup in slot 1 to 4. @return false
     * for any other slot or on failure
     */
    public static boolean updateJoinStatus(String groupId, int slot, String joinStatus) {
        return GroupInfoHelper.setJoinOffmoim(groupId, slot, joinStatus);
    }
}
