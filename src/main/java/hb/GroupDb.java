package hb;

import android.content.ContentValues;

import app.db.GroupMembersDbHelper;
import app.db.MyLessonsDbHelper;

/**
 * The lesson and meetup screens' reads and writes of the user's lessons and group members.
 */
public final class GroupDb {
    private static final GroupDb sInstance = new GroupDb();

    private GroupDb() {
    }

    public static GroupDb getInstance() {
        return sInstance;
    }

    /** Stores a lesson the user joined, replacing a stored copy. @return true on success */
    public boolean insertLesson(ContentValues values) {
        return MyLessonsDbHelper.getInstance().insertOrReplace(values);
    }

    /** @return the number of the group's active members stored on the device */
    public static int getMemberCount(String groupId) {
        return GroupMembersDbHelper.getActiveMembers(groupId).size();
    }
}
