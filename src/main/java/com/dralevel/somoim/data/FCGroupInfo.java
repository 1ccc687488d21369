/*
 * Holds one group's record as an Android data object and moves it between four forms: database
 * rows (initWithCursor reads a Cursor, initRow fills ContentValues), server JSON (initWithJSON
 * with the org.json tree, parseField with the Jackson streaming parser), Parcels for passing
 * between components, and display helpers. Up to three scheduled events are stored as flat
 * numbered field sets (eventName/eventName2/eventName3 and so on). sortEvent turns the slots dated
 * today or later into a sorted FCEventInfo list in the events field. The position-based getters
 * read that list, and getEventsSize and getEvent(int) rebuild it first. Static comparators order
 * group lists by current event date, last chat time or original creation time. writeToParcel and
 * readFromParcel must keep the same field order.
 */
package com.dralevel.somoim.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable so whole groups can travel in a Parcel, and Cloneable so that clone() can hand out a
 * copy that owns its own event list.
 */
public class FCGroupInfo extends FCBaseData implements Parcelable, Cloneable {

    /**
     * Orders groups by the event each one has set through setCurrentEventForEventListDisplay. It
     * compares eventDate first and uses eventTime only when the dates tie.
     */
    private static final Comparator<FCGroupInfo> comparatorForEventDate = new Comparator<FCGroupInfo>() {
        public int compare(FCGroupInfo obj1, FCGroupInfo obj2) {
            try {
                FCEventInfo event1 = obj1.getCurrentEventForEventListDisplay();
                FCEventInfo event2 = obj2.getCurrentEventForEventListDisplay();

                // Earlier date sorts first. For example, current events dated 100 and 120 give -1,
                // so the first group comes before the second. The <= here acts like < because this
                // branch runs only when the dates differ.
                if (event1.eventDate != event2.eventDate) {
                    return event1.eventDate <= event2.eventDate ? -1 : 1;
                } else {
                    if (event1.eventTime != event2.eventTime) {
                        return event1.eventTime <= event2.eventTime ? -1 : 1;
                    }
                }
            } catch(Exception e) {
                // If either group has no current event, reading its eventDate throws a
                // NullPointerException. The exception is logged and the pair falls through to
                // return 0, so it counts as equal.
                FCLog.exLog(e);
            }

            return 0;
        }
    };

