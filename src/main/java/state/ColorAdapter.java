package state;

import java.util.ArrayList;

/**
 * A group's members split by the four meeting slots they joined, kept per group by the feed tab.
 */
public final class ColorAdapter {
    public ArrayList slot1Members;
    public ArrayList slot2Members;
    public ArrayList slot3Members;
    public ArrayList slot4Members;
}
