package model;

/**
 * Identifies one event occurrence of a group by group id, event day and event time. Two keys with
 * the same three values are equal, so a map holds one entry per occurrence.
 */
public final class EventKey {
    public final String groupId;
    public final int eventDay;
    public final int eventTime;

    public EventKey(String groupId, int eventDay, int eventTime) {
        this.groupId = groupId;
        this.eventDay = eventDay;
        this.eventTime = eventTime;
    }

    public static EventKey of(String groupId, int eventDay, int eventTime) {
        return new EventKey(groupId, eventDay, eventTime);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EventKey)) {
            return false;
        }
        EventKey other = (EventKey) o;
        return eventDay == other.eventDay && eventTime == other.eventTime
                && (groupId == null ? other.groupId == null : groupId.equals(other.groupId));
    }

    @Override
    public int hashCode() {
        int result = groupId == null ? 0 : groupId.hashCode();
        result = 31 * result + eventDay;
        return 31 * result + eventTime;
    }
}
