package app.state;

import java.util.ArrayList;

/**
 * A joined group's attendee lists, one for each of its four event slots (slot 1 to slot 4), as
 * loadGroupMembers fills them from the group_members table: the owner and every member marked as
 * attending that slot, in join order.
 */
public final class GroupMemberLists {

    public ArrayList typeOneMembers;
    public ArrayList typeTwoMembers;
    public ArrayList typeThreeMembers;
    public ArrayList typeFourMembers;
}
