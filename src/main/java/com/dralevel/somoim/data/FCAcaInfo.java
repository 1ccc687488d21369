/*
 * Holds one group's record as flat public fields, with up to three event slots stored as numbered
 * field sets (eventName, eventName2, eventName3 and so on). sortEvent turns those slots into the
 * events list of FCEventInfo objects, dropping empty or past slots and ordering the rest through
 * FCEventInfo.sortForEventDate. getEventsSize and getEvent(int) rebuild that list on every call.
 * The date/time lookup, getEventPosition and getEventForPosition read whatever list the last
 * rebuild left, so one of the rebuilding calls must run first for them to see current slots.
 * currentEvent is a separate reference that callers set and read for event-list display.
 */
package com.dralevel.somoim.data;

import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class FCAcaInfo extends FCBaseData {

    public String groupId;
    public String interest1Id;
    public String local1Id;
    public String local2Id;
    public int ageLine;
    public String groupName;
    public String groupExplain;
    public int groupMemberMax;
    public int groupMemberCount;
    public int groupTime;
    public int noticeTime;
    public String notice;
    public String isFoldNotice;
    public String adminId;
    public String adminName;
    public int lastChatTime;
    public int privacy;
    public String isPush;
    public String lastMessage;
    public int badgeCount;
    public String eventName;
    /**
     * Event slot 1: a date of 0 marks the slot as empty, and sortEvent skips it.
     */
    public int eventDate;
    public int eventTime;
    public String eventLocation;
    public String eventExpenses;
    public int version;
    public String createMonth;
    public String latestArticleId;
    public int latestArticleWriteTime;
    public String amIManager;
    public String amIMember;
    public String firstLocalNameText;
    public String isJoinOffMoim;
    public String didJoinChat;
    /**
     * Slots 2 and 3 mirror slot 1 field by field; sortEvent and getEventNum pair the fields by
     * their numeric suffix.
     */
    public String eventName2;
    public String eventName3;
    public int eventDate2;
    public int eventDate3;
    public int eventTime2;
    public int eventTime3;
    public String eventLocation2;
    public String eventLocation3;
    public String eventExpenses2;
    public String eventExpenses3;
    public int eventMaxMember;
    public int eventMaxMember2;
    public int eventMaxMember3;
    public String isJoinOffMoim2;
    public String isJoinOffMoim3;
    public String didJoinChat2;
    public String didJoinChat3;
    public int dateForSort;
    public String hasNewArticle;
    public String hasNewEvent;
    public String isNew;
    public int point;
    public String editorPoint;
    public int lastSyncTime;
    public String ownerId;
    public String ownerName;
    public String itemLevel;
    public long lastSyncItemTime;
    public long earliestEventTime;
    public int originalGroupTime;
    public int imageTime;
    public int freeDays;
    public String didFreeNoti;
    public boolean isJustCreatedGroup;
    public int joinTime;

    /**
     * Null until the first sortEvent call, then rebuilt in place by each call and holding at most
     * three entries.
     */
    public ArrayList<FCEventInfo> events;

    /**
     * Rebuilds events in place from the three slots, so a caller holding the list object sees the
     * change. A slot is kept only when its date is non-zero and not earlier than today's integer,
     * so an event dated today still appears.
     */
    public void sortEvent() {
        // The list is created on first use so the adds below have a target; after that the same
        // list is reused.
        if (events == null) {
            events = new ArrayList<FCEventInfo>();
        }

        if (events != null) {
            events.clear();
        }

        // Read once so that all three slots are compared against the same day.
        int today = FCDateHelper.getTodayInteger();

        // 오늘보다 과거인 일정은 넣어주지 않음.
        if (eventDate >= today && eventDate != 0) {
            FCEventInfo eventInfo = new FCEventInfo();
            // groupId is a String, so + concatenates rather than adds: groupId "g7" with eventDate
            // 12 and eventTime 34 gives "g71234".
            eventInfo.eventId = groupId + eventDate + eventTime;
            eventInfo.groupId = groupId;
            eventInfo.eventName = eventName;
            eventInfo.eventDate = eventDate;
            eventInfo.eventTime = eventTime;
            eventInfo.eventExpenses = eventExpenses;
            eventInfo.eventLocation = eventLocation;
            eventInfo.eventMaxMember = eventMaxMember;
            // Records which slot the entry came from, so after sorting it still maps back to the
            // matching numbered fields.
            eventInfo.eventNum = 1;
            events.add(eventInfo);
        }

        if (eventDate2 >= today && eventDate2 != 0) { // 오늘보다 과거는 넣어주지 않기로 함.
            FCEventInfo eventInfo = new FCEventInfo();
            eventInfo.eventId = groupId + eventDate2 + eventTime2;
            eventInfo.groupId = groupId;
            eventInfo.eventName = eventName2;
            eventInfo.eventDate = eventDate2;
            eventInfo.eventTime = eventTime2;
            eventInfo.eventExpenses = eventExpenses2;
            eventInfo.eventLocation = eventLocation2;
            eventInfo.eventMaxMember = eventMaxMember2;
            eventInfo.eventNum = 2;
            events.add(eventInfo);
        }

        if (eventDate3 >= today && eventDate3 != 0) { // 오늘보다 과거는 넣어주지 않기로 함.
            FCEventInfo eventInfo = new FCEventInfo();
            eventInfo.eventId = groupId + eventDate3 + eventTime3;
            eventInfo.groupId = groupId;
            eventInfo.eventName = eventName3;
            eventInfo.eventDate = eventDate3;
            eventInfo.eventTime = eventTime3;
            eventInfo.eventExpenses = eventExpenses3;
            eventInfo.eventLocation = eventLocation3;
            eventInfo.eventMaxMember = eventMaxMember3;
            eventInfo.eventNum = 3;
            events.add(eventInfo);
        }

        // Positions used by getEvent(int) and getEventPosition are positions after this sort, not
        // slot numbers.
        FCEventInfo.sortForEventDate(events);
    }

    /**
     * Returns the live list without rebuilding it, so the result is null before any sortEvent
     * call.
     */
    public ArrayList<FCEventInfo> getEvents() {
        return events;
    }

    // eventList display 에 사용
    public FCEventInfo currentEvent = null;

    /**
     * Stores the given reference as is. sortEvent never clears or replaces it, so after a rebuild
     * it can refer to an object that is no longer in events.
     */
    public void setCurrentEventForEventListDisplay(FCEventInfo event) {
        currentEvent = event;
    }

    public FCEventInfo getCurrentEventForEventListDisplay() {
        return currentEvent;
    }

    /**
     * Rebuilds before counting, so the size reflects today's date and ranges from 0 to 3.
     */
    public int getEventsSize() {
        sortEvent();
        if (events == null) {
            return 0;
        }
        return events.size();
    }

    /**
     * Rebuilds, then returns the entry at that sorted position, or null when the position is at or
     * past the end.
     */
    public FCEventInfo getEvent(int position) {
        sortEvent();
        FCEventInfo eventInfo = null;
        if (events != null && events.size() > position) {
            eventInfo = events.get(position);
        }
        return eventInfo;
    }

    /**
     * Does a linear search by exact date and time over the current list without rebuilding it, and
     * returns the first match or null.
     */
    public FCEventInfo getEvent(int eventDate, int eventTime) {
        FCEventInfo eventInfo = null;
        ArrayList<FCEventInfo> events = getEvents();
        if (events == null) {
            return null;
        }
        for (FCEventInfo event : events) {
            if (event.eventDate == eventDate && event.eventTime == eventTime) {
                eventInfo = event;
                break;
            }
        }
        return eventInfo;
    }

    /**
     * Compares info against only the first three entries. Each check overwrites position, so when
     * two entries match, the later index wins: matches at 0 and 1 give 1. Returns -1 for a null or
     * empty list or when nothing matches.
     */
    public int getEventPosition(FCEventInfo info) {
        int position = -1;
        ArrayList<FCEventInfo> events = getEvents();
        int size = 0;
        if (events != null) {
            size = events.size();
        }
        if (size == 0) {
            return position;
        }

        int eventDate = info.eventDate;
        int eventTime = info.eventTime;
        if (size >= 1) {
            FCEventInfo tempEvent = events.get(0);
            if (tempEvent.eventDate == eventDate && tempEvent.eventTime == eventTime) {
                position = 0;
            }
        }
        if (size >= 2) {
            FCEventInfo tempEvent = events.get(1);
            if (tempEvent.eventDate == eventDate && tempEvent.eventTime == eventTime) {
                position = 1;
            }
        }
        if (size >= 3) {
            FCEventInfo tempEvent = events.get(2);
            if (tempEvent.eventDate == eventDate && tempEvent.eventTime == eventTime) {
                position = 2;
            }
        }
        return position;
    }

    /**
     * Returns a clone, so callers can change it without touching events. If cloning throws, the
     * exception is logged and null is returned. Reads the list without rebuilding it.
     */
    public FCEventInfo getEventForPosition(int position) {
        FCEventInfo eventInfo = null;
        if(events != null && events.size() != 0) {
            if (events.size() > position) {
                try {
                    eventInfo = events.get(position).clone();
                } catch (Exception ex) {
                    FCLog.exLog(ex);
                }
            }
        }
        return eventInfo;
    }

    /**
     * Maps a date and time back to a slot number by checking the raw fields in slot order, so past
     * slots still match and the first matching slot wins: if slots 1 and 3 hold the same date and
     * time, the result is 1. Returns 0 when no slot matches.
     */
    public int getEventNum(int eventDate, int eventTime) {
        if (this.eventDate == eventDate && this.eventTime == eventTime) {
            return 1;
        } else if (eventDate2 == eventDate && eventTime2 == eventTime) {
            return 2;
        } else if (eventDate3 == eventDate && eventTime3 == eventTime) {
            return 3;
        }
        return 0;
    }

    /**
     * Dumps every field except events and currentEvent. Each line puts its separator first, so the
     * output starts with ", ". The createMonth value is labelled create_month.
     */
    public String toString() {
        String infoString = "";
        infoString = infoString + ", groupId = " + groupId;
        infoString = infoString + ", interest1Id = " + interest1Id;
        infoString = infoString + ", local1Id = " + local1Id;
        infoString = infoString + ", local2Id = " + local2Id;
        infoString = infoString + ", ageLine = " + ageLine;
        infoString = infoString + ", groupName = " + groupName;
        infoString = infoString + ", groupExplain = " + groupExplain;
        infoString = infoString + ", groupMemberMax = " + groupMemberMax;
        infoString = infoString + ", groupMemberCount = " + groupMemberCount;
        infoString = infoString + ", groupTime = " + groupTime;
        infoString = infoString + ", noticeTime = " + noticeTime;
        infoString = infoString + ", notice = " + notice;
        infoString = infoString + ", isFoldNotice = " + isFoldNotice;
        infoString = infoString + ", adminId = " + adminId;
        infoString = infoString + ", adminName = " + adminName;
        infoString = infoString + ", lastChatTime = " + lastChatTime;
        infoString = infoString + ", privacy = " + privacy;
        infoString = infoString + ", isPush = " + isPush;
        infoString = infoString + ", lastMessage = " + lastMessage;
        infoString = infoString + ", badgeCount = " + badgeCount;
        infoString = infoString + ", eventName = " + eventName;
        infoString = infoString + ", eventDate = " + eventDate;
        infoString = infoString + ", eventTime = " + eventTime;
        infoString = infoString + ", eventLocation = " + eventLocation;
        infoString = infoString + ", eventExpenses = " + eventExpenses;
        infoString = infoString + ", version = " + version;
        infoString = infoString + ", create_month = " + createMonth;
        infoString = infoString + ", latestArticleId = " + latestArticleId;
        infoString = infoString + ", latestArticleWriteTime = " + latestArticleWriteTime;
        infoString = infoString + ", amIManager = " + amIManager;
        infoString = infoString + ", amIMember = " + amIMember;
        infoString = infoString + ", isJoinOffMoim = " + isJoinOffMoim;
        infoString = infoString + ", didJoinChat = " + didJoinChat;

        infoString = infoString + ", eventName2 = " + eventName2;
        infoString = infoString + ", eventName3 = " + eventName3;
        infoString = infoString + ", eventDate2 = " + eventDate2;
        infoString = infoString + ", eventDate3 = " + eventDate3;
        infoString = infoString + ", eventTime2 = " + eventTime2;
        infoString = infoString + ", eventTime3 = " + eventTime3;
        infoString = infoString + ", eventLocation2 = " + eventLocation2;
        infoString = infoString + ", eventLocation3 = " + eventLocation3;
        infoString = infoString + ", eventExpenses2 = " + eventExpenses2;
        infoString = infoString + ", eventExpenses3 = " + eventExpenses3;
        infoString = infoString + ", eventMaxMember = " + eventMaxMember;
        infoString = infoString + ", eventMaxMember2 = " + eventMaxMember2;
        infoString = infoString + ", eventMaxMember3 = " + eventMaxMember3;
        infoString = infoString + ", isJoinOffMoim2 = " + isJoinOffMoim2;
        infoString = infoString + ", isJoinOffMoim3 = " + isJoinOffMoim3;
        infoString = infoString + ", didJoinChat2 = " + didJoinChat2;
        infoString = infoString + ", didJoinChat3 = " + didJoinChat3;

        infoString = infoString + ", dateForSort = " + dateForSort;
        infoString = infoString + ", hasNewArticle = " + hasNewArticle;
        infoString = infoString + ", hasNewEvent = " + hasNewEvent;
        infoString = infoString + ", isNew = " + isNew;
        infoString = infoString + ", point = " + point;
        infoString = infoString + ", editorPoint = " + editorPoint;
        infoString = infoString + ", lastSyncTime = " + lastSyncTime;
        infoString = infoString + ", ownerId = " + ownerId;
        infoString = infoString + ", ownerName = " + ownerName;
        infoString = infoString + ", itemLevel = " + itemLevel;
        infoString = infoString + ", lastSyncItemTime = " + lastSyncItemTime;
        infoString = infoString + ", earliestEventTime = " + earliestEventTime;
        infoString = infoString + ", originalGroupTime = " + originalGroupTime;
        infoString = infoString + ", imageTime = " + imageTime;
        infoString = infoString + ", freeDays = " + freeDays;
        infoString = infoString + ", didFreeNoti = " + didFreeNoti;
        infoString = infoString + ", isJustCreatedGroup = " + isJustCreatedGroup;
        infoString = infoString + ", joinTime = " + joinTime;

        return infoString;
    }
}
