package state;

import java.util.ArrayList;

/**
 * A group's members split by the four offline meetings they joined, kept per group by the
 * neighbourhood screen.
 */
public final class GroupMemberHolder {
    public ArrayList offmoim1Members;
    public ArrayList offmoim2Members;
    public ArrayList offmoim3Members;
    public ArrayList offmoim4Members;
}
