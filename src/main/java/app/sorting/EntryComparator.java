package app.sorting;

import java.util.Comparator;
import java.util.Map;

import app.model.ChatMessage;
import app.model.Event;
import app.model.GroupMember;
import app.model.MessageRecord;
import app.model.PhotoComment;
import app.model.UserProfile;

/**
 * The list orderings, picked by kind:
 * 7 events by date then time; 8 (sortTime's order) and 9 chat messages by time then offset;
 * 13 members by join time, earliest first; 14 members by visit time, latest first; 15 notification
 * records by write time; 16 photo comments by write time; 17 profiles by nickname, case ignored;
 * 20 map entries by their Integer value, largest first; 21 and 22 map entries by their Integer key.
 * All orders are ascending unless said otherwise.
 */
public final class EntryComparator implements Comparator<Object> {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    private static int compareInts(long a, long b) {
        return a < b ? -1 : (a > b ? 1 : 0);
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 7: {
                Event e1 = (Event) first;
                Event e2 = (Event) second;
                if (e1.eventDate != e2.eventDate) {
                    return compareInts(e1.eventDate, e2.eventDate);
                }
                return compareInts(e1.eventTime, e2.eventTime);
            }
            case 8:
            case 9: {
                ChatMessage m1 = (ChatMessage) first;
                ChatMessage m2 = (ChatMessage) second;
                if (m1.time != m2.time) {
                    return compareInts(m1.time, m2.time);
                }
                return compareInts(m1.offset, m2.offset);
            }
            case 13:
                return compareInts(((GroupMember) first).joinTime, ((GroupMember) second).joinTime);
            case 14:
                return compareInts(((GroupMember) second).visitTime, ((GroupMember) first).visitTime);
            case 15:
                return compareInts(((MessageRecord) first).writeTime, ((MessageRecord) second).writeTime);
            case 16:
                return compareInts(((PhotoComment) first).writeTime, ((PhotoComment) second).writeTime);
            case 17: {
                String n1 = ((UserProfile) first).nickname;
                String n2 = ((UserProfile) second).nickname;
                if (n1 == null || n2 == null) {
                    return n1 == null ? (n2 == null ? 0 : -1) : 1;
                }
                return n1.compareToIgnoreCase(n2);
            }
            case 20:
                return compareInts((Integer) ((Map.Entry) second).getValue(), (Integer) ((Map.Entry) first).getValue());
            case 21:
            case 22:
                return compareInts((Integer) ((Map.Entry) first).getKey(), (Integer) ((Map.Entry) second).getKey());
            default:
                throw new IllegalArgumentException("no ordering for kind " + kind);
        }
    }
}