    /**
     * Lists that are null or hold fewer than two entries are left as they are. The list is sorted
     * in place, and any exception from the comparator or the sort is logged rather than thrown.
     */
    public static void sortForEventDate(ArrayList<FCGroupInfo> groupList) {
        try {
            if (groupList != null && groupList.size() >= 2) {
                Collections.sort(groupList, comparatorForEventDate);
            }
        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Newest chat first: the arguments are swapped into Integer.compare, which reverses the
     * natural ascending order.
     */
    private static final Comparator<FCGroupInfo> comparatorForLastChatTime = new Comparator<FCGroupInfo>() {
        public int compare(FCGroupInfo obj1, FCGroupInfo obj2) {
            // For example, lastChatTime 50 against 80 gives Integer.compare(80, 50) = 1, so the
            // group with 80 is placed first.
            return Integer.compare(obj2.lastChatTime, obj1.lastChatTime);
        }
    };

    /**
     * Same guard and in-place sort as sortForEventDate, but it uses the descending lastChatTime
     * order.
     */
    public static void sortForLastChatTime(ArrayList<FCGroupInfo> groupList) {
        try {
            if (groupList != null && groupList.size() >= 2) {
                Collections.sort(groupList, comparatorForLastChatTime);
            }
        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Descending by originalGroupTime. That value is only filled from JSON ("og_t") or a Parcel,
     * never from a Cursor, so groups loaded from the database all carry 0 here and compare as
     * equal.
     */
    private static final Comparator<FCGroupInfo> comparatorForOriginalGroupTimeDesc = new Comparator<FCGroupInfo>() {
        public int compare(FCGroupInfo obj1, FCGroupInfo obj2) {

            // 현재 날짜와 거리가 가까울수록 우선 정렬
            if (obj1.originalGroupTime == obj2.originalGroupTime) {
                return 0;
            } else {
                // For example, 10 against 30 returns 1, which places the group with 30 ahead of
                // the one with 10.
                return obj1.originalGroupTime < obj2.originalGroupTime ? 1 : -1;
            }
        }
    };

    /**
     * In-place sort with the newest original creation time first. Null or single-entry lists are
     * skipped, and exceptions are logged.
     */
    public static void sortForOriginalGroupTimeDesc(ArrayList<FCGroupInfo> groupList) {
        try {
            if (groupList != null && groupList.size() >= 2) {
                Collections.sort(groupList, comparatorForOriginalGroupTimeDesc);
            }
        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Labels returned by getDisplayTypeText. The lesson label is used for lesson groups, and the
     * other label is the fallback when no location name is found.
     */
    public static final String PREMIUM_MOIM_TEXT = "Premium";    // 프리미엄 모임
    public static final String PREMIUM_LESSON_TEXT = "유료";     // 유료강좌

    /**
     * Values stored in groupType. isInterest also treats 0 and any negative value as the interest
     * type.
     */
    public static final int GROUP_TYPE_INTEREST = 1;
    public static final int GROUP_TYPE_LESSON = 2;
    public static final int GROUP_TYPE_TRIP = 3;

    /**
     * groupId also builds the image names (getBigImageName, getSmallImageName), and for
     * daily-place groups it is a category id followed by today's date integer.
     */
    public String groupId;            // 모임 ID
    public String interest1Id;        // 열정 ID
    public String interest2Id;
    public String interest2Id2;
    public String local1Id;           // 지역 레벨1 ID
    public String local2Id;           // 지역 레벨2 ID
    public String local3Id;           // 지역 레벨3 ID
    public String local4Id;           // 지역 레벨4 ID

    public String neighborId;         // 이동네 ID
    public int myGradeLevel;          // 나의 등급

    public int ageLine;               // 연령대 제한
    public String groupName;          // 모임 이름
    public String groupExplain;       // 모임 설명
    public int groupMemberMax;        // 최대 멤버 수
    public int groupMemberCount;      // 현재 멤버 수
    public int groupTime;             // 모임 생성 시간
    public int originalGroupTime;     // 최초 모임 생성 시간
    public String adminId;            // 운영자 ID
    public String adminName;          // 운영자 이름
    public int lastChatTime;          // 마지막으로 채팅이 추가된 시간
    public int privacy;
    public int noticeTime;            // 공지 생성 시간
    public String notice;             // 공지사항
    public String isFoldNotice;
    public String isPush;
    public int version;
    public String lastMessage;        // 마지막 메세지
    public int imageTime;             // 모임의 대표이미지 등록 시간
    public int groupType;             // GROUP_TYPE_* 값

    /**
     * First of three parallel event slots. Slot 2 and slot 3 repeat these seven fields with
     * suffixes 2 and 3. A slot takes part in sortEvent only when its date is non-zero and not
     * before today.
     */
    public String eventName;          // 모임 정보 이름
    public int eventDate;             // 모임 정보 일자
    public int eventTime;             // 모임 정보 시간
    public String eventLocation;      // 모임 정보 장소
    public String eventExpenses;      // 모임 정보 회비
    public int eventMaxMember;        // 모임 최대 참석 가능 멤버 수
    public String eventMapLatLng;     // 위도 경도
    public String eventName2;         // 모임 정보 이름
    public int eventDate2;            // 모임 정보 일자
    public int eventTime2;            // 모임 정보 시간
    public String eventLocation2;     // 모임 정보 장소
    public String eventExpenses2;     // 모임 정보 회비
    public int eventMaxMember2;       // 모임 최대 참석 가능 멤버 수
    public String eventMapLatLng2;    // 위도 경도
    public String eventName3;         // 모임 정보 이름
    public int eventDate3;            // 모임 정보 일자
    public int eventTime3;            // 모임 정보 시간
    public String eventLocation3;     // 모임 정보 장소
    public String eventExpenses3;     // 모임 정보 회비
    public int eventMaxMember3;       // 모임 최대 참석 가능 멤버 수
    public String eventMapLatLng3;    // 위도 경도
    public String didJoinChat;        // 채팅에 참여한 적 있는지
    public String didJoinChat2;       // 채팅에 참여한 적 있는지
    public String didJoinChat3;       // 채팅에 참여한 적 있는지
    public String isJoinOffMoim;      // 모임에 참석한 적 있는지
    public String isJoinOffMoim2;     // 모임에 참석한 적 있는지
    public String isJoinOffMoim3;     // 모임에 참석한 적 있는지
    public int badgeCount;            // 이 모임의 배지에 표시할 알림 수
    /**
     * Kept as strings and copied between the Cursor and the Parcel. initRow never writes them back
     * into a row.
     */
    public String amIManager, amIMember;

    public int point;                  // 활동 포인트
    public String editorPoint;         // 에디터 포인트

    /**
     * Filled from JSON ("mc") and kept in Parcels. It is never read from or written to database
     * rows.
     */
    public int msgCount;                 // 메세지 수

    public String ownerId, ownerName;    // 소유자 ID, 이름
    public String itemLevel;
    public String createMonth;
    public String latestArticleId;
    public int latestArticleWriteTime;
    public String hasNewArticle;      // 새로운 글이 있는지
    public String hasNewEvent;        // 새로운 모임 정보가 있는지
    public String isNew;              // 새로운 모임인지

    public long lastSyncItemTime;
    public long earliestEventTime;
    /**
     * Read from a Cursor and kept in Parcels, but never set by the JSON parsers and never written
     * by initRow.
     */
    public int dateForSort;         // 정렬용 날짜
    public int fromType;
    public int lastSyncTime;
    public String didFreeNoti;    // 무료 기간 종료 알림을 보냈는지

    public boolean isJustCreatedGroup; // 로컬용 값으로 서버에게 받지 않는다.
    public int joinTime;
    public int freeDays;                 // 남은 무료 기간 일 수

    public String hasTogetherGroup;

    public int executionTime;          // 가장 나중에 실행된 시간

    /**
     * Built by sortEvent from the three event slots and replaced on every call. It stays null
     * until sortEvent has run at least once, and then it holds at most three entries.
     */
    ArrayList<FCEventInfo> events;     // 모임 정보 목록

    /**
     * Set from outside for list display. comparatorForEventDate reads it, and clone() copies the
     * same reference into the clone.
     */
    FCEventInfo currentEvent = null;   // 리스트에 표시할 모임 정보

    public FCGroupInfo() {
    }

    /**
     * Reads the Cursor's current row, so the caller must have moved the Cursor to a valid position
     * first.
     */
    public FCGroupInfo(Cursor c) {
        initWithCursor(c);
    }

    /**
     * Used by CREATOR. The fields come back in the exact order writeToParcel wrote them.
     */
    public FCGroupInfo(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Copies each known column into its field by name. A column that is missing from the
     * projection makes getColumnIndex return -1, so that field keeps its previous value, and a
     * null Cursor changes nothing. This lets partial projections fill only the columns they
     * select.
     */
    public void initWithCursor(Cursor c) {
        if (c == null) {
            return;
        }

        int index;

        // Each block uses the same pattern: look up the column index, then read it only when the
        // column is present, as a String, an int or a long to match the field type.
        index = c.getColumnIndex("group_id");
        if (index >= 0) {
            groupId = c.getString(index);
        }

        index = c.getColumnIndex("interest1_id");
        if (index >= 0) {
            interest1Id = c.getString(index);
        }

        index = c.getColumnIndex("local1_id");
        if (index >= 0) {
            local1Id = c.getString(index);
        }

        index = c.getColumnIndex("local2_id");
        if (index >= 0) {
            local2Id = c.getString(index);
        }

        index = c.getColumnIndex("age_line");
        if (index >= 0) {
            ageLine = c.getInt(index);
        }

        index = c.getColumnIndex("group_name");
        if (index >= 0) {
            groupName = c.getString(index);
        }

        index = c.getColumnIndex("group_explain");
        if (index >= 0) {
            groupExplain = c.getString(index);
        }

        index = c.getColumnIndex("group_member_max");
        if (index >= 0) {
            groupMemberMax = c.getInt(index);
        }

        index = c.getColumnIndex("group_member_count");
        if (index >= 0) {
            groupMemberCount = c.getInt(index);
        }

        index = c.getColumnIndex("group_time");
        if (index >= 0) {
            groupTime = c.getInt(index);
        }

        index = c.getColumnIndex("notice_time");
        if (index >= 0) {
            noticeTime = c.getInt(index);
        }

        index = c.getColumnIndex("notice");
        if (index >= 0) {
            notice = c.getString(index);
        }

        index = c.getColumnIndex("admin_id");
        if (index >= 0) {
            adminId = c.getString(index);
        }

        index = c.getColumnIndex("admin_name");
        if (index >= 0) {
            adminName = c.getString(index);
        }

        index = c.getColumnIndex("last_chat_time");
        if (index >= 0) {
            lastChatTime = c.getInt(index);
        }

        index = c.getColumnIndex("privacy");
        if (index >= 0) {
            privacy = c.getInt(index);
        }

        index = c.getColumnIndex("is_fold_notice");
        if (index >= 0) {
            isFoldNotice = c.getString(index);
        }

        index = c.getColumnIndex("is_push");
        if (index >= 0) {
            isPush = c.getString(index);
        }

        index = c.getColumnIndex("event_name");
        if (index >= 0) {
            eventName = c.getString(index);
        }

        index = c.getColumnIndex("event_date");
        if (index >= 0) {
            eventDate = c.getInt(index);
        }

        index = c.getColumnIndex("event_time");
        if (index >= 0) {
            eventTime = c.getInt(index);
        }

        index = c.getColumnIndex("event_location");
        if (index >= 0) {
            eventLocation = c.getString(index);
        }

        index = c.getColumnIndex("event_expenses");
        if (index >= 0) {
            eventExpenses = c.getString(index);
        }

        index = c.getColumnIndex("version");
        if (index >= 0) {
            version = c.getInt(index);
        }

        index = c.getColumnIndex("create_month");
        if (index >= 0) {
            createMonth = c.getString(index);
        }

        index = c.getColumnIndex("latest_article_id");
        if (index >= 0) {
            latestArticleId = c.getString(index);
        }

        index = c.getColumnIndex("latest_article_write_time");
        if (index >= 0) {
            latestArticleWriteTime = c.getInt(index);
        }

        index = c.getColumnIndex("am_i_manager");
        if (index >= 0) {
            amIManager = c.getString(index);
        }

        index = c.getColumnIndex("am_i_member");
        if (index >= 0) {
            amIMember = c.getString(index);
        }

        index = c.getColumnIndex("is_join_offmoim");
        if (index >= 0) {
            isJoinOffMoim = c.getString(index);
        }

        index = c.getColumnIndex("did_join_chat");
        if (index >= 0) {
            didJoinChat = c.getString(index);
        }

        index = c.getColumnIndex("event_name2");
        if (index >= 0) {
            eventName2 = c.getString(index);
        }

        index = c.getColumnIndex("event_name3");
        if (index >= 0) {
            eventName3 = c.getString(index);
        }

        index = c.getColumnIndex("event_date2");
        if (index >= 0) {
            eventDate2 = c.getInt(index);
        }

        index = c.getColumnIndex("event_date3");
        if (index >= 0) {
            eventDate3 = c.getInt(index);
        }

        index = c.getColumnIndex("event_time2");
        if (index >= 0) {
            eventTime2 = c.getInt(index);
        }

        index = c.getColumnIndex("event_time3");
        if (index >= 0) {
            eventTime3 = c.getInt(index);
        }

        index = c.getColumnIndex("event_location2");
        if (index >= 0) {
            eventLocation2 = c.getString(index);
        }

        index = c.getColumnIndex("event_location3");
        if (index >= 0) {
            eventLocation3 = c.getString(index);
        }

        index = c.getColumnIndex("event_expenses2");
        if (index >= 0) {
            eventExpenses2 = c.getString(index);
        }

        index = c.getColumnIndex("event_expenses3");
        if (index >= 0) {
            eventExpenses3 = c.getString(index);
        }

        index = c.getColumnIndex("event_max_member");
        if (index >= 0) {
            eventMaxMember = c.getInt(index);
        }

        index = c.getColumnIndex("event_max_member2");
        if (index >= 0) {
            eventMaxMember2 = c.getInt(index);
        }

        index = c.getColumnIndex("event_max_member3");
        if (index >= 0) {
            eventMaxMember3 = c.getInt(index);
        }

        index = c.getColumnIndex("is_join_offmoim2");
        if (index >= 0) {
            isJoinOffMoim2 = c.getString(index);
        }

        index = c.getColumnIndex("is_join_offmoim3");
        if (index >= 0) {
            isJoinOffMoim3 = c.getString(index);
        }

        index = c.getColumnIndex("did_join_chat2");
        if (index >= 0) {
            didJoinChat2 = c.getString(index);
        }

        index = c.getColumnIndex("did_join_chat3");
        if (index >= 0) {
            didJoinChat3 = c.getString(index);
        }

        // date_for_sort is read here but is not written by initRow, so a row only has it if
        // another writer sets it.
        index = c.getColumnIndex("date_for_sort");
        if (index >= 0) {
            dateForSort = c.getInt(index);
        }

        index = c.getColumnIndex("has_new_article");
        if (index >= 0) {
            hasNewArticle = c.getString(index);
        }

        index = c.getColumnIndex("has_new_event");
        if (index >= 0) {
            hasNewEvent = c.getString(index);
        }

        index = c.getColumnIndex("is_new");
        if (index >= 0) {
            isNew = c.getString(index);
        }

        index = c.getColumnIndex("point");
        if (index >= 0) {
            point = c.getInt(index);
        }

        index = c.getColumnIndex("editor_point");
        if (index >= 0) {
            editorPoint = c.getString(index);
        }

        index = c.getColumnIndex("last_sync_time");
        if (index >= 0) {
            lastSyncTime = c.getInt(index);
        }

        index = c.getColumnIndex("owner_id");
        if (index >= 0) {
            ownerId = c.getString(index);
        }

        index = c.getColumnIndex("owner_name");
        if (index >= 0) {
            ownerName = c.getString(index);
        }

        index = c.getColumnIndex("item_level");
        if (index >= 0) {
            itemLevel = c.getString(index);
        }

        index = c.getColumnIndex("last_sync_item_time");
        if (index >= 0) {
            lastSyncItemTime = c.getLong(index);
        }

        index = c.getColumnIndex("image_time");
        if (index >= 0) {
            imageTime = c.getInt(index);
        }

        index = c.getColumnIndex("free_days");
        if (index >= 0) {
            freeDays = c.getInt(index);
        }

        index = c.getColumnIndex("did_free_noti");
        if (index >= 0) {
            didFreeNoti = c.getString(index);
        }

        index = c.getColumnIndex("earliest_event_time");
        if (index >= 0) {
            earliestEventTime = c.getLong(index);
        }

        index = c.getColumnIndex("join_time");
        if (index >= 0) {
            joinTime = c.getInt(index);
        }

        index = c.getColumnIndex("has_together_group");
        if (index >= 0) {
            hasTogetherGroup = c.getString(index);
        }

        index = c.getColumnIndex("event_map_latlng");
        if (index >= 0) {
            eventMapLatLng = c.getString(index);
        }

        index = c.getColumnIndex("event_map_latlng2");
        if (index >= 0) {
            eventMapLatLng2 = c.getString(index);
        }

        index = c.getColumnIndex("event_map_latlng3");
        if (index >= 0) {
            eventMapLatLng3 = c.getString(index);
        }

        index = c.getColumnIndex("group_type");
        if (index >= 0) {
            groupType = c.getInt(index);
        }

        index = c.getColumnIndex("local4_id");
        if (index >= 0) {
            local4Id = c.getString(index);
        }

        index = c.getColumnIndex("interest2_id");
        if (index >= 0) {
            interest2Id = c.getString(index);
        }

        index = c.getColumnIndex("interest2_id2");
        if (index >= 0) {
            interest2Id2 = c.getString(index);
        }

        index = c.getColumnIndex("my_grade_level");
        if (index >= 0) {
            myGradeLevel = c.getInt(index);
        }

        index = c.getColumnIndex("local3_id");
        if (index >= 0) {
            local3Id = c.getString(index);
        }

        index = c.getColumnIndex("neighbor_id");
        if (index >= 0) {
            neighborId = c.getString(index);
        }

        index = c.getColumnIndex("execution_time");
        if (index >= 0) {
            executionTime = c.getInt(index);
        }

    }

    /**
     * Rebuilds the events list from the raw slot fields, so the list always reflects the fields as
     * they are now. Each call creates new FCEventInfo objects, and entries handed out by an
     * earlier call are no longer in the list.
     */
    public void sortEvent() {
        if (events == null) {
            events = new ArrayList<>();
        }

        if (events != null) {
            events.clear();
        }

        // Today's date as an integer from FCDateHelper. Event dates are compared with it directly,
        // so both values must use the same integer form.
        int currentDate = FCDateHelper.getTodayInteger();         // 오늘 날짜

        // A slot counts only if its date is today or later and is not 0, the value of an unset
        // slot. For example, with today at 100 and slot dates 0, 95 and 120, only slot 3 is added.
        if ((eventDate >= currentDate) && (eventDate != 0)) {
            FCEventInfo e = new FCEventInfo();
            // eventNum records which slot the event came from, so callers can trace it back to the
            // numbered fields (1, 2 or 3).
            e.eventNum = 1;
            // The id is built from the group id plus the slot's date and time. Two slots with the
            // same date and time would get the same id.
            e.eventId = FCEventInfo.createEventId(groupId, eventDate, eventTime);
            e.groupId = groupId;
            e.eventName = eventName;
            e.eventDate = eventDate;
            e.eventTime = eventTime;
            e.eventExpenses = eventExpenses;
            e.eventLocation = eventLocation;
            e.eventMaxMember = eventMaxMember;
            e.eventMapLatLng = eventMapLatLng;
            events.add(e);
        }

        if ((eventDate2 >= currentDate) && (eventDate2 != 0)) {
            FCEventInfo e = new FCEventInfo();
            e.eventNum = 2;
            e.eventId = FCEventInfo.createEventId(groupId, eventDate2, eventTime2);
            e.groupId = groupId;
            e.eventName = eventName2;
            e.eventDate = eventDate2;
            e.eventTime = eventTime2;
            e.eventExpenses = eventExpenses2;
            e.eventLocation = eventLocation2;
            e.eventMaxMember = eventMaxMember2;
            e.eventMapLatLng = eventMapLatLng2;
            events.add(e);
        }

        if ((eventDate3 >= currentDate) && (eventDate3 != 0)) {
            FCEventInfo e = new FCEventInfo();
            e.eventNum = 3;
            e.eventId = FCEventInfo.createEventId(groupId, eventDate3, eventTime3);
            e.groupId = groupId;
            e.eventName = eventName3;
            e.eventDate = eventDate3;
            e.eventTime = eventTime3;
            e.eventExpenses = eventExpenses3;
            e.eventLocation = eventLocation3;
            e.eventMaxMember = eventMaxMember3;
            e.eventMapLatLng = eventMapLatLng3;
            events.add(e);
        }

        // Slots are added in slot order, so this sort decides the final order. getEvent(int) and
        // the position lookups rely on it.
        FCEventInfo.sortForEventDate(events);
    }

    /**
     * Returns the live list without rebuilding it. It is null until sortEvent has run, and changes
     * made by the caller affect this object.
     */
    public ArrayList<FCEventInfo> getEvents() {
        return events;
    }

    /**
     * Stores the reference as given. Sorting with comparatorForEventDate only gives a meaningful
     * order once every group in the list has one set.
     */
    public void setCurrentEventForEventListDisplay(FCEventInfo fcEventInfo) {
        currentEvent = fcEventInfo;
    }

    public FCEventInfo getCurrentEventForEventListDisplay() {
        return currentEvent;
    }

    // EventListScreen 관련 함수 시작

    public int getEventsSize() {
        sortEvent(); // 순서를 보장한다. 항상 먼저 정렬을 실행한다.

        // events is non-null after sortEvent, so this branch always runs. The count is 0 to 3,
        // depending on how many slots hold a date of today or later.
        if (events != null) {
            return events.size();

        } else {
            return 0;
        }
    }

    public FCEventInfo getEvent(int position) {
        sortEvent(); // 순서를 보장한다. 항상 먼저 정렬을 실행한다.

        FCEventInfo event = null;

        // A position past the end gives null. Because the list is rebuilt above, indexes are
        // stable only while the slot fields and today's date stay the same.
        if (events != null && events.size() > position) {
            event = events.get(position);
        }

        return event;
    }

    /**
     * Reads the current list without rebuilding it, so the result depends on the last sortEvent
     * call. It returns null if no list has been built yet.
     */
    public FCEventInfo getEvent(int eventDate, int eventTime) {
        ArrayList<FCEventInfo> events = getEvents();

        if (events == null) {
            return null;
        }

        // Returns the first entry whose date and time both match. When two slots share a date and
        // time, the earlier one in sorted order wins.
        for (FCEventInfo oneEvent : events) {
            if (oneEvent.eventDate == eventDate && oneEvent.eventTime == eventTime) {
                return oneEvent;
            }
        }

        return null;
    }

    /**
     * Finds an event's index in the current list by matching date and time, without rebuilding the
     * list. It returns -1 when the list is empty or unbuilt, or when nothing matches.
     */
    public int getEventPosition(FCEventInfo event) {
        ArrayList<FCEventInfo> events = getEvents();
        int eventCount = (events != null ? events.size() : 0);

        if (eventCount == 0) {
            return -1;
        }

        int eventDate = event.eventDate;
        int eventTime = event.eventTime;

        int position = -1;

        // sortEvent never puts more than three entries in the list, so checking indexes 0 to 2 in
        // order covers every entry. The first match stops the later checks.
        if (eventCount >= 1) {
            FCEventInfo oneEvent = events.get(0);

            if (oneEvent.eventDate == eventDate && oneEvent.eventTime == eventTime) {
                position = 0;
            }
        }

        if (position == -1 && eventCount >= 2) {
            FCEventInfo oneEvent = events.get(1);

            if (oneEvent.eventDate == eventDate && oneEvent.eventTime == eventTime) {
                position = 1;
            }
        }

        if (position == -1 && eventCount >= 3) {
            FCEventInfo oneEvent = events.get(2);

            if (oneEvent.eventDate == eventDate && oneEvent.eventTime == eventTime) {
                position = 2;
            }
        }

        return position;
    }

    /**
     * Unlike getEvent(int), this does not rebuild the list. It returns null when the list is
     * missing, empty, or shorter than position.
     */
    public FCEventInfo getEventForPosition(int position) {
        if (events == null || events.size() == 0) {
            return null;
        }

        if (events.size() > position) {
            try {
                // A clone is returned so callers can change it without altering the list. A
                // negative position throws inside this try, gets logged, and the method returns
                // null.
                FCEventInfo event = events.get(position).clone();
                return event;

            } catch(Exception e) {
                FCLog.exLog(e);
            }
        }

        return null;
    }

    /**
     * Matches against the raw slot fields, not the filtered list, so past-dated slots still match
     * here. It returns the slot number 1, 2 or 3, or 0 when no slot matches. Slot 1 is checked
     * first and wins ties.
     */
    public int getEventNum(int eventDate, int eventTime) {
        if (this.eventDate == eventDate && this.eventTime == eventTime) {
            return 1;

        } else if (this.eventDate2 == eventDate && this.eventTime2 == eventTime) {
            return 2;

        } else if (this.eventDate3 == eventDate && this.eventTime3 == eventTime) {
            return 3;

        } else {
            return 0;
        }
    }

    // EventListScreen 관련 함수 끝

    public void initFirstLocalNameText() {    // 첫번째 지역2 이름이 있으면 firstLocalNameText로 설정한다.
        // Sets firstLocalNameText only when FCGroupInfoHelper reports a level-2 location and
        // FCLocation2 returns a non-empty name. Otherwise the field keeps its earlier value, and
        // any exception is logged.
        try {
            if (FCGroupInfoHelper.hasLocation2(this)) {
                String firstLocation2Name = FCLocation2.getFirstLocation2Name(local1Id, local2Id);

                if ((firstLocation2Name != null) && (firstLocation2Name.length() > 0)) {
                    firstLocalNameText = firstLocation2Name;
                }
            }

        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Not parceled, not stored in rows and not parsed from JSON. It only holds what
     * initFirstLocalNameText set on this object.
     */
    public String firstLocalNameText;

    /**
     * An id is valid only when it is non-null and longer than one character. For example, "7" and
     * "" give false, and "12" gives true.
     */
    public static boolean isValidId(String id) {
        if (id == null) {
            return false;

        } else if (id.length() > 1) {
            return true;

        } else {
            return false;
        }
    }

    public boolean isInterest() {
        // Every groupType of 1 or less counts as interest, including the default 0 of an object
        // whose type was never set.
        return (groupType <= GROUP_TYPE_INTEREST ? true : false); // 0이어도 열정으로 본다.
    }

    public boolean isLesson() {
        return (groupType == GROUP_TYPE_LESSON ? true : false);
    }

    public boolean isTrip() {
        return (groupType == GROUP_TYPE_TRIP ? true : false);
    }

    /**
     * Both names are looked up from local4Id alone through FCLocation4. local3Id is not used here.
     */
    public String getLocation3Name() {
        return FCLocation4.getLocation3Name(local4Id);
    }

    public String getLocation4Name() {
        return FCLocation4.getLocation4Name(local4Id);
    }

    /**
     * True only when editorPoint is exactly "C". A null value gives false.
     */
    public boolean isEpC() {
        if ((editorPoint != null) && (editorPoint.equals("C"))) {
            return true;
        }

        return false;
    }

    /**
     * The result is the last two digits of the year followed by the month number with no zero
     * padding. Calendar.MONTH counts from 0, so index 8 gives "9" and index 10 gives "11". The
     * string is therefore three characters for months one to nine and four otherwise. substring(2,
     * 4) needs a year written with at least four digits.
     */
    public static String makeCreateMonth() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        // Calendar.MONTH는 0부터 시작하므로 1을 더한다.
        return Integer.toString(year).substring(2, 4) + Integer.toString(month + 1);
    }


    // 카테고리 ID에 오늘 날짜를 붙여 daily place용 group_id를 만든다.
    public static String createGroupIdOfDailyPlace(String categoryId) {
        // Plain concatenation, so a null categoryId becomes the text "null" followed by the date.
        return categoryId + FCDateHelper.getTodayInteger();
    }

    /**
     * A group is treated as a daily place when its id starts with the category id from
     * FCTripCategory.categoryIdOfJeju(), the same prefix that createGroupIdOfDailyPlace adds in
     * front of the date. A null groupId gives false.
     */
    public boolean isDailyPlace() {
        if (groupId != null && groupId.startsWith(FCTripCategory.categoryIdOfJeju())) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * The large image name is the group id itself, and the small one appends "s". A null groupId
     * makes the small name "nulls".
     */
    public String getBigImageName() {
        return groupId;
    }

    // 작은 이미지 이름은 모임 ID에 s를 붙인다.
    public String getSmallImageName() {
        return groupId + "s";
    }

    public String getMemberCountText() {
        // Negative counts are shown as 0. For example, -3 gives "0" and 12 gives "12".
        int memberCount = groupMemberCount <= 0 ? 0 : groupMemberCount;
        return Integer.toString(memberCount);
    }

    /**
     * Chooses the label in a fixed order: the lesson label for lesson groups, then the first
     * level-2 location name if one exists and is non-empty, and otherwise the premium label.
     * Unlike initFirstLocalNameText, this method has no try/catch.
     */
    public String getDisplayTypeText() {
        if (isLesson()) {
            return PREMIUM_LESSON_TEXT;
        }

        if (FCGroupInfoHelper.hasLocation2(this)) {
            String firstLocation2Name = FCLocation2.getFirstLocation2Name(local1Id, local2Id);

            if ((firstLocation2Name != null) && (firstLocation2Name.length() > 0)) {
                return firstLocation2Name;
            }
        }

        return PREMIUM_MOIM_TEXT;
    }

    /**
     * Builds a new list holding interest2Id and then interest2Id2, each only if
     * FCInterest2.isValidId accepts it. The result can be empty, but never null.
     */
    public ArrayList<String> getInterest2Ids() {
        ArrayList<String> interest2Ids = new ArrayList<>();

        if (FCInterest2.isValidId(interest2Id)) {
            interest2Ids.add(interest2Id);
        }

        if (FCInterest2.isValidId(interest2Id2)) {
            interest2Ids.add(interest2Id2);
        }

        return interest2Ids;
    }

    /**
     * Always the same fixed label. It does not depend on any field.
     */
    public String getAdminText() {
        return "모임장";
    }

    /**
     * Each key present and non-null in json sets its field. When values is given, the same value
     * is also put under the database column name used by initWithCursor and initRow. Keys that are
     * absent or JSON null leave the field untouched. A value of the wrong type makes getInt or
     * getString throw JSONException, which stops the parse part way through.
     */
    @Override
    public void initWithJSON(JSONObject json, ContentValues values) throws JSONException {
        if (!json.isNull("id")) {
            groupId = json.getString("id");
            if (values != null) {
                values.put("group_id", json.getString("id"));
            }
        }

        // "gid" is handled after "id", so when both are present "gid" decides both groupId and the
        // group_id column.
        if (!json.isNull("gid")) {
            groupId = json.getString("gid");
            if (values != null) {
                values.put("group_id", json.getString("gid"));
            }
        }

        if (!json.isNull("it")) {
            interest1Id = json.getString("it");
            if (values != null) {
                values.put("interest1_id", json.getString("it"));
            }
        }

        if (!json.isNull("loc")) {
            local1Id = json.getString("loc");
            if (values != null) {
                values.put("local1_id", json.getString("loc"));
            }
        }

        if (!json.isNull("loc2")) {
            local2Id = json.getString("loc2");
            if (values != null) {
                values.put("local2_id", json.getString("loc2"));
            }
        }

        if (!json.isNull("al")) {
            ageLine = json.getInt("al");
            if (values != null) {
                values.put("age_line", json.getInt("al"));
            }
        }

        if (!json.isNull("gmm")) {
            groupMemberMax = json.getInt("gmm");
            if (values != null) {
                values.put("group_member_max", json.getInt("gmm"));
            }
        }

        if (!json.isNull("gmc")) {
            groupMemberCount = json.getInt("gmc");
            if (values != null) {
                values.put("group_member_count", json.getInt("gmc"));
            }
        }

        if (!json.isNull("g_t")) {
            groupTime = json.getInt("g_t");
            if (values != null) {
                values.put("group_time", json.getInt("g_t"));
            }
        }

        if (!json.isNull("gn")) {
            groupName = json.getString("gn");
            if (values != null) {
                values.put("group_name", json.getString("gn"));
            }
        }

        if (!json.isNull("ge")) {
            groupExplain = json.getString("ge");
            if (values != null) {
                values.put("group_explain", json.getString("ge"));
            }
        }

        if (!json.isNull("noti")) {
            notice = json.getString("noti");
            if (values != null) {
                values.put("notice", json.getString("noti"));
            }
        }

        if (!json.isNull("n_t")) {
            noticeTime = json.getInt("n_t");
            if (values != null) {
                values.put("notice_time", json.getInt("n_t"));
            }
        }

        if (!json.isNull("p")) {
            privacy = json.getInt("p");
            if (values != null) {
                values.put("privacy", json.getInt("p"));
            }
        }

        if (!json.isNull("aid")) {
            adminId = json.getString("aid");
            if (values != null) {
                values.put("admin_id", json.getString("aid"));
            }
        }

        if (!json.isNull("an")) {
            adminName = json.getString("an");
            if (values != null) {
                values.put("admin_name", json.getString("an"));
            }
        }

        // The latest-article id and write time are stored only on the object here, with no values
        // entry, even though initWithCursor reads both columns.
        if (!json.isNull("lai")) {
            latestArticleId = json.getString("lai");
        }

        if (!json.isNull("lawt")) {
            latestArticleWriteTime = json.getInt("lawt");
        }

        if (!json.isNull("cm")) {
            createMonth = json.getString("cm");
            if (values != null) {
                values.put("create_month", json.getString("cm"));
            }
        }

        if (!json.isNull("lc_t")) {
            lastChatTime = json.getInt("lc_t");
            if (values != null) {
                values.put("last_chat_time", json.getInt("lc_t"));
            }
        }

        if (!json.isNull("en")) {
            eventName = json.getString("en");
            if (values != null) {
                values.put("event_name", json.getString("en"));
            }
        }

        if (!json.isNull("e_d")) {
            eventDate = json.getInt("e_d");
            if (values != null) {
                values.put("event_date", json.getInt("e_d"));
            }
        }

        if (!json.isNull("e_t")) {
            eventTime = json.getInt("e_t");
            if (values != null) {
                values.put("event_time", json.getInt("e_t"));
            }
        }

        if (!json.isNull("el")) {
            eventLocation = json.getString("el");
            if (values != null) {
                values.put("event_location", json.getString("el"));
            }
        }

        if (!json.isNull("ee")) {
            eventExpenses = json.getString("ee");
            if (values != null) {
                values.put("event_expenses", json.getString("ee"));
            }
        }

        if (!json.isNull("emm")) {
            eventMaxMember = json.getInt("emm");
            if (values != null) {
                values.put("event_max_member", json.getInt("emm"));
            }
        }

        if (!json.isNull("emap")) {
            eventMapLatLng = json.getString("emap");
            if (values != null) {
                values.put("event_map_latlng", json.getString("emap"));
            }
        }

        if (!json.isNull("en2")) {
            eventName2 = json.getString("en2");
            if (values != null) {
                values.put("event_name2", json.getString("en2"));
            }
        }

        if (!json.isNull("e_d2")) {
            eventDate2 = json.getInt("e_d2");
            if (values != null) {
                values.put("event_date2", json.getInt("e_d2"));
            }
        }

        if (!json.isNull("e_t2")) {
            eventTime2 = json.getInt("e_t2");
            if (values != null) {
                values.put("event_time2", json.getInt("e_t2"));
            }
        }

        if (!json.isNull("el2")) {
            eventLocation2 = json.getString("el2");
            if (values != null) {
                values.put("event_location2", json.getString("el2"));
            }
        }

        if (!json.isNull("ee2")) {
            eventExpenses2 = json.getString("ee2");
            if (values != null) {
                values.put("event_expenses2", json.getString("ee2"));
            }
        }

        if (!json.isNull("emm2")) {
            eventMaxMember2 = json.getInt("emm2");
            if (values != null) {
                values.put("event_max_member2", json.getInt("emm2"));
            }
        }

        if (!json.isNull("emap2")) {
            eventMapLatLng2 = json.getString("emap2");
            if (values != null) {
                values.put("event_map_latlng2", json.getString("emap2"));
            }
        }

        if (!json.isNull("en3")) {
            eventName3 = json.getString("en3");
            if (values != null) {
                values.put("event_name3", json.getString("en3"));
            }
        }

        if (!json.isNull("e_d3")) {
            eventDate3 = json.getInt("e_d3");
            if (values != null) {
                values.put("event_date3", json.getInt("e_d3"));
            }
        }

        if (!json.isNull("e_t3")) {
            eventTime3 = json.getInt("e_t3");
            if (values != null) {
                values.put("event_time3", json.getInt("e_t3"));
            }
        }

        if (!json.isNull("el3")) {
            eventLocation3 = json.getString("el3");
            if (values != null) {
                values.put("event_location3", json.getString("el3"));
            }
        }

        if (!json.isNull("ee3")) {
            eventExpenses3 = json.getString("ee3");
            if (values != null) {
                values.put("event_expenses3", json.getString("ee3"));
            }
        }

        if (!json.isNull("emm3")) {
            eventMaxMember3 = json.getInt("emm3");
            if (values != null) {
                values.put("event_max_member3", json.getInt("emm3"));
            }
        }

        if (!json.isNull("emap3")) {
            eventMapLatLng3 = json.getString("emap3");
            if (values != null) {
                values.put("event_map_latlng3", json.getString("emap3"));
            }
        }

        // The point is set on the object only. values gets no point column from this parser, while
        // initRow does write one.
        if (!json.isNull("pt")) {
            point = json.getInt("pt");
        }

        if (!json.isNull("ep")) {
            editorPoint = json.getString("ep");
            if (values != null) {
                values.put("editor_point", json.getString("ep"));
            }
        }

        // msgCount has no database column, so it is never added to values.
        if (!json.isNull("mc")) {
            msgCount = json.getInt("mc");
        }

        if (!json.isNull("oid")) {
            ownerId = json.getString("oid");
            if (values != null) {
                values.put("owner_id", json.getString("oid"));
            }
        }

        if (!json.isNull("on")) {
            ownerName = json.getString("on");
            if (values != null) {
                values.put("owner_name", json.getString("on"));
            }
        }

        if (!json.isNull("il")) {
            itemLevel = json.getString("il");
            if (values != null) {
                values.put("item_level", json.getString("il"));
            }
        }

        if (!json.isNull("lsi_t")) {
            lastSyncItemTime = json.getLong("lsi_t");
            if (values != null) {
                values.put("last_sync_item_time", json.getLong("lsi_t"));
            }
        }

        if (!json.isNull("ee_t")) {
            earliestEventTime = json.getLong("ee_t");
            if (values != null) {
                values.put("earliest_event_time", json.getLong("ee_t"));
            }
        }

        // og_t is the only source for originalGroupTime apart from a Parcel.
        // comparatorForOriginalGroupTimeDesc depends on it.
        if (!json.isNull("og_t")) {
            originalGroupTime = json.getInt("og_t");
        }

        if (!json.isNull("im_t")) {
            imageTime = json.getInt("im_t");
            if (values != null) {
                values.put("image_time", json.getLong("im_t"));
            }
        }

        if (!json.isNull("fr_d")) {
            freeDays = json.getInt("fr_d");
            if (values != null) {
                values.put("free_days", json.getInt("fr_d"));
            }
        }

        if (!json.isNull("htg")) {
            hasTogetherGroup = json.getString("htg");
            if (values != null) {
                values.put("has_together_group", json.getString("htg"));
            }
        }

        if (!json.isNull("gt")) {
            groupType = json.getInt("gt");
            if (values != null) {
                values.put("group_type", json.getString("gt"));
            }
        }

        if (!json.isNull("loc4")) {
            local4Id = json.getString("loc4");
            if (values != null) {
                values.put("local4_id", json.getString("loc4"));
            }
        }

        if (!json.isNull("it2")) {
            interest2Id = json.getString("it2");
            if (values != null) {
                values.put("interest2_id", json.getString("it2"));
            }
        }

        if (!json.isNull("it22")) {
            interest2Id2 = json.getString("it22");
            if (values != null) {
                values.put("interest2_id2", json.getString("it22"));
            }
        }

        if (!json.isNull("loc3")) {
            local3Id = json.getString("loc3");
            if (values != null) {
                values.put("local3_id", json.getString("loc3"));
            }
        }

        if (!json.isNull("ng_id")) {
            neighborId = json.getString("ng_id");
            if (values != null) {
                values.put("neighbor_id", json.getString("ng_id"));
            }
        }

        if (!json.isNull("ex_t")) {
            executionTime = json.getInt("ex_t");
            if (values != null) {
                values.put("execution_time", json.getInt("ex_t"));
            }
        }
    }

    /**
     * Writes the object's fields into values under their column names. String fields are skipped
     * when null, most int fields are skipped when negative, and a few are always written. The
     * skipped columns keep whatever the row already holds when the ContentValues are used for an
     * update.
     */
    @Override
    public void initRow(ContentValues values) {
        if (groupId != null) {
            values.put("group_id", groupId);
        }

        if (interest1Id != null) {
            values.put("interest1_id", interest1Id);
        }

        if (local1Id != null) {
            values.put("local1_id", local1Id);
        }

        if (local2Id != null) {
            values.put("local2_id", local2Id);
        }

        // A value of -1 in any of these >= 0 checks leaves the column out, while 0 is written. A
        // caller can use a negative value to avoid overwriting a stored value.
        if (ageLine >= 0) {
            values.put("age_line", ageLine);
        }

        if (groupName != null) {
            values.put("group_name", groupName);
        }

        if (groupExplain != null) {
            values.put("group_explain", groupExplain);
        }

        if (adminId != null) {
            values.put("admin_id", adminId);
        }

        if (adminName != null) {
            values.put("admin_name", adminName);
        }

        if (groupMemberCount >= 0) {
            values.put("group_member_count", groupMemberCount);
        }

        if (groupMemberMax >= 0) {
            values.put("group_member_max", groupMemberMax);
        }

        if (groupTime >= 0) {
            values.put("group_time", groupTime);
        }

        if (lastChatTime >= 0) {
            values.put("last_chat_time", lastChatTime);
        }

        if (noticeTime >= 0) {
            values.put("notice_time", noticeTime);
        }

        if (notice != null) {
            values.put("notice", notice);
        }

        if (privacy >= 0) {
            values.put("privacy", privacy);
        }

        if (createMonth != null) {
            values.put("create_month", createMonth);
        }

        if (eventName != null) {
            values.put("event_name", eventName);
        }

        if (eventDate >= 0) {
            values.put("event_date", eventDate);
        }

        if (eventTime >= 0) {
            values.put("event_time", eventTime);
        }

        if (eventLocation != null) {
            values.put("event_location", eventLocation);
        }

        if (eventExpenses != null) {
            values.put("event_expenses", eventExpenses);
        }

        // Max-member values must be positive to be written, so 0 is also left out, unlike the date
        // and time columns.
        if (eventMaxMember > 0) {
            values.put("event_max_member", eventMaxMember);
        }

        if (eventMapLatLng != null) {
            values.put("event_map_latlng", eventMapLatLng);
        }

        if (eventName2 != null) {
            values.put("event_name2", eventName2);
        }

        if (eventDate2 >= 0) {
            values.put("event_date2", eventDate2);
        }

        if (eventTime2 >= 0) {
            values.put("event_time2", eventTime2);
        }

        if (eventLocation2 != null) {
            values.put("event_location2", eventLocation2);
        }

        if (eventExpenses2 != null) {
            values.put("event_expenses2", eventExpenses2);
        }

        if (eventMaxMember2 > 0) {
            values.put("event_max_member2", eventMaxMember2);
        }

        if (eventMapLatLng2 != null) {
            values.put("event_map_latlng2", eventMapLatLng2);
        }

        if (eventName3 != null) {
            values.put("event_name3", eventName3);
        }

        if (eventDate3 >= 0) {
            values.put("event_date3", eventDate3);
        }

        if (eventTime3 >= 0) {
            values.put("event_time3", eventTime3);
        }

        if (eventLocation3 != null) {
            values.put("event_location3", eventLocation3);
        }

        if (eventExpenses3 != null) {
            values.put("event_expenses3", eventExpenses3);
        }

        if (eventMaxMember3 > 0) {
            values.put("event_max_member3", eventMaxMember3);
        }

        if (eventMapLatLng3 != null) {
            values.put("event_map_latlng3", eventMapLatLng3);
        }

        if (point >= 0) {
            values.put("point", point);
        }

        if (editorPoint != null) {
            values.put("editor_point", editorPoint);
        }

        if (ownerId != null) {
            values.put("owner_id", ownerId);
        }

        if (ownerName != null) {
            values.put("owner_name", ownerName);
        }

        if (itemLevel != null) {
            values.put("item_level", itemLevel);
        }

        // Only positive sync-item and image times are written, so 0 never overwrites a stored
        // value.
        if (lastSyncItemTime > 0) {
            values.put("last_sync_item_time", lastSyncItemTime);
        }

        if (imageTime > 0) {
            values.put("image_time", imageTime);
        }

        // These columns are written on every call, including the default 0 or null of fields that
        // were never set, so they always overwrite the stored value on update.
        values.put("free_days", freeDays);

        values.put("earliest_event_time", earliestEventTime); // 음수일 수도 있으므로 검사하지 않는다.

        values.put("has_together_group", hasTogetherGroup);

        values.put("group_type", groupType);

        if (local4Id != null) {
            values.put("local4_id", local4Id);
        }

        if (interest2Id != null) {
            values.put("interest2_id", interest2Id);
        }

        if (interest2Id2 != null) {
            values.put("interest2_id2", interest2Id2);
        }

        if (local3Id != null) {
            values.put("local3_id", local3Id);
        }

        if (neighborId != null) {
            values.put("neighbor_id", neighborId);
        }

        // execution_time is also written every time, with 0 when nothing set it.
        values.put("execution_time", executionTime);
    }

    /**
     * Called with the current field name while the Jackson parser sits on that field's value. Each
     * recognised name sets one field from getText, getIntValue or getLongValue, and unknown names
     * are ignored. Unlike initWithJSON, this method never touches ContentValues.
     */
    @Override
    protected void parseField(JsonParser jsonParser, String fieldName) throws JsonParseException, IOException {
        try {
            // "id" and "gid" both set groupId, so whichever one appears later in the stream wins.
            if (fieldName.equals("id")) {
                groupId = jsonParser.getText();
            } else if (fieldName.equals("gid")) {
                groupId = jsonParser.getText();
            } else if (fieldName.equals("it")) {
                interest1Id = jsonParser.getText();
            } else if (fieldName.equals("loc")) {
                local1Id = jsonParser.getText();
            } else if (fieldName.equals("loc2")) {
                local2Id = jsonParser.getText();
            } else if (fieldName.equals("al")) {
                ageLine = jsonParser.getIntValue();
            } else if (fieldName.equals("gmm")) {
                groupMemberMax = jsonParser.getIntValue();
            } else if (fieldName.equals("gmc")) {
                groupMemberCount = jsonParser.getIntValue();
            } else if (fieldName.equals("g_t")) {
                groupTime = jsonParser.getIntValue();
            } else if (fieldName.equals("gn")) {
                groupName = jsonParser.getText();
            } else if (fieldName.equals("ge")) {
                groupExplain = jsonParser.getText();
            } else if (fieldName.equals("noti")) {
                notice = jsonParser.getText();
            } else if (fieldName.equals("n_t")) {
                noticeTime = jsonParser.getIntValue();
            } else if (fieldName.equals("aid")) {
                adminId = jsonParser.getText();
            } else if (fieldName.equals("an")) {
                adminName = jsonParser.getText();
            } else if (fieldName.equals("lai")) {
                latestArticleId = jsonParser.getText();
            } else if (fieldName.equals("lawt")) {
                latestArticleWriteTime = jsonParser.getIntValue();
            } else if (fieldName.equals("cm")) {
                createMonth = jsonParser.getText();
            } else if (fieldName.equals("lc_t")) {
                lastChatTime = jsonParser.getIntValue();
            } else if (fieldName.equals("en")) {
                eventName = jsonParser.getText();
            } else if (fieldName.equals("e_d")) {
                eventDate = jsonParser.getIntValue();
            } else if (fieldName.equals("e_t")) {
                eventTime = jsonParser.getIntValue();
            } else if (fieldName.equals("el")) {
                eventLocation = jsonParser.getText();
            } else if (fieldName.equals("ee")) {
                eventExpenses = jsonParser.getText();
            } else if (fieldName.equals("emm")) {
                eventMaxMember = jsonParser.getIntValue();
            } else if (fieldName.equals("emap")) {
                eventMapLatLng = jsonParser.getText();
            } else if (fieldName.equals("en2")) {
                eventName2 = jsonParser.getText();
            } else if (fieldName.equals("e_d2")) {
                eventDate2 = jsonParser.getIntValue();
            } else if (fieldName.equals("e_t2")) {
                eventTime2 = jsonParser.getIntValue();
            } else if (fieldName.equals("el2")) {
                eventLocation2 = jsonParser.getText();
            } else if (fieldName.equals("ee2")) {
                eventExpenses2 = jsonParser.getText();
            } else if (fieldName.equals("emm2")) {
                eventMaxMember2 = jsonParser.getIntValue();
            } else if (fieldName.equals("emap2")) {
                eventMapLatLng2 = jsonParser.getText();
            } else if (fieldName.equals("en3")) {
                eventName3 = jsonParser.getText();
            } else if (fieldName.equals("e_d3")) {
                eventDate3 = jsonParser.getIntValue();
            } else if (fieldName.equals("e_t3")) {
                eventTime3 = jsonParser.getIntValue();
            } else if (fieldName.equals("el3")) {
                eventLocation3 = jsonParser.getText();
            } else if (fieldName.equals("ee3")) {
                eventExpenses3 = jsonParser.getText();
            } else if (fieldName.equals("emm3")) {
                eventMaxMember3 = jsonParser.getIntValue();
            } else if (fieldName.equals("emap3")) {
                eventMapLatLng3 = jsonParser.getText();
            } else if (fieldName.equals("pt")) {
                point = jsonParser.getIntValue();
            } else if (fieldName.equals("ep")) {
                editorPoint = jsonParser.getText();
            } else if (fieldName.equals("mc")) {
                msgCount = jsonParser.getIntValue();
            } else if (fieldName.equals("oid")) {
                ownerId = jsonParser.getText();
            } else if (fieldName.equals("on")) {
                ownerName = jsonParser.getText();
            } else if (fieldName.equals("il")) {
                itemLevel = jsonParser.getText();
            } else if (fieldName.equals("lsi_t")) {
                lastSyncItemTime = jsonParser.getLongValue();
            } else if (fieldName.equals("ee_t")) {
                earliestEventTime = jsonParser.getLongValue();
            } else if (fieldName.equals("og_t")) {
                originalGroupTime = jsonParser.getIntValue();
            } else if (fieldName.equals("im_t")) {
                imageTime = jsonParser.getIntValue();
            } else if (fieldName.equals("fr_d")) {
                freeDays = jsonParser.getIntValue();
            } else if (fieldName.equals("htg")) {
                hasTogetherGroup = jsonParser.getText();
            } else if (fieldName.equals("gt")) {
                groupType = jsonParser.getIntValue();
            } else if (fieldName.equals("loc4")) {
                local4Id = jsonParser.getText();
            } else if (fieldName.equals("it2")) {
                interest2Id = jsonParser.getText();
            } else if (fieldName.equals("it22")) {
                interest2Id2 = jsonParser.getText();
            } else if (fieldName.equals("loc3")) {
                local3Id = jsonParser.getText();
            } else if (fieldName.equals("ng_id")) {
                neighborId = jsonParser.getText();
            } else if (fieldName.equals("ex_t")) {
                executionTime = jsonParser.getIntValue();
            }
        } catch (Exception e) {
            // A value that cannot be read as the requested type is logged here instead of thrown.
            // That one field keeps its previous value.
            FCLog.exLog(e);
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, because a Parcel has no
     * field names. Adding, removing or moving a field in one method without the other shifts every
     * later value. events, currentEvent and firstLocalNameText are not carried over and start out
     * null.
     */
    private void readFromParcel(Parcel parcel) {
        groupId = parcel.readString();
        interest1Id = parcel.readString();
        local1Id = parcel.readString();
        local2Id = parcel.readString();
        ageLine = parcel.readInt();
        groupName = parcel.readString();
        groupExplain = parcel.readString();
        groupMemberMax = parcel.readInt();
        groupMemberCount = parcel.readInt();
        groupTime = parcel.readInt();
        adminId = parcel.readString();
        adminName = parcel.readString();
        lastChatTime = parcel.readInt();
        isFoldNotice = parcel.readString();
        privacy = parcel.readInt();
        isPush = parcel.readString();
        noticeTime = parcel.readInt();
        notice = parcel.readString();
        lastMessage = parcel.readString();
        badgeCount = parcel.readInt();
        eventName = parcel.readString();
        eventDate = parcel.readInt();
        eventTime = parcel.readInt();
        eventLocation = parcel.readString();
        eventExpenses = parcel.readString();
        version = parcel.readInt();
        createMonth = parcel.readString();
        latestArticleId = parcel.readString();
        latestArticleWriteTime = parcel.readInt();
        amIManager = parcel.readString();
        amIMember = parcel.readString();
        isJoinOffMoim = parcel.readString();
        didJoinChat = parcel.readString();
        eventName2 = parcel.readString();
        eventName3 = parcel.readString();
        eventDate2 = parcel.readInt();
        eventDate3 = parcel.readInt();
        eventTime2 = parcel.readInt();
        eventTime3 = parcel.readInt();
        eventLocation2 = parcel.readString();
        eventLocation3 = parcel.readString();
        eventExpenses2 = parcel.readString();
        eventExpenses3 = parcel.readString();
        eventMaxMember = parcel.readInt();
        eventMaxMember2 = parcel.readInt();
        eventMaxMember3 = parcel.readInt();
        isJoinOffMoim2 = parcel.readString();
        isJoinOffMoim3 = parcel.readString();
        didJoinChat2 = parcel.readString();
        didJoinChat3 = parcel.readString();
        dateForSort = parcel.readInt();
        hasNewArticle = parcel.readString();
        hasNewEvent = parcel.readString();
        isNew = parcel.readString();
        point = parcel.readInt();
        editorPoint = parcel.readString();
        lastSyncTime = parcel.readInt();
        msgCount = parcel.readInt();
        ownerId = parcel.readString();
        ownerName = parcel.readString();
        itemLevel = parcel.readString();
        lastSyncItemTime = parcel.readLong();
        earliestEventTime = parcel.readLong();
        originalGroupTime = parcel.readInt();
        imageTime = parcel.readInt();
        freeDays = parcel.readInt();
        didFreeNoti = parcel.readString();
        // Stored as an int: 1 for true and 0 for false. Any positive value reads back as true.
        isJustCreatedGroup = (parcel.readInt() > 0 ? true : false);
        joinTime = parcel.readInt();
        hasTogetherGroup = parcel.readString();
        eventMapLatLng = parcel.readString();
        eventMapLatLng2 = parcel.readString();
        eventMapLatLng3 = parcel.readString();
        groupType = parcel.readInt();
        local4Id = parcel.readString();
        interest2Id = parcel.readString();
        interest2Id2 = parcel.readString();
        myGradeLevel = parcel.readInt();
        local3Id = parcel.readString();
        neighborId = parcel.readString();
        executionTime = parcel.readInt();
    }

    /**
     * Lets the platform rebuild instances from a Parcel and create typed arrays of them.
     */
    public static final Parcelable.Creator<FCGroupInfo> CREATOR = new Parcelable.Creator<FCGroupInfo>() {
        @Override
        public FCGroupInfo createFromParcel(Parcel parcel) {
            return new FCGroupInfo(parcel);
        }

        @Override
        public FCGroupInfo[] newArray(int size) {
            return new FCGroupInfo[size];
        }
    };

    /**
     * 0 means the parcel carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed sequence that readFromParcel reads back in the same order.
     * flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(interest1Id);
        dest.writeString(local1Id);
        dest.writeString(local2Id);
        dest.writeInt(ageLine);
        dest.writeString(groupName);
        dest.writeString(groupExplain);
        dest.writeInt(groupMemberMax);
        dest.writeInt(groupMemberCount);
        dest.writeInt(groupTime);
        dest.writeString(adminId);
        dest.writeString(adminName);
        dest.writeInt(lastChatTime);
        dest.writeString(isFoldNotice);
        dest.writeInt(privacy);
        dest.writeString(isPush);
        dest.writeInt(noticeTime);
        dest.writeString(notice);
        dest.writeString(lastMessage);
        dest.writeInt(badgeCount);
        dest.writeString(eventName);
        dest.writeInt(eventDate);
        dest.writeInt(eventTime);
        dest.writeString(eventLocation);
        dest.writeString(eventExpenses);
        dest.writeInt(version);
        dest.writeString(createMonth);
        dest.writeString(latestArticleId);
        dest.writeInt(latestArticleWriteTime);
        dest.writeString(amIManager);
        dest.writeString(amIMember);
        dest.writeString(isJoinOffMoim);
        dest.writeString(didJoinChat);
        dest.writeString(eventName2);
        dest.writeString(eventName3);
        dest.writeInt(eventDate2);
        dest.writeInt(eventDate3);
        dest.writeInt(eventTime2);
        dest.writeInt(eventTime3);
        dest.writeString(eventLocation2);
        dest.writeString(eventLocation3);
        dest.writeString(eventExpenses2);
        dest.writeString(eventExpenses3);
        dest.writeInt(eventMaxMember);
        dest.writeInt(eventMaxMember2);
        dest.writeInt(eventMaxMember3);
        dest.writeString(isJoinOffMoim2);
        dest.writeString(isJoinOffMoim3);
        dest.writeString(didJoinChat2);
        dest.writeString(didJoinChat3);
        dest.writeInt(dateForSort);
        dest.writeString(hasNewArticle);
        dest.writeString(hasNewEvent);
        dest.writeString(isNew);
        dest.writeInt(point);
        dest.writeString(editorPoint);
        dest.writeInt(lastSyncTime);
        dest.writeInt(msgCount);
        dest.writeString(ownerId);
        dest.writeString(ownerName);
        dest.writeString(itemLevel);
        dest.writeLong(lastSyncItemTime);
        dest.writeLong(earliestEventTime);
        dest.writeInt(originalGroupTime);
        dest.writeInt(imageTime);
        dest.writeInt(freeDays);
        dest.writeString(didFreeNoti);
        // Booleans are written as 1 or 0 because they are stored as an int.
        dest.writeInt((isJustCreatedGroup ? 1 : 0));
        dest.writeInt(joinTime);
        dest.writeString(hasTogetherGroup);
        dest.writeString(eventMapLatLng);
        dest.writeString(eventMapLatLng2);
        dest.writeString(eventMapLatLng3);
        dest.writeInt(groupType);
        dest.writeString(local4Id);
        dest.writeString(interest2Id);
        dest.writeString(interest2Id2);
        dest.writeInt(myGradeLevel);
        dest.writeString(local3Id);
        dest.writeString(neighborId);
        dest.writeInt(executionTime);
    }

    /**
     * super.clone() returns a copy that shares references with this object. Resetting events and
     * calling sortEvent gives the clone a new list built from its own slot fields, so changes to
     * the clone's list do not reach this object.
     */
    @Override
    public FCGroupInfo clone() throws CloneNotSupportedException {
        FCGroupInfo groupInfo = (FCGroupInfo)super.clone();
        // Without this reset the clone would share this object's events list, and sortEvent would
        // clear and refill that shared list.
        groupInfo.events = null;
        groupInfo.sortEvent();
        // The current event is shared by reference, not cloned, so changes made through either
        // object's current event are seen by both.
        groupInfo.setCurrentEventForEventListDisplay(getCurrentEventForEventListDisplay());
        return groupInfo;
    }

    /**
     * Builds a debug string by appending one ", name = value" piece per field. The result starts
     * with ", groupId = ". Some fields, such as msgCount, interest2Id, interest2Id2 and
     * executionTime, and the events list are not included.
     */
    @Override
    public String toString() {
      String text = "";

      // The local names hide the fields of the same name, so the this. prefix is what reads each
      // field.
      String groupId = ", groupId = " + this.groupId;
        text += groupId;

      String interest1Id = ", interest1Id = " + this.interest1Id;
        text += interest1Id;

      String local1Id = ", local1Id = " + this.local1Id;
        text += local1Id;

      String local2Id = ", local2Id = " + this.local2Id;
        text += local2Id;

      String local3Id = ", local3Id = " + this.local3Id;
        text += local3Id;

      String local4Id = ", local4Id = " + this.local4Id;
        text += local4Id;

      String neighborId = ", neighborId = " + this.neighborId;
        text += neighborId;

      String myGradeLevel = ", myGradeLevel = " + this.myGradeLevel;
        text += myGradeLevel;

      String ageLine = ", ageLine = " + this.ageLine;
        text += ageLine;

      String groupName = ", groupName = " + this.groupName;
        text += groupName;

      String groupMemberMax = ", groupMemberMax = " + this.groupMemberMax;
        text += groupMemberMax;

      String groupMemberCount = ", groupMemberCount = " + this.groupMemberCount;
        text += groupMemberCount;

      String groupTime = ", groupTime = " + this.groupTime;
        text += groupTime;

      String noticeTime = ", noticeTime = " + this.noticeTime;
        text += noticeTime;

      String notice = ", notice = " + this.notice;
        text += notice;

      String isFoldNotice = ", isFoldNotice = " + this.isFoldNotice;
        text += isFoldNotice;

      String adminId = ", adminId = " + this.adminId;
        text += adminId;

      String adminName = ", adminName = " + this.adminName;
        text += adminName;

      String lastChatTime = ", lastChatTime = " + this.lastChatTime;
        text += lastChatTime;

      String privacy = ", privacy = " + this.privacy;
        text += privacy;

      String isPush = ", isPush = " + this.isPush;
        text += isPush;

      String lastMessage = ", lastMessage = " + this.lastMessage;
        text += lastMessage;

      String badgeCount = ", badgeCount = " + this.badgeCount;
        text += badgeCount;

      String eventName = ", eventName = " + this.eventName;
        text += eventName;

      String eventDate = ", eventDate = " + this.eventDate;
        text += eventDate;

      String eventTime = ", eventTime = " + this.eventTime;
        text += eventTime;

      String eventLocation = ", eventLocation = " + this.eventLocation;
        text += eventLocation;

      String eventExpenses = ", eventExpenses = " + this.eventExpenses;
        text += eventExpenses;

      String version = ", version = " + this.version;
        text += version;

      // This piece is labelled "create_month", the column name, rather than the field name used by
      // the other pieces.
      String createMonth = ", create_month = " + this.createMonth;
        text += createMonth;

      String latestArticleId = ", latestArticleId = " + this.latestArticleId;
        text += latestArticleId;

      String latestArticleWriteTime = ", latestArticleWriteTime = " + this.latestArticleWriteTime;
        text += latestArticleWriteTime;

      String amIManager = ", amIManager = " + this.amIManager;
        text += amIManager;

      String amIMember = ", amIMember = " + this.amIMember;
        text += amIMember;

      String isJoinOffMoim = ", isJoinOffMoim = " + this.isJoinOffMoim;
        text += isJoinOffMoim;

      String didJoinChat = ", didJoinChat = " + this.didJoinChat;
        text += didJoinChat;

      String eventName2 = ", eventName2 = " + this.eventName2;
        text += eventName2;

      String eventName3 = ", eventName3 = " + this.eventName3;
        text += eventName3;

      String eventDate2 = ", eventDate2 = " + this.eventDate2;
        text += eventDate2;

      String eventDate3 = ", eventDate3 = " + this.eventDate3;
        text += eventDate3;

      String eventTime2 = ", eventTime2 = " + this.eventTime2;
        text += eventTime2;

      String eventTime3 = ", eventTime3 = " + this.eventTime3;
        text += eventTime3;

      String eventLocation2 = ", eventLocation2 = " + this.eventLocation2;
        text += eventLocation2;

      String eventLocation3 = ", eventLocation3 = " + this.eventLocation3;
        text += eventLocation3;

      String eventExpenses2 = ", eventExpenses2 = " + this.eventExpenses2;
        text += eventExpenses2;

      String eventExpenses3 = ", eventExpenses3 = " + this.eventExpenses3;
        text += eventExpenses3;

      String eventMaxMember = ", eventMaxMember = " + this.eventMaxMember;
        text += eventMaxMember;

      String eventMaxMember2 = ", eventMaxMember2 = " + this.eventMaxMember2;
        text += eventMaxMember2;

      String eventMaxMember3 = ", eventMaxMember3 = " + this.eventMaxMember3;
        text += eventMaxMember3;

      String isJoinOffMoim2 = ", isJoinOffMoim2 = " + this.isJoinOffMoim2;
        text += isJoinOffMoim2;

      String isJoinOffMoim3 = ", isJoinOffMoim3 = " + this.isJoinOffMoim3;
        text += isJoinOffMoim3;

      String didJoinChat2 = ", didJoinChat2 = " + this.didJoinChat2;
        text += didJoinChat2;

      String didJoinChat3 = ", didJoinChat3 = " + this.didJoinChat3;
        text += didJoinChat3;

      String dateForSort = ", dateForSort = " + this.dateForSort;
        text += dateForSort;

      String hasNewArticle = ", hasNewArticle = " + this.hasNewArticle;
        text += hasNewArticle;

      String hasNewEvent = ", hasNewEvent = " + this.hasNewEvent;
        text += hasNewEvent;

      String isNew = ", isNew = " + this.isNew;
        text += isNew;

      String point = ", point = " + this.point;
        text += point;

      String editorPoint = ", editorPoint = " + this.editorPoint;
        text += editorPoint;

      String lastSyncTime = ", lastSyncTime = " + this.lastSyncTime;
        text += lastSyncTime;

      String ownerId = ", ownerId = " + this.ownerId;
        text += ownerId;

      String ownerName = ", ownerName = " + this.ownerName;
        text += ownerName;

      String itemLevel = ", itemLevel = " + this.itemLevel;
        text += itemLevel;

      String lastSyncItemTime = ", lastSyncItemTime = " + this.lastSyncItemTime;
        text += lastSyncItemTime;

      String earliestEventTime = ", earliestEventTime = " + this.earliestEventTime;
        text += earliestEventTime;

      String originalGroupTime = ", originalGroupTime = " + this.originalGroupTime;
        text += originalGroupTime;

      String imageTime = ", imageTime = " + this.imageTime;
        text += imageTime;

      String freeDays = ", freeDays = " + this.freeDays;
        text += freeDays;

      String didFreeNoti = ", didFreeNoti = " + this.didFreeNoti;
        text += didFreeNoti;

      String isJustCreatedGroup = ", isJustCreatedGroup = " + this.isJustCreatedGroup;
        text += isJustCreatedGroup;

      String joinTime = ", joinTime = " + this.joinTime;
        text += joinTime;

      String hasTogetherGroup = ", hasTogetherGroup = " + this.hasTogetherGroup;
        text += hasTogetherGroup;

      String eventMapLatLng = ", eventMapLatLng = " + this.eventMapLatLng;
        text += eventMapLatLng;

      String eventMapLatLng2 = ", eventMapLatLng2 = " + this.eventMapLatLng2;
        text += eventMapLatLng2;

      String eventMapLatLng3 = ", eventMapLatLng3 = " + this.eventMapLatLng3;
        text += eventMapLatLng3;

      String groupType = ", groupType = " + this.groupType;
        text += groupType;

        return text;
    }
}
