package hb;

import java.util.ArrayList;

import app.db.GroupInfoHelper;
import app.model.MoimGroup;

/**
 * The user's groups, as stored on the device.
 */
public final class GroupRepository {
    private GroupRepository() {
    }

    /** @return every group of the group table */
    public static ArrayList<MoimGroup> getMyGroups() {
        return GroupInfoHelper.getAllGroups();
    }
}
