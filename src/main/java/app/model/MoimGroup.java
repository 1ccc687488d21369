/*
 * Holds one group's record: its own fields, up to four meetup slots kept as numbered parallel
 * fields, and lists derived from them. Data comes in from org.json objects (parseJson, which can
 * also collect database columns), from the streaming JsonReader (readJsonObject hands each field
 * to readJsonField) or from a database Cursor. It goes out through writeToValues and the Parcel
 * pair. refreshEvents builds eventList from the slots dated today or later, and findEvent,
 * getEventAt and getEventCount see nothing until it or getFirstEvent has run. Two comparators
 * order lists of groups, and several helpers turn fields into display text.
 */
package app.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.fasterxml.jackson.core.JsonToken;

import app.json.JsonReader;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

/**
 * Parcelable lets a group travel as an Intent extra, as the search screen does when it passes a
 * preset under "group". Cloneable backs the clone override below, which gives the copy its own
 * eventList.
 */
public final class MoimGroup implements Parcelable, Cloneable {
    /**
     * Comparator used by sortList: earlier first event (eventDate, then eventTime) first. Callers
     * set firstEvent before sorting. Groups without one sort after those that have one, and the
     * stable sort keeps their relative order.
     */
    public static final Comparator<MoimGroup> sortComparator = new Comparator<MoimGroup>() {
        @Override
        public int compare(MoimGroup group1, MoimGroup group2) {
            // Only firstEvent is read, never the four slot fields, so a group the caller did not
            // prepare takes the null-event path below.
            Event event1 = group1.firstEvent;
            Event event2 = group2.firstEvent;
            // Group1 without an event against group2 with one gives 1, so group1 moves behind
            // group2. Group1 with an event against group2 without one gives -1. Two groups without
            // events tie.
            if (event1 == null || event2 == null) {
                if (event1 == event2) {
                    return 0;
                }

                return event1 == null ? 1 : -1;
            }

            // Comparing with < rather than subtracting keeps the sign right for any pair of int
            // values, where a difference could overflow. The date decides first: dates 5 and 7
            // give -1 whatever the times are.
            if (event1.eventDate != event2.eventDate) {
                return event1.eventDate < event2.eventDate ? -1 : 1;
            }

            // The time counts only when the dates are equal. On the same date, times 900 and 1300
            // give -1, so the 900 group comes first.
            if (event1.eventTime != event2.eventTime) {
                return event1.eventTime < event2.eventTime ? -1 : 1;
            }

            // Equal date and equal time tie, and Collections.sort, being stable, keeps the two
            // groups in their input order.
            return 0;
        }
    };

    /**
     * Latest chat first: the group with the larger lastChatTime sorts ahead, as the joined-group
     * list shows them.
     */
    public static final Comparator<MoimGroup> reverseComparator = new Comparator<MoimGroup>() {
        @Override
        public int compare(MoimGroup group1, MoimGroup group2) {
            // Equal chat times tie, so a stable sort leaves such groups in their input order.
            if (group1.lastChatTime == group2.lastChatTime) {
                return 0;
            }

            // The sign is the reverse of natural order. lastChatTime 100 against 200 returns 1,
            // which puts the 200 group first, and a group with 0 falls behind any group with a
            // positive time.
            return group1.lastChatTime < group2.lastChatTime ? 1 : -1;
        }
    };
    /**
     * Filled from "id" or "gid" in JSON and from the group_id column. isValidGroupId rejects ids
     * shorter than two characters.
     */
    public String groupId;
    public String interest1Id;
    public String local1Id;
    public String local2Id;
    public int ageLine;
    public String groupName;
    public String groupExplain;
    public int groupMemberMax;
    /**
     * getMemberCountText reads this count and shows negative values as 0. writeToValues leaves it
     * out only when it is negative.
     */
    public int groupMemberCount;
    public int groupTime;
    public int noticeTime;
    public String notice;
    public String adminId;
    public String adminName;
    /**
     * Read by reverseComparator and getChatTimeText. A value of 0 or less makes getChatTimeText
     * return an empty string.
     */
    public int lastChatTime;
    public int privacy;
    public String isFoldNotice;
    /**
     * Filled from the is_push column and the JSON "push" key, and carried in the parcel.
     * writeToValues has no case for it.
     */
    public String isPush;
    public String lastMessage;
    public int badgeCount;
    /**
     * Slot 1 of four meetup slots. Slot n keeps its values in the fields with suffix n (slot 1 has
     * no suffix), and toEvent1 to toEvent4 turn a slot into an Event. A date of 0 marks a slot as
     * empty for refreshEvents and getLatestEvent.
     */
    public String eventName;
    public int eventDate;
    public int eventTime;
    public String eventLocation;
    public String eventExpenses;
    public int version;
    public String createMonth;
    public String latestArticleId;
    public int latestArticleWriteTime;
    public String latestPhotoId;
    public int latestPhotoWriteTime;
    public String amIManager;
    public String amIMember;
    /**
     * Per-slot join flags: isJoinOffMoim here and isJoinOffMoim2 to 4 below, with didJoinChat and
     * didJoinChat2 to 4 beside them. Cursor and parcel carry them, but toEventN does not copy them
     * into the Event.
     */
    public String isJoinOffMoim;
    public String didJoinChat;
    /**
     * Slots 2 to 4 keep the same set of fields as slot 1, each ending in the slot's number, and
     * every mapper below reads and writes them slot by slot.
     */
    public String eventName2;
    public String eventName3;
    public String eventName4;
    public int eventDate2;
    public int eventDate3;
    public int eventDate4;
    public int eventTime2;
    public int eventTime3;
    public int eventTime4;
    public String eventLocation2;
    public String eventLocation3;
    public String eventLocation4;
    public String eventExpenses2;
    public String eventExpenses3;
    public String eventExpenses4;
    public int eventMaxMember;
    public int eventMaxMember2;
    public int eventMaxMember3;
    public int eventMaxMember4;
    public String eventMapLatLng;
    public String eventMapLatLng2;
    public String eventMapLatLng3;
    public String eventMapLatLng4;
    public int eventImageTime;
    public int eventImageTime2;
    public int eventImageTime3;
    public int eventImageTime4;
    public String isJoinOffMoim2;
    public String isJoinOffMoim3;
    public String isJoinOffMoim4;
    public String didJoinChat2;
    public String didJoinChat3;
    public String didJoinChat4;
    public String isPublicEvent;
    public String isPublicEvent2;
    public String isPublicEvent3;
    public String isPublicEvent4;
    public String penName;
    /**
     * Comes only from the date_for_sort column and the parcel. No JSON key sets it.
     */
    public int dateForSort;
    public String hasNewArticle;
    public String hasNewPhoto;
    public String hasNewEvent;
    public String isNew;
    /** "Y" once the member opened this group's event from the feed tab (kept in memory only). */
    public String eventClicked;
    /**
     * parseJson sets it from "pt" without adding a column, but writeToValues writes it to the
     * point column whenever it is 0 or more.
     */
    public int point;
    public String editorPoint;
    public int lastSyncTime;
    public int memberCount;
    public String ownerId;
    public String ownerName;
    public String itemLevel;
    /**
     * A long, so each mapper reads and writes it with the long variants: getLong, writeLong and
     * readLong.
     */
    public long lastSyncItemTime;
    /**
     * A long as well. writeToValues always writes it, 0 included.
     */
    public long earliestEventTime;
    public int originalGroupTime;
    public int imageTime;
    public int freeDays;
    public String didFreeNoti;
    public boolean isJustCreatedGroup;
    public int extraCount;
    public int joinTime;
    public String hasTogetherGroup;
    /**
     * 2 makes isTypeTwo true, and getTypeLabel then builds class labels. 3 is tested by
     * isTypeThree. writeToValues always writes it.
     */
    public int groupType;
    public String local4Id;
    public String interest2Id;
    public String interest2Id2;
    public int myGradeLevel;
    public String local3Id;
    public String neighborId;
    /**
     * writeToValues writes it unconditionally, so an instance that never received "ex_t" stores 0.
     */
    public int executionTime;
    public String katokId;
    public String instaId;
    public String youtubeLink;
    public int phoneVisitTime;
    public int waitTime;
    public int viewedTime;
    /**
     * Starts at -1 in the no-arg and Cursor constructors, and writeToParcel carries the -1
     * through. A JSON null is skipped by readJsonObject, so the -1 stays.
     */
    public int njemscValue;
    public int newJoinMemberCount;
    /**
     * Replaced by a new EntryList of PhotoComment entries whenever readJsonField meets "rps".
     * parseJson never touches it, and it is not parceled.
     */
    public EntryList relatedList;
    public int sortingNum;
    /**
     * Replaced by readJsonField on "jms" with GroupMember entries. clone copies only the
     * reference, so a copy and its original share this list.
     */
    public ArrayList memberList;
    /**
     * Null after every constructor. refreshEvents creates and refills it, and clone sets it to
     * null before rebuilding so the copy does not share the original's list.
     */
    public ArrayList<Event> eventList;
    /**
     * Set by callers before sortList, which orders groups by it. Neither the parcel nor the Cursor
     * carries it, so a group rebuilt from either has null here.
     */
    public Event firstEvent;
    /**
     * Both constructors set it to null explicitly, which is also a field's default value.
     */
    public GroupEvent cachedEventList;
    /**
     * Android's Parcelable contract looks up a static field named CREATOR. Each parcel is turned
     * back into a group through the Parcel constructor.
     */
    public static final Parcelable.Creator<MoimGroup> CREATOR = new Parcelable.Creator<MoimGroup>() {
        @Override
        public MoimGroup createFromParcel(Parcel parcel) {
            return new MoimGroup(parcel);
        }

        @Override
        public MoimGroup[] newArray(int size) {
            return new MoimGroup[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * -1 marks njemscValue and newJoinMemberCount as not yet received. Parsing replaces them only
     * when the key is present, so a real 0 from the server stays distinguishable.
     */
    public MoimGroup() {
        // These assignments are the same as in the Parcel and Cursor constructors, so every
        // construction path starts with firstEvent and cachedEventList null.
        firstEvent = null;
        cachedEventList = null;
        njemscValue = -1;
        newJoinMemberCount = -1;
    }

    /**
     * Reads what writeToParcel wrote, in the same order. The fields that writeToParcel leaves out
     * keep their defaults.
     */
    public MoimGroup(Parcel parcel) {
        // njemscValue and newJoinMemberCount are not preset to -1 here, because the parcel
        // supplies them at its end.
        firstEvent = null;
        cachedEventList = null;
        // Each read must match its write in writeToParcel in position and type. Inserting,
        // removing or reordering one line on either side shifts every later value, so strings land
        // in int slots and the group comes back garbled.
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
        version = parcel.readInt();
        createMonth = parcel.readString();
        latestArticleId = parcel.readString();
        latestArticleWriteTime = parcel.readInt();
        latestPhotoId = parcel.readString();
        latestPhotoWriteTime = parcel.readInt();
        amIManager = parcel.readString();
        amIMember = parcel.readString();
        eventName = parcel.readString();
        eventName2 = parcel.readString();
        eventName3 = parcel.readString();
        eventName4 = parcel.readString();
        eventDate = parcel.readInt();
        eventDate2 = parcel.readInt();
        eventDate3 = parcel.readInt();
        eventDate4 = parcel.readInt();
        eventTime = parcel.readInt();
        eventTime2 = parcel.readInt();
        eventTime3 = parcel.readInt();
        eventTime4 = parcel.readInt();
        eventLocation = parcel.readString();
        eventLocation2 = parcel.readString();
        eventLocation3 = parcel.readString();
        eventLocation4 = parcel.readString();
        eventExpenses = parcel.readString();
        eventExpenses2 = parcel.readString();
        eventExpenses3 = parcel.readString();
        eventExpenses4 = parcel.readString();
        eventMaxMember = parcel.readInt();
        eventMaxMember2 = parcel.readInt();
        eventMaxMember3 = parcel.readInt();
        eventMaxMember4 = parcel.readInt();
        eventMapLatLng = parcel.readString();
        eventMapLatLng2 = parcel.readString();
        eventMapLatLng3 = parcel.readString();
        eventMapLatLng4 = parcel.readString();
        eventImageTime = parcel.readInt();
        eventImageTime2 = parcel.readInt();
        eventImageTime3 = parcel.readInt();
        eventImageTime4 = parcel.readInt();
        isJoinOffMoim = parcel.readString();
        isJoinOffMoim2 = parcel.readString();
        isJoinOffMoim3 = parcel.readString();
        isJoinOffMoim4 = parcel.readString();
        didJoinChat = parcel.readString();
        didJoinChat2 = parcel.readString();
        didJoinChat3 = parcel.readString();
        didJoinChat4 = parcel.readString();
        isPublicEvent = parcel.readString();
        isPublicEvent2 = parcel.readString();
        isPublicEvent3 = parcel.readString();
        isPublicEvent4 = parcel.readString();
        penName = parcel.readString();
        dateForSort = parcel.readInt();
        hasNewArticle = parcel.readString();
        hasNewPhoto = parcel.readString();
        hasNewEvent = parcel.readString();
        isNew = parcel.readString();
        point = parcel.readInt();
        editorPoint = parcel.readString();
        lastSyncTime = parcel.readInt();
        memberCount = parcel.readInt();
        ownerId = parcel.readString();
        ownerName = parcel.readString();
        itemLevel = parcel.readString();
        // The two long fields are read with readLong to match writeLong. Reading either as an int
        // would misalign everything after it.
        lastSyncItemTime = parcel.readLong();
        earliestEventTime = parcel.readLong();
        originalGroupTime = parcel.readInt();
        imageTime = parcel.readInt();
        freeDays = parcel.readInt();
        didFreeNoti = parcel.readString();
        // Booleans cross the parcel as ints. writeToParcel writes 1 or 0, and any int other than 1
        // reads as false.
        isJustCreatedGroup = parcel.readInt() == 1;
        joinTime = parcel.readInt();
        hasTogetherGroup = parcel.readString();
        groupType = parcel.readInt();
        local4Id = parcel.readString();
        interest2Id = parcel.readString();
        interest2Id2 = parcel.readString();
        myGradeLevel = parcel.readInt();
        local3Id = parcel.readString();
        neighborId = parcel.readString();
        executionTime = parcel.readInt();
        katokId = parcel.readString();
        instaId = parcel.readString();
        youtubeLink = parcel.readString();
        phoneVisitTime = parcel.readInt();
        // The last two reads match the last two writes, so a -1 meaning "not received" on the
        // sending side stays -1 here.
        njemscValue = parcel.readInt();
        newJoinMemberCount = parcel.readInt();
    }

    public static boolean isValidGroupId(String s) {
        // Null, the empty string and one-character ids fail: "a" gives false and "ab" gives true.
        return s != null && s.length() > 1;
    }

    /**
     * Name of a group's small image in storage: the group id with "s" appended (the large image
     * goes under the bare group id). A null id gives "nulls".
     */
    public static String getImageKey(String groupId) {
        return groupId + "s";
    }

    public static String pluralize(String s) {
        // Appends "s" with no other rule: "group" gives "groups" and null gives "nulls".
        return s + "s";
    }

    /**
     * Sorts the given list in place with sortComparator, so callers must set firstEvent on each
     * group first. The list is raw, and any element that is not a MoimGroup makes the comparator
     * throw.
     */
    public static void sortList(ArrayList arrayList) {
        try {
            // A null list, an empty list or a single group is already in order, so these return
            // without sorting.
            if (arrayList == null || arrayList.size() < 2) {
                return;
            }

            // Collections.sort is stable, which keeps tied groups, such as those without a
            // firstEvent, in their input order.
            Collections.sort(arrayList, sortComparator);
        } catch (Exception e) {
            // A ClassCastException or NullPointerException from the comparator is only logged, and
            // the caller gets no sign that sorting stopped.
            SomoimHelper.logException(e);
        }
    }

    @Override
    public MoimGroup clone() throws CloneNotSupportedException {
        // Object.clone copies every field shallowly, so memberList, relatedList, cachedEventList
        // and firstEvent point at the same objects as the original's.
        MoimGroup groupInfoClone = (MoimGroup) super.clone();
        // refreshEvents clears eventList in place when the list exists. Without this reset, the
        // copy's rebuild would clear and refill the original's list object.
        groupInfoClone.eventList = null;
        // The copy's list is rebuilt from the copied slot fields against today's date, so it may
        // differ from the original's list if that was built on an earlier day.
        groupInfoClone.refreshEvents();
        // The copy keeps the original's Event object here, shared between both, so changing its
        // fields shows through either group.
        groupInfoClone.firstEvent = this.firstEvent;

        return groupInfoClone;
    }

    /**
     * Returns a new Event built from slot 1. eventNum records the slot. eventId is derived from
     * groupId, date and time through Event.concatKey, so two slots with the same date and time
     * give the same id. The slot's isJoinOffMoim and didJoinChat values are not copied. Assigning
     * to the returned Event's fields does not change this MoimGroup.
     */
    public Event toEvent1() {
        Event event = new Event();
        event.eventNum = 1;
        event.eventId = Event.concatKey(groupId, eventDate, eventTime);
        event.groupId = groupId;
        event.eventName = eventName;
        event.eventDate = eventDate;
        event.eventTime = eventTime;
        event.eventLocation = eventLocation;
        event.eventExpenses = eventExpenses;
        event.eventMaxMember = eventMaxMember;
        event.eventMapLatLng = eventMapLatLng;
        event.eventImageTime = eventImageTime;
        event.isPublicEvent = isPublicEvent;

        return event;
    }

    /**
     * Same as toEvent1 for slot 2: eventNum 2, the fields ending in 2 and the shared groupId, with
     * eventId derived from this slot's date and time.
     */
    public Event toEvent2() {
        Event event = new Event();
        event.eventNum = 2;
        event.eventId = Event.concatKey(groupId, eventDate2, eventTime2);
        event.groupId = groupId;
        event.eventName = eventName2;
        event.eventDate = eventDate2;
        event.eventTime = eventTime2;
        event.eventLocation = eventLocation2;
        event.eventExpenses = eventExpenses2;
        event.eventMaxMember = eventMaxMember2;
        event.eventMapLatLng = eventMapLatLng2;
        event.eventImageTime = eventImageTime2;
        event.isPublicEvent = isPublicEvent2;

        return event;
    }

    /**
     * Slot 3 version of toEvent1, reading the fields ending in 3 and setting eventNum to 3.
     */
    public Event toEvent3() {
        Event event = new Event();
        event.eventNum = 3;
        event.eventId = Event.concatKey(groupId, eventDate3, eventTime3);
        event.groupId = groupId;
        event.eventName = eventName3;
        event.eventDate = eventDate3;
        event.eventTime = eventTime3;
        event.eventLocation = eventLocation3;
        event.eventExpenses = eventExpenses3;
        event.eventMaxMember = eventMaxMember3;
        event.eventMapLatLng = eventMapLatLng3;
        event.eventImageTime = eventImageTime3;
        event.isPublicEvent = isPublicEvent3;

        return event;
    }

    /**
     * Slot 4 version of toEvent1, reading the fields ending in 4 and setting eventNum to 4.
     */
    public Event toEvent4() {
        Event event = new Event();
        event.eventNum = 4;
        event.eventId = Event.concatKey(groupId, eventDate4, eventTime4);
        event.groupId = groupId;
        event.eventName = eventName4;
        event.eventDate = eventDate4;
        event.eventTime = eventTime4;
        event.eventLocation = eventLocation4;
        event.eventExpenses = eventExpenses4;
        event.eventMaxMember = eventMaxMember4;
        event.eventMapLatLng = eventMapLatLng4;
        event.eventImageTime = eventImageTime4;
        event.isPublicEvent = isPublicEvent4;

        return event;
    }

    public SpannableStringBuilder buildTitle() {
        // The title is the type label, " ∙ ", then groupName. A label of "Premium" and a name of
        // "Hiking" give "Premium ∙ Hiking", and a null groupName gives "Premium ∙ null".
        SpannableStringBuilder span = new SpannableStringBuilder(getTypeLabel("") + " ∙ " + groupName);
        HashMap params = new HashMap<>();
        params.put("isOnlyFirstWord", true);
        // StyleSpan(1) uses Typeface.BOLD as its style, and it is passed under the "sspan" key
        // together with isOnlyFirstWord.
        params.put("sspan", new StyleSpan(1));
        // getTypeLabel runs again with the same argument, so the text handed to applySpans is the
        // same as the prefix built two lines earlier.
        TextHelper.applySpans(span, getTypeLabel(""), params);

        return span;
    }

    /**
     * Builds the short form of the current year and month from the device calendar in its default
     * time zone.
     */
    public static String getYearMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar field 1 is YEAR and field 2 is MONTH, which counts from 0, hence the + 1.
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        // substring(2, 4) keeps the last two digits of a four-digit year, and the month is not
        // zero-padded. The first nine months give three characters, for example "xx3" for the
        // third month, and the last three give four, such as "xx11".
        return Integer.toString(year).substring(2, 4) + Integer.toString(month);
    }

    /**
     * The label is the text Region.joinNamesForCodes gives for local1Id and local2Id. When
     * local1Id is not the user's own location, the short name of local1Id's LocalArea and the
     * separator s go in front.
     */
    public String getGroupLabel(String s) {
        String label = Region.joinNamesForCodes(local1Id, local2Id);
        // TextHelper.safeEquals compares the user's location with local1Id. Only a group outside
        // the user's top-level area gets the prefix, so the user can tell where it is.
        if (!TextHelper.safeEquals(UserInfo.getInstance().location, local1Id)) {
            StringBuilder b = new StringBuilder();
            LocalArea localArea = LocalArea.findById(local1Id);
            return b.append(localArea != null ? localArea.shortName : null).append(s).append(label).toString();
        }

        return label;
    }

    /**
     * The result depends on groupType and on SomoimUtil.hasValidSecondaryId. Any type other than 2
     * gives the group label, or "Premium" when there is none. Type 2 gives the label followed by "
     * 클래스" ("class"), or "클래스" alone.
     */
    public String getTypeLabel(String s) {
        String label;
        // Type 1 or 3 without a valid secondary id returns "Premium" at once. With one, the region
        // label is used unless it is blank, in which case "Premium" is returned again.
        if (!isTypeTwo()) {
            if (!SomoimUtil.hasValidSecondaryId(this)) {
                return "Premium";
            }

            label = getGroupLabel(s);
            if (!TextHelper.isBlank(label)) {
                return label;
            }

            return "Premium";
        }

        // For type 2, the region label "A B" becomes "A B 클래스". A missing secondary id or a blank
        // label falls through to the bare word.
        if (SomoimUtil.hasValidSecondaryId(this)) {
            label = getGroupLabel(s);
            if (!TextHelper.isBlank(label)) {
                return label + " 클래스";
            }
        }

        return "클래스";
    }

    /**
     * Type 2 switches getTypeLabel to class labels.
     */
    public boolean isTypeTwo() {
        return groupType == 2;
    }

    public boolean isTypeThree() {
        return groupType == 3;
    }

    /**
     * True when any of the three new-content flags is "Y".
     */
    public boolean hasNewItem() {
        return "Y".equals(hasNewArticle) || "Y".equals(hasNewPhoto) || "Y".equals(hasNewEvent);
    }

    /**
     * True when the server marked the user as a member of this group (amIMember "Y").
     */
    public boolean isMember() {
        return "Y".equals(amIMember);
    }

    /**
     * Rebuilds eventList on every call, so a slot whose date has passed drops out the next time,
     * and the group's own list is changed as a side effect.
     */
    public Event getFirstEvent() {
        refreshEvents();
        if (eventList != null && eventList.size() > 0) {
            // The entry placed first by Event.sortList. An Event obtained earlier from eventList
            // is no longer in the list after the rebuild.
            return eventList.get(0);
        }

        return null;
    }

    /**
     * Looks up date i and time j among the events of the last rebuild only, so a past slot or an
     * unbuilt list gives null. The first match is returned as stored, not through copyEvent as
     * getEventAt does.
     */
    public Event findEvent(int i, int j) {
        ArrayList arrayList = eventList;
        if (arrayList == null) {
            return null;
        } else {
            int size = arrayList.size();
            for (int k = 0; k < size; k++) {
                Event event = (Event) arrayList.get(k);
                if (event.eventDate == i && event.eventTime == j) {
                    return event;
                }
            }

            return null;
        }
    }

    /**
     * Rebuilds eventList from the four slots, keeping those with a nonzero date not before today's
     * value. Example: with today at 500 and slot dates 499, 500, 0 and 503, slots 2 and 4 are kept
     * and then sorted.
     */
    public void refreshEvents() {
        if (eventList == null) {
            // The list is created once. Later calls clear and refill the same object, so anyone
            // holding this list sees its contents change.
            eventList = new ArrayList();
        }

        if (eventList != null) {
            eventList.clear();
        }

        // Read once so that all four slots are judged against the same day, even if the call runs
        // across midnight.
        int curDate = SomoimUtil.getTodayYymmdd();
        // The explicit != 0 matters only if the today value is 0 or less. Otherwise a date of 0
        // already fails the >= test.
        if (eventDate >= curDate && eventDate != 0) {
            Event event = toEvent1();
            eventList.add(event);
        }

        if (eventDate2 >= curDate && eventDate2 != 0) {
            Event event = toEvent2();
            eventList.add(event);
        }

        if (eventDate3 >= curDate && eventDate3 != 0) {
            Event event = toEvent3();
            eventList.add(event);
        }

        if (eventDate4 >= curDate && eventDate4 != 0) {
            Event event = toEvent4();
            eventList.add(event);
        }

        // The final order is whatever Event.sortList defines, and getFirstEvent and getEventAt
        // index into it.
        Event.sortList(eventList);
    }

    /**
     * Returns what copyEvent gives for entry i of the last rebuild, or null when the list is
     * missing, empty or too short. Nothing is rebuilt here.
     */
    public Event getEventAt(int i) {
        if (eventList == null) {
            return null;
        }

        if (eventList.size() == 0) {
            return null;
        }

        // An index equal to or past the end gives null: with 2 events, i = 2 returns null.
        if (eventList.size() <= i) {
            return null;
        }

        try {
            // A negative i makes get throw. The exception is caught, logged and turned into null,
            // as is any failure inside copyEvent.
            return eventList.get(i).copyEvent();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        return null;
    }

    /**
     * Counts the events of the last rebuild, 0 before any, so a call before refreshEvents or
     * getFirstEvent reports 0 even when slots are filled.
     */
    public int getEventCount() {
        int count = 0;
        if (eventList != null) {
            count = eventList.size();
        }

        return count;
    }

    /**
     * Builds a separate list from every slot with a nonzero date, past dates included, and does
     * not touch eventList. The list is sorted with Event.sortList, and the result is the entry
     * that comes last in it. Returns null when all four slot dates are 0.
     */
    public Event getLatestEvent() {
        ArrayList arrayList = new ArrayList();
        if (eventDate != 0) {
            Event event = toEvent1();
            arrayList.add(event);
        }

        if (eventDate2 != 0) {
            Event event = toEvent2();
            arrayList.add(event);
        }

        if (eventDate3 != 0) {
            Event event = toEvent3();
            arrayList.add(event);
        }

        if (eventDate4 != 0) {
            Event event = toEvent4();
            arrayList.add(event);
        }

        Event.sortList(arrayList);
        if (!arrayList.isEmpty()) {
            return (Event) arrayList.get(arrayList.size() - 1);
        }

        return null;
    }

    /**
     * Maps a date and time back to the slot number 1 to 4, checking slots in order so the lowest
     * matching slot wins. Returns 0 when none matches. Empty slots are not skipped, so date 0 with
     * time 0 matches the first slot left at 0.
     */
    public int findEventSlot(int date, int time) {
        if (eventDate == date && eventTime == time) {
            return 1;
        }

        if (eventDate2 == date && eventTime2 == time) {
            return 2;
        }

        if (eventDate3 == date && eventTime3 == time) {
            return 3;
        }

        if (eventDate4 == date && eventTime4 == time) {
            return 4;
        }

        return 0;
    }

    /**
     * Negative counts are shown as "0": -3 gives "0" and 12 gives "12".
     */
    public String getMemberCountText() {
        int count = groupMemberCount;
        if (count <= 0) {
            count = 0;
        }

        return Integer.toString(count);
    }

    /**
     * The age of the last chat, nowTimeInt minus lastChatTime, picks the text. 600 gives "방금 대화"
     * (chatted just now), 2400 gives "30분 전 대화" (chatted 30 minutes ago) and 7300 gives 7300 /
     * 3600 = 2, so "2시간 전 대화" (chatted 2 hours ago).
     */
    public String getChatTimeText() {
        // No recorded chat time, or a negative one, shows nothing rather than an age.
        if (lastChatTime <= 0) {
            return "";
        }

        if (lastChatTime <= 0) {
            return "";
        } else {
            int diff = SomoimUtil.nowTimeInt() - lastChatTime;
            // Both limits are inclusive: a difference of exactly 1800 still reads "just now" and
            // exactly 3600 still reads "30 minutes".
            if (diff <= 1800) {
                return "방금 대화";
            } else {
                if (diff <= 3600) {
                    return "30분 전 대화";
                } else {
                    // Integer division rounds down, so every difference from 3601 to 7199 reads as
                    // 1 hour.
                    diff /= 3600;
                    return Integer.toString(diff) + "시간 전 대화";
                }
            }
        }
    }

    /**
     * Fills database columns named as the Cursor constructor reads them. Unset values are left
     * out, so the ContentValues has no key for them. A few columns are always written, and several
     * fields the Cursor constructor reads, such as is_push, version and join_time, are never
     * written here.
     */
    public void writeToValues(ContentValues contentvalues) {
        // Strings go in only when non-null. A group with only some fields set therefore carries
        // only those columns.
        if (groupId != null) {
            contentvalues.put("group_id", groupId);
        }

        if (interest1Id != null) {
            contentvalues.put("interest1_id", interest1Id);
        }

        if (local1Id != null) {
            contentvalues.put("local1_id", local1Id);
        }

        if (local2Id != null) {
            contentvalues.put("local2_id", local2Id);
        }

        // Ints are left out only when negative. An int field never set is 0 and is still written,
        // so a fresh instance puts age_line 0.
        if (ageLine >= 0) {
            contentvalues.put("age_line", ageLine);
        }

        if (groupName != null) {
            contentvalues.put("group_name", groupName);
        }

        if (groupExplain != null) {
            contentvalues.put("group_explain", groupExplain);
        }

        if (adminId != null) {
            contentvalues.put("admin_id", adminId);
        }

        if (adminName != null) {
            contentvalues.put("admin_name", adminName);
        }

        if (groupMemberCount >= 0) {
            contentvalues.put("group_member_count", groupMemberCount);
        }

        if (groupMemberMax >= 0) {
            contentvalues.put("group_member_max", groupMemberMax);
        }

        if (groupTime >= 0) {
            contentvalues.put("group_time", groupTime);
        }

        if (lastChatTime >= 0) {
            contentvalues.put("last_chat_time", lastChatTime);
        }

        if (noticeTime >= 0) {
            contentvalues.put("notice_time", noticeTime);
        }

        if (notice != null) {
            contentvalues.put("notice", notice);
        }

        if (privacy >= 0) {
            contentvalues.put("privacy", privacy);
        }

        if (createMonth != null) {
            contentvalues.put("create_month", createMonth);
        }

        if (eventName != null) {
            contentvalues.put("event_name", eventName);
        }

        if (eventDate >= 0) {
            contentvalues.put("event_date", eventDate);
        }

        if (eventTime >= 0) {
            contentvalues.put("event_time", eventTime);
        }

        if (eventLocation != null) {
            contentvalues.put("event_location", eventLocation);
        }

        if (eventExpenses != null) {
            contentvalues.put("event_expenses", eventExpenses);
        }

        // The max-member fields go in only when positive, unlike the slot dates and times, so a 0
        // limit puts no key.
        if (eventMaxMember > 0) {
            contentvalues.put("event_max_member", eventMaxMember);
        }

        if (eventMapLatLng != null) {
            contentvalues.put("event_map_latlng", eventMapLatLng);
        }

        if (eventImageTime >= 0) {
            contentvalues.put("event_image_time", eventImageTime);
        }

        if (isPublicEvent != null) {
            contentvalues.put("is_public_event", isPublicEvent);
        }

        if (eventName2 != null) {
            contentvalues.put("event_name2", eventName2);
        }

        if (eventDate2 >= 0) {
            contentvalues.put("event_date2", eventDate2);
        }

        if (eventTime2 >= 0) {
            contentvalues.put("event_time2", eventTime2);
        }

        if (eventLocation2 != null) {
            contentvalues.put("event_location2", eventLocation2);
        }

        if (eventExpenses2 != null) {
            contentvalues.put("event_expenses2", eventExpenses2);
        }

        if (eventMaxMember2 > 0) {
            contentvalues.put("event_max_member2", eventMaxMember2);
        }

        if (eventMapLatLng2 != null) {
            contentvalues.put("event_map_latlng2", eventMapLatLng2);
        }

        if (eventImageTime2 >= 0) {
            contentvalues.put("event_image_time2", eventImageTime2);
        }

        if (isPublicEvent2 != null) {
            contentvalues.put("is_public_event2", isPublicEvent2);
        }

        if (eventName3 != null) {
            contentvalues.put("event_name3", eventName3);
        }

        if (eventDate3 >= 0) {
            contentvalues.put("event_date3", eventDate3);
        }

        if (eventTime3 >= 0) {
            contentvalues.put("event_time3", eventTime3);
        }

        if (eventLocation3 != null) {
            contentvalues.put("event_location3", eventLocation3);
        }

        if (eventExpenses3 != null) {
            contentvalues.put("event_expenses3", eventExpenses3);
        }

        if (eventMaxMember3 > 0) {
            contentvalues.put("event_max_member3", eventMaxMember3);
        }

        if (eventMapLatLng3 != null) {
            contentvalues.put("event_map_latlng3", eventMapLatLng3);
        }

        if (eventImageTime3 >= 0) {
            contentvalues.put("event_image_time3", eventImageTime3);
        }

        if (isPublicEvent3 != null) {
            contentvalues.put("is_public_event3", isPublicEvent3);
        }

        if (eventName4 != null) {
            contentvalues.put("event_name4", eventName4);
        }

        if (eventDate4 >= 0) {
            contentvalues.put("event_date4", eventDate4);
        }

        if (eventTime4 >= 0) {
            contentvalues.put("event_time4", eventTime4);
        }

        if (eventLocation4 != null) {
            contentvalues.put("event_location4", eventLocation4);
        }

        if (eventExpenses4 != null) {
            contentvalues.put("event_expenses4", eventExpenses4);
        }

        if (eventMaxMember4 > 0) {
            contentvalues.put("event_max_member4", eventMaxMember4);
        }

        if (eventMapLatLng4 != null) {
            contentvalues.put("event_map_latlng4", eventMapLatLng4);
        }

        if (eventImageTime4 >= 0) {
            contentvalues.put("event_image_time4", eventImageTime4);
        }

        if (isPublicEvent4 != null) {
            contentvalues.put("is_public_event4", isPublicEvent4);
        }

        if (point >= 0) {
            contentvalues.put("point", point);
        }

        if (editorPoint != null) {
            contentvalues.put("editor_point", editorPoint);
        }

        if (ownerId != null) {
            contentvalues.put("owner_id", ownerId);
        }

        if (ownerName != null) {
            contentvalues.put("owner_name", ownerName);
        }

        if (itemLevel != null) {
            contentvalues.put("item_level", itemLevel);
        }

        // The long sync time and imageTime are also written only when positive, so 0 puts no key.
        if (lastSyncItemTime > 0L) {
            contentvalues.put("last_sync_item_time", lastSyncItemTime);
        }

        if (imageTime > 0) {
            contentvalues.put("image_time", imageTime);
        }

        // These four lines write with no check. hasTogetherGroup goes in even when null, and
        // freeDays, earliestEventTime and groupType go in as 0 when unset.
        contentvalues.put("free_days", freeDays);
        contentvalues.put("earliest_event_time", earliestEventTime);
        contentvalues.put("has_together_group", hasTogetherGroup);
        contentvalues.put("group_type", groupType);
        if (local4Id != null) {
            contentvalues.put("local4_id", local4Id);
        }

        if (interest2Id != null) {
            contentvalues.put("interest2_id", interest2Id);
        }

        if (interest2Id2 != null) {
            contentvalues.put("interest2_id2", interest2Id2);
        }

        if (local3Id != null) {
            contentvalues.put("local3_id", local3Id);
        }

        if (neighborId != null) {
            contentvalues.put("neighbor_id", neighborId);
        }

        // executionTime is written unconditionally as well, 0 when "ex_t" never arrived.
        contentvalues.put("execution_time", executionTime);
        if (katokId != null) {
            contentvalues.put("katok_id", katokId);
        }

        if (instaId != null) {
            contentvalues.put("insta_id", instaId);
        }

        if (youtubeLink != null) {
            contentvalues.put("youtube_link", youtubeLink);
        }
    }

    /**
     * Copies known keys from an org.json object into the fields and, when contentvalues is not
     * null, into database columns named as writeToValues names them. Pass null to fill only the
     * fields. A JSONException from a wrongly typed value stops the method partway and reaches the
     * caller.
     */
    public void parseJson(JSONObject jsonobject, ContentValues contentvalues) throws JSONException {
        // isNull is true both for a missing key and for JSON null, so either one leaves the field
        // and the column untouched.
        if (!jsonobject.isNull("id")) {
            groupId = jsonobject.getString("id");
            if (contentvalues != null) {
                contentvalues.put("group_id", jsonobject.getString("id"));
            }
        }

        // "gid" is checked after "id", so when an object has both, "gid" decides both the field
        // and the group_id column.
        if (!jsonobject.isNull("gid")) {
            groupId = jsonobject.getString("gid");
            if (contentvalues != null) {
                contentvalues.put("group_id", jsonobject.getString("gid"));
            }
        }

        if (!jsonobject.isNull("it")) {
            interest1Id = jsonobject.getString("it");
            if (contentvalues != null) {
                contentvalues.put("interest1_id", jsonobject.getString("it"));
            }
        }

        if (!jsonobject.isNull("loc")) {
            local1Id = jsonobject.getString("loc");
            if (contentvalues != null) {
                contentvalues.put("local1_id", jsonobject.getString("loc"));
            }
        }

        if (!jsonobject.isNull("loc2")) {
            local2Id = jsonobject.getString("loc2");
            if (contentvalues != null) {
                contentvalues.put("local2_id", jsonobject.getString("loc2"));
            }
        }

        if (!jsonobject.isNull("al")) {
            // org.json getInt also accepts numeric strings such as "3", and throws for text that
            // is not a number. Every key is read twice, once for the field and once for the
            // column.
            ageLine = jsonobject.getInt("al");
            if (contentvalues != null) {
                contentvalues.put("age_line", jsonobject.getInt("al"));
            }
        }

        if (!jsonobject.isNull("gmm")) {
            groupMemberMax = jsonobject.getInt("gmm");
            if (contentvalues != null) {
                contentvalues.put("group_member_max", jsonobject.getInt("gmm"));
            }
        }

        if (!jsonobject.isNull("gmc")) {
            groupMemberCount = jsonobject.getInt("gmc");
            if (contentvalues != null) {
                contentvalues.put("group_member_count", jsonobject.getInt("gmc"));
            }
        }

        if (!jsonobject.isNull("g_t")) {
            groupTime = jsonobject.getInt("g_t");
            if (contentvalues != null) {
                contentvalues.put("group_time", jsonobject.getInt("g_t"));
            }
        }

        if (!jsonobject.isNull("gn")) {
            groupName = jsonobject.getString("gn");
            if (contentvalues != null) {
                contentvalues.put("group_name", jsonobject.getString("gn"));
            }
        }

        if (!jsonobject.isNull("ge")) {
            groupExplain = jsonobject.getString("ge");
            if (contentvalues != null) {
                contentvalues.put("group_explain", jsonobject.getString("ge"));
            }
        }

        if (!jsonobject.isNull("noti")) {
            notice = jsonobject.getString("noti");
            if (contentvalues != null) {
                contentvalues.put("notice", jsonobject.getString("noti"));
            }
        }

        if (!jsonobject.isNull("n_t")) {
            noticeTime = jsonobject.getInt("n_t");
            if (contentvalues != null) {
                contentvalues.put("notice_time", jsonobject.getInt("n_t"));
            }
        }

        if (!jsonobject.isNull("p")) {
            privacy = jsonobject.getInt("p");
            if (contentvalues != null) {
                contentvalues.put("privacy", jsonobject.getInt("p"));
            }
        }

        if (!jsonobject.isNull("aid")) {
            adminId = jsonobject.getString("aid");
            if (contentvalues != null) {
                contentvalues.put("admin_id", jsonobject.getString("aid"));
            }
        }

        if (!jsonobject.isNull("an")) {
            adminName = jsonobject.getString("an");
            if (contentvalues != null) {
                contentvalues.put("admin_name", jsonobject.getString("an"));
            }
        }

        // The latest article and photo times set the fields only and add no column.
        if (!jsonobject.isNull("lawt")) {
            latestArticleWriteTime = jsonobject.getInt("lawt");
        }

        if (!jsonobject.isNull("lpwt")) {
            latestPhotoWriteTime = jsonobject.getInt("lpwt");
        }

        if (!jsonobject.isNull("cm")) {
            createMonth = jsonobject.getString("cm");
            if (contentvalues != null) {
                contentvalues.put("create_month", jsonobject.getString("cm"));
            }
        }

        if (!jsonobject.isNull("lc_t")) {
            // Besides the field, the value goes into last_chat_time, the column
            // reverseComparator's list order depends on once read back.
            lastChatTime = jsonobject.getInt("lc_t");
            if (contentvalues != null) {
                contentvalues.put("last_chat_time", jsonobject.getInt("lc_t"));
            }
        }

        if (!jsonobject.isNull("en")) {
            eventName = jsonobject.getString("en");
            if (contentvalues != null) {
                contentvalues.put("event_name", jsonobject.getString("en"));
            }
        }

        if (!jsonobject.isNull("e_d")) {
            // Slot 1's date arrives as "e_d". Slots 2 to 4 use the same short keys with their
            // number appended, such as "e_d2".
            eventDate = jsonobject.getInt("e_d");
            if (contentvalues != null) {
                contentvalues.put("event_date", jsonobject.getInt("e_d"));
            }
        }

        if (!jsonobject.isNull("e_t")) {
            eventTime = jsonobject.getInt("e_t");
            if (contentvalues != null) {
                contentvalues.put("event_time", jsonobject.getInt("e_t"));
            }
        }

        if (!jsonobject.isNull("el")) {
            eventLocation = jsonobject.getString("el");
            if (contentvalues != null) {
                contentvalues.put("event_location", jsonobject.getString("el"));
            }
        }

        if (!jsonobject.isNull("ee")) {
            eventExpenses = jsonobject.getString("ee");
            if (contentvalues != null) {
                contentvalues.put("event_expenses", jsonobject.getString("ee"));
            }
        }

        if (!jsonobject.isNull("emm")) {
            eventMaxMember = jsonobject.getInt("emm");
            if (contentvalues != null) {
                contentvalues.put("event_max_member", jsonobject.getInt("emm"));
            }
        }

        if (!jsonobject.isNull("emap")) {
            eventMapLatLng = jsonobject.getString("emap");
            if (contentvalues != null) {
                contentvalues.put("event_map_latlng", jsonobject.getString("emap"));
            }
        }

        if (!jsonobject.isNull("eim_t")) {
            eventImageTime = jsonobject.getInt("eim_t");
            if (contentvalues != null) {
                contentvalues.put("event_image_time", jsonobject.getInt("eim_t"));
            }
        }

        if (!jsonobject.isNull("ipe")) {
            isPublicEvent = jsonobject.getString("ipe");
            if (contentvalues != null) {
                contentvalues.put("is_public_event", jsonobject.getString("ipe"));
            }
        }

        if (!jsonobject.isNull("en2")) {
            eventName2 = jsonobject.getString("en2");
            if (contentvalues != null) {
                contentvalues.put("event_name2", jsonobject.getString("en2"));
            }
        }

        if (!jsonobject.isNull("e_d2")) {
            eventDate2 = jsonobject.getInt("e_d2");
            if (contentvalues != null) {
                contentvalues.put("event_date2", jsonobject.getInt("e_d2"));
            }
        }

        if (!jsonobject.isNull("e_t2")) {
            eventTime2 = jsonobject.getInt("e_t2");
            if (contentvalues != null) {
                contentvalues.put("event_time2", jsonobject.getInt("e_t2"));
            }
        }

        if (!jsonobject.isNull("el2")) {
            eventLocation2 = jsonobject.getString("el2");
            if (contentvalues != null) {
                contentvalues.put("event_location2", jsonobject.getString("el2"));
            }
        }

        if (!jsonobject.isNull("ee2")) {
            eventExpenses2 = jsonobject.getString("ee2");
            if (contentvalues != null) {
                contentvalues.put("event_expenses2", jsonobject.getString("ee2"));
            }
        }

        if (!jsonobject.isNull("emm2")) {
            eventMaxMember2 = jsonobject.getInt("emm2");
            if (contentvalues != null) {
                contentvalues.put("event_max_member2", jsonobject.getInt("emm2"));
            }
        }

        if (!jsonobject.isNull("emap2")) {
            eventMapLatLng2 = jsonobject.getString("emap2");
            if (contentvalues != null) {
                contentvalues.put("event_map_latlng2", jsonobject.getString("emap2"));
            }
        }

        if (!jsonobject.isNull("eim_t2")) {
            eventImageTime2 = jsonobject.getInt("eim_t2");
            if (contentvalues != null) {
                contentvalues.put("event_image_time2", jsonobject.getInt("eim_t2"));
            }
        }

        if (!jsonobject.isNull("ipe2")) {
            isPublicEvent2 = jsonobject.getString("ipe2");
            if (contentvalues != null) {
                contentvalues.put("is_public_event2", jsonobject.getString("ipe2"));
            }
        }

        if (!jsonobject.isNull("en3")) {
            eventName3 = jsonobject.getString("en3");
            if (contentvalues != null) {
                contentvalues.put("event_name3", jsonobject.getString("en3"));
            }
        }

        if (!jsonobject.isNull("e_d3")) {
            eventDate3 = jsonobject.getInt("e_d3");
            if (contentvalues != null) {
                contentvalues.put("event_date3", jsonobject.getInt("e_d3"));
            }
        }

        if (!jsonobject.isNull("e_t3")) {
            eventTime3 = jsonobject.getInt("e_t3");
            if (contentvalues != null) {
                contentvalues.put("event_time3", jsonobject.getInt("e_t3"));
            }
        }

        if (!jsonobject.isNull("el3")) {
            eventLocation3 = jsonobject.getString("el3");
            if (contentvalues != null) {
                contentvalues.put("event_location3", jsonobject.getString("el3"));
            }
        }

        if (!jsonobject.isNull("ee3")) {
            eventExpenses3 = jsonobject.getString("ee3");
            if (contentvalues != null) {
                contentvalues.put("event_expenses3", jsonobject.getString("ee3"));
            }
        }

        if (!jsonobject.isNull("emm3")) {
            eventMaxMember3 = jsonobject.getInt("emm3");
            if (contentvalues != null) {
                contentvalues.put("event_max_member3", jsonobject.getInt("emm3"));
            }
        }

        if (!jsonobject.isNull("emap3")) {
            eventMapLatLng3 = jsonobject.getString("emap3");
            if (contentvalues != null) {
                contentvalues.put("event_map_latlng3", jsonobject.getString("emap3"));
            }
        }

        if (!jsonobject.isNull("eim_t3")) {
            eventImageTime3 = jsonobject.getInt("eim_t3");
            if (contentvalues != null) {
                contentvalues.put("event_image_time3", jsonobject.getInt("eim_t3"));
            }
        }

        if (!jsonobject.isNull("ipe3")) {
            isPublicEvent3 = jsonobject.getString("ipe3");
            if (contentvalues != null) {
                contentvalues.put("is_public_event3", jsonobject.getString("ipe3"));
            }
        }

        if (!jsonobject.isNull("en4")) {
            eventName4 = jsonobject.getString("en4");
            if (contentvalues != null) {
                contentvalues.put("event_name4", jsonobject.getString("en4"));
            }
        }

        if (!jsonobject.isNull("e_d4")) {
            eventDate4 = jsonobject.getInt("e_d4");
            if (contentvalues != null) {
                contentvalues.put("event_date4", jsonobject.getInt("e_d4"));
            }
        }

        if (!jsonobject.isNull("e_t4")) {
            eventTime4 = jsonobject.getInt("e_t4");
            if (contentvalues != null) {
                contentvalues.put("event_time4", jsonobject.getInt("e_t4"));
            }
        }

        if (!jsonobject.isNull("el4")) {
            eventLocation4 = jsonobject.getString("el4");
            if (contentvalues != null) {
                contentvalues.put("event_location4", jsonobject.getString("el4"));
            }
        }

        if (!jsonobject.isNull("ee4")) {
            eventExpenses4 = jsonobject.getString("ee4");
            if (contentvalues != null) {
                contentvalues.put("event_expenses4", jsonobject.getString("ee4"));
            }
        }

        if (!jsonobject.isNull("emm4")) {
            eventMaxMember4 = jsonobject.getInt("emm4");
            if (contentvalues != null) {
                contentvalues.put("event_max_member4", jsonobject.getInt("emm4"));
            }
        }

        if (!jsonobject.isNull("emap4")) {
            eventMapLatLng4 = jsonobject.getString("emap4");
            if (contentvalues != null) {
                contentvalues.put("event_map_latlng4", jsonobject.getString("emap4"));
            }
        }

        if (!jsonobject.isNull("eim_t4")) {
            eventImageTime4 = jsonobject.getInt("eim_t4");
            if (contentvalues != null) {
                contentvalues.put("event_image_time4", jsonobject.getInt("eim_t4"));
            }
        }

        if (!jsonobject.isNull("ipe4")) {
            isPublicEvent4 = jsonobject.getString("ipe4");
            if (contentvalues != null) {
                contentvalues.put("is_public_event4", jsonobject.getString("ipe4"));
            }
        }

        // "pt" sets point without a column, while "ep" below also writes editor_point.
        if (!jsonobject.isNull("pt")) {
            point = jsonobject.getInt("pt");
        }

        if (!jsonobject.isNull("ep")) {
            editorPoint = jsonobject.getString("ep");
            if (contentvalues != null) {
                contentvalues.put("editor_point", jsonobject.getString("ep"));
            }
        }

        // "mc" fills memberCount only. The group_member_count column comes from "gmc" above.
        if (!jsonobject.isNull("mc")) {
            memberCount = jsonobject.getInt("mc");
        }

        if (!jsonobject.isNull("oid")) {
            ownerId = jsonobject.getString("oid");
            if (contentvalues != null) {
                contentvalues.put("owner_id", jsonobject.getString("oid"));
            }
        }

        if (!jsonobject.isNull("on")) {
            ownerName = jsonobject.getString("on");
            if (contentvalues != null) {
                contentvalues.put("owner_name", jsonobject.getString("on"));
            }
        }

        if (!jsonobject.isNull("il")) {
            itemLevel = jsonobject.getString("il");
            if (contentvalues != null) {
                contentvalues.put("item_level", jsonobject.getString("il"));
            }
        }

        if (!jsonobject.isNull("lsi_t")) {
            // The long-valued keys are read with getLong for both the field and the column.
            lastSyncItemTime = jsonobject.getLong("lsi_t");
            if (contentvalues != null) {
                contentvalues.put("last_sync_item_time", jsonobject.getLong("lsi_t"));
            }
        }

        if (!jsonobject.isNull("ee_t")) {
            earliestEventTime = jsonobject.getLong("ee_t");
            if (contentvalues != null) {
                contentvalues.put("earliest_event_time", jsonobject.getLong("ee_t"));
            }
        }

        // "og_t" sets originalGroupTime only, with no column.
        if (!jsonobject.isNull("og_t")) {
            originalGroupTime = jsonobject.getInt("og_t");
        }

        if (!jsonobject.isNull("im_t")) {
            imageTime = jsonobject.getInt("im_t");
            if (contentvalues != null) {
                contentvalues.put("image_time", jsonobject.getLong("im_t"));
            }
        }

        if (!jsonobject.isNull("fr_d")) {
            freeDays = jsonobject.getInt("fr_d");
            if (contentvalues != null) {
                contentvalues.put("free_days", jsonobject.getInt("fr_d"));
            }
        }

        if (!jsonobject.isNull("htg")) {
            hasTogetherGroup = jsonobject.getString("htg");
            if (contentvalues != null) {
                contentvalues.put("has_together_group", jsonobject.getString("htg"));
            }
        }

        if (!jsonobject.isNull("gt")) {
            groupType = jsonobject.getInt("gt");
            if (contentvalues != null) {
                contentvalues.put("group_type", jsonobject.getString("gt"));
            }
        }

        if (!jsonobject.isNull("loc4")) {
            local4Id = jsonobject.getString("loc4");
            if (contentvalues != null) {
                contentvalues.put("local4_id", jsonobject.getString("loc4"));
            }
        }

        if (!jsonobject.isNull("it2")) {
            interest2Id = jsonobject.getString("it2");
            if (contentvalues != null) {
                contentvalues.put("interest2_id", jsonobject.getString("it2"));
            }
        }

        if (!jsonobject.isNull("it22")) {
            interest2Id2 = jsonobject.getString("it22");
            if (contentvalues != null) {
                contentvalues.put("interest2_id2", jsonobject.getString("it22"));
            }
        }

        if (!jsonobject.isNull("loc3")) {
            local3Id = jsonobject.getString("loc3");
            if (contentvalues != null) {
                contentvalues.put("local3_id", jsonobject.getString("loc3"));
            }
        }

        if (!jsonobject.isNull("ng_id")) {
            neighborId = jsonobject.getString("ng_id");
            if (contentvalues != null) {
                contentvalues.put("neighbor_id", jsonobject.getString("ng_id"));
            }
        }

        if (!jsonobject.isNull("ex_t")) {
            executionTime = jsonobject.getInt("ex_t");
            if (contentvalues != null) {
                contentvalues.put("execution_time", jsonobject.getInt("ex_t"));
            }
        }

        if (!jsonobject.isNull("katok")) {
            katokId = jsonobject.getString("katok");
            if (contentvalues != null) {
                contentvalues.put("katok_id", jsonobject.getString("katok"));
            }
        }

        if (!jsonobject.isNull("insta")) {
            instaId = jsonobject.getString("insta");
            if (contentvalues != null) {
                contentvalues.put("insta_id", jsonobject.getString("insta"));
            }
        }

        if (!jsonobject.isNull("youtu")) {
            youtubeLink = jsonobject.getString("youtu");
            if (contentvalues != null) {
                contentvalues.put("youtube_link", jsonobject.getString("youtu"));
            }
        }

        // From here on, keys set fields only and add no columns. parseJson has no case for "jms"
        // or "rps", so memberList and relatedList come only from readJsonField.
        if (!jsonobject.isNull("w_t")) {
            waitTime = jsonobject.getInt("w_t");
        }

        // The counts replace their -1 "not received" value only when the key is present and not
        // null, so a real 0 from the server is kept as 0.
        if (!jsonobject.isNull("njemsc")) {
            njemscValue = jsonobject.getInt("njemsc");
        }

        if (!jsonobject.isNull("njmsc")) {
            newJoinMemberCount = jsonobject.getInt("njmsc");
        }

        if (!jsonobject.isNull("pen")) {
            penName = jsonobject.getString("pen");
        }

        if (!jsonobject.isNull("push")) {
            isPush = jsonobject.getString("push");
        }

    }

    /**
     * Builds an instance from a database row. Each column is optional: getColumnIndex returns -1
     * for a column missing from the projection, and the field then keeps its default, so partial
     * projections work. The first four assignments match the no-arg constructor, so both paths
     * start from the same defaults. eventList is not built here. Call refreshEvents or
     * getFirstEvent before findEvent, getEventCount or getEventAt.
     */
    public MoimGroup(Cursor cursor) {
        super();

        firstEvent = null;
        cachedEventList = null;
        njemscValue = -1;
        newJoinMemberCount = -1;

        int col = cursor.getColumnIndex("group_id");
        if (col >= 0) {
            groupId = cursor.getString(col);
        }

        col = cursor.getColumnIndex("interest1_id");
        if (col >= 0) {
            interest1Id = cursor.getString(col);
        }

        col = cursor.getColumnIndex("local1_id");
        if (col >= 0) {
            local1Id = cursor.getString(col);
        }

        col = cursor.getColumnIndex("local2_id");
        if (col >= 0) {
            local2Id = cursor.getString(col);
        }

        col = cursor.getColumnIndex("age_line");
        if (col >= 0) {
            // Int and long columns are read with getInt or getLong to match their fields. No
            // column here fills a boolean or list field.
            ageLine = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("group_name");
        if (col >= 0) {
            groupName = cursor.getString(col);
        }

        col = cursor.getColumnIndex("group_explain");
        if (col >= 0) {
            groupExplain = cursor.getString(col);
        }

        col = cursor.getColumnIndex("group_member_max");
        if (col >= 0) {
            groupMemberMax = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("group_member_count");
        if (col >= 0) {
            groupMemberCount = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("group_time");
        if (col >= 0) {
            groupTime = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("notice_time");
        if (col >= 0) {
            noticeTime = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("notice");
        if (col >= 0) {
            notice = cursor.getString(col);
        }

        col = cursor.getColumnIndex("admin_id");
        if (col >= 0) {
            adminId = cursor.getString(col);
        }

        col = cursor.getColumnIndex("admin_name");
        if (col >= 0) {
            adminName = cursor.getString(col);
        }

        col = cursor.getColumnIndex("last_chat_time");
        if (col >= 0) {
            lastChatTime = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("privacy");
        if (col >= 0) {
            privacy = cursor.getInt(col);
        }

        // is_fold_notice is the first of the columns read here that writeToValues never writes.
        // Others include is_push, version, latest_article_id, am_i_member, join_time and
        // my_grade_level.
        col = cursor.getColumnIndex("is_fold_notice");
        if (col >= 0) {
            isFoldNotice = cursor.getString(col);
        }

        col = cursor.getColumnIndex("is_push");
        if (col >= 0) {
            isPush = cursor.getString(col);
        }

        col = cursor.getColumnIndex("event_name");
        if (col >= 0) {
            eventName = cursor.getString(col);
        }

        col = cursor.getColumnIndex("event_date");
        if (col >= 0) {
            eventDate = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("event_time");
        if (col >= 0) {
            eventTime = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("event_location");
        if (col >= 0) {
            eventLocation = cursor.getString(col);
        }

        col = cursor.getColumnIndex("event_expenses");
        if (col >= 0) {
            eventExpenses = cursor.getString(col);
        }

        // The version column is the only source for this field apart from the parcel.
        col = cursor.getColumnIndex("version");
        if (col >= 0) {
            version = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("create_month");
        if (col >= 0) {
            createMonth = cursor.getString(col);
        }

        col = cursor.getColumnIndex("latest_article_id");
        if (col >= 0) {
            latestArticleId = cursor.getString(col);
        }

        col = cursor.getColumnIndex("latest_article_write_time");
        if (col >= 0) {
            latestArticleWriteTime = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("latest_photo_id");
        if (col >= 0) {
            latestPhotoId = cursor.getString(col);
        }

        col = cursor.getColumnIndex("latest_photo_write_time");
        if (col >= 0) {
            latestPhotoWriteTime = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("am_i_manager");
        if (col >= 0) {
            amIManager = cursor.getString(col);
        }

        col = cursor.getColumnIndex("am_i_member");
        if (col >= 0) {
            amIMember = cursor.getString(col);
        }

        col = cursor.getColumnIndex("is_join_offmoim");
        if (col >= 0) {
            isJoinOffMoim = cursor.getString(col);
        }

        col = cursor.getColumnIndex("did_join_chat");
        if (col >= 0) {
            didJoinChat = cursor.getString(col);
        }

        col = cursor.getColumnIndex("event_name2");
        if (col >= 0) {
            eventName2 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("event_name3");
        if (col >= 0) {
            eventName3 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("event_name4");
        if (col >= 0) {
            eventName4 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("event_date2");
        if (col >= 0) {
            eventDate2 = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("event_date3");
        if (col >= 0) {
            eventDate3 = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("event_date4");
        if (col >= 0) {
            eventDate4 = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("event_time2");
        if (col >= 0) {
            eventTime2 = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("event_time3");
        if (col >= 0) {
            eventTime3 = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("event_time4");
        if (col >= 0) {
            eventTime4 = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("event_location2");
        if (col >= 0) {
            eventLocation2 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("event_location3");
        if (col >= 0) {
            eventLocation3 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("event_location4");
        if (col >= 0) {
            eventLocation4 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("event_expenses2");
        if (col >= 0) {
            eventExpenses2 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("event_expenses3");
        if (col >= 0) {
            eventExpenses3 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("event_expenses4");
        if (col >= 0) {
            eventExpenses4 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("event_max_member");
        if (col >= 0) {
            eventMaxMember = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("event_max_member2");
        if (col >= 0) {
            eventMaxMember2 = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("event_max_member3");
        if (col >= 0) {
            eventMaxMember3 = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("event_max_member4");
        if (col >= 0) {
            eventMaxMember4 = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("event_map_latlng");
        if (col >= 0) {
            eventMapLatLng = cursor.getString(col);
        }

        col = cursor.getColumnIndex("event_map_latlng2");
        if (col >= 0) {
            eventMapLatLng2 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("event_map_latlng3");
        if (col >= 0) {
            eventMapLatLng3 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("event_map_latlng4");
        if (col >= 0) {
            eventMapLatLng4 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("event_image_time");
        if (col >= 0) {
            eventImageTime = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("event_image_time2");
        if (col >= 0) {
            eventImageTime2 = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("event_image_time3");
        if (col >= 0) {
            eventImageTime3 = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("event_image_time4");
        if (col >= 0) {
            eventImageTime4 = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("is_join_offmoim2");
        if (col >= 0) {
            isJoinOffMoim2 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("is_join_offmoim3");
        if (col >= 0) {
            isJoinOffMoim3 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("is_join_offmoim4");
        if (col >= 0) {
            isJoinOffMoim4 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("did_join_chat2");
        if (col >= 0) {
            didJoinChat2 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("did_join_chat3");
        if (col >= 0) {
            didJoinChat3 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("did_join_chat4");
        if (col >= 0) {
            didJoinChat4 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("is_public_event");
        if (col >= 0) {
            isPublicEvent = cursor.getString(col);
        }

        col = cursor.getColumnIndex("is_public_event2");
        if (col >= 0) {
            isPublicEvent2 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("is_public_event3");
        if (col >= 0) {
            isPublicEvent3 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("is_public_event4");
        if (col >= 0) {
            isPublicEvent4 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("date_for_sort");
        if (col >= 0) {
            dateForSort = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("has_new_article");
        if (col >= 0) {
            hasNewArticle = cursor.getString(col);
        }

        col = cursor.getColumnIndex("has_new_photo");
        if (col >= 0) {
            hasNewPhoto = cursor.getString(col);
        }

        col = cursor.getColumnIndex("has_new_event");
        if (col >= 0) {
            hasNewEvent = cursor.getString(col);
        }

        col = cursor.getColumnIndex("is_new");
        if (col >= 0) {
            isNew = cursor.getString(col);
        }

        col = cursor.getColumnIndex("point");
        if (col >= 0) {
            point = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("editor_point");
        if (col >= 0) {
            editorPoint = cursor.getString(col);
        }

        col = cursor.getColumnIndex("last_sync_time");
        if (col >= 0) {
            lastSyncTime = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("owner_id");
        if (col >= 0) {
            ownerId = cursor.getString(col);
        }

        col = cursor.getColumnIndex("owner_name");
        if (col >= 0) {
            ownerName = cursor.getString(col);
        }

        col = cursor.getColumnIndex("item_level");
        if (col >= 0) {
            itemLevel = cursor.getString(col);
        }

        col = cursor.getColumnIndex("last_sync_item_time");
        if (col >= 0) {
            // Read with getLong, matching the long field and the long written by writeToValues.
            lastSyncItemTime = cursor.getLong(col);
        }

        col = cursor.getColumnIndex("image_time");
        if (col >= 0) {
            imageTime = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("free_days");
        if (col >= 0) {
            freeDays = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("did_free_noti");
        if (col >= 0) {
            didFreeNoti = cursor.getString(col);
        }

        col = cursor.getColumnIndex("earliest_event_time");
        if (col >= 0) {
            earliestEventTime = cursor.getLong(col);
        }

        col = cursor.getColumnIndex("join_time");
        if (col >= 0) {
            joinTime = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("has_together_group");
        if (col >= 0) {
            hasTogetherGroup = cursor.getString(col);
        }

        col = cursor.getColumnIndex("group_type");
        if (col >= 0) {
            groupType = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("local4_id");
        if (col >= 0) {
            local4Id = cursor.getString(col);
        }

        col = cursor.getColumnIndex("interest2_id");
        if (col >= 0) {
            interest2Id = cursor.getString(col);
        }

        col = cursor.getColumnIndex("interest2_id2");
        if (col >= 0) {
            interest2Id2 = cursor.getString(col);
        }

        col = cursor.getColumnIndex("my_grade_level");
        if (col >= 0) {
            myGradeLevel = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("local3_id");
        if (col >= 0) {
            local3Id = cursor.getString(col);
        }

        col = cursor.getColumnIndex("neighbor_id");
        if (col >= 0) {
            neighborId = cursor.getString(col);
        }

        col = cursor.getColumnIndex("execution_time");
        if (col >= 0) {
            executionTime = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("katok_id");
        if (col >= 0) {
            katokId = cursor.getString(col);
        }

        col = cursor.getColumnIndex("insta_id");
        if (col >= 0) {
            instaId = cursor.getString(col);
        }

        col = cursor.getColumnIndex("youtube_link");
        if (col >= 0) {
            youtubeLink = cursor.getString(col);
        }

        // phone_visit_time, viewed_time and sorting_num come from the database only. JSON never
        // sets them, and of the three only phoneVisitTime is parceled.
        col = cursor.getColumnIndex("phone_visit_time");
        if (col >= 0) {
            phoneVisitTime = cursor.getInt(col);
        }

        col = cursor.getColumnIndex("viewed_time");
        if (col >= 0) {
            viewedTime = cursor.getInt(col);
        }

        // sortingNum is set nowhere else in this class.
        col = cursor.getColumnIndex("sorting_num");
        if (col >= 0) {
            sortingNum = cursor.getInt(col);
        }

    }

    /**
     * Reads one JSON object, the reader on its START_OBJECT, and hands each field to
     * readJsonField with the reader on the field's value. Null values are skipped. Nothing is read
     * unless the reader is on START_OBJECT. The walk ends at this object's own END_OBJECT.
     */
    public void readJsonObject(JsonReader jsonReader) {
        try {
            JsonToken token = jsonReader.currentToken;
            // A reader left on a FIELD_NAME or a value gives an untouched object, so callers must
            // advance onto the START_OBJECT first.
            if (token != JsonToken.START_OBJECT) {
                return;
            }

            // For "{}" the first nextToken is END_OBJECT and the loop ends with nothing read.
            while (token != JsonToken.END_OBJECT) {
                token = jsonReader.nextToken();
                // A null token means the input ended. The fields read so far stay set and the
                // method returns quietly.
                if (token == null) {
                    return;
                }

                if (token == JsonToken.FIELD_NAME) {
                    String field = jsonReader.getCurrentName();
                    // The reader moves onto the value so readJsonField can read it in place with
                    // getString, getInt or getLong.
                    token = jsonReader.nextToken();
                    if (token == JsonToken.VALUE_NULL) {
                        // A null value leaves the field as it was, so "njemsc": null keeps -1 and
                        // "gn": null keeps the old name.
                        continue;
                    }

                    // After a scalar, the reader still stands on the value, and the next nextToken
                    // at the loop's top moves to the next field name. An unknown key with a scalar
                    // value simply passes through.
                    readJsonField(jsonReader, field);
                    // The "jms" and "rps" branches leave the reader on their END_ARRAY, so only
                    // values readJsonField did not consume are still on a start token here.
                    token = jsonReader.currentToken;
                    if (token == JsonToken.START_OBJECT || token == JsonToken.START_ARRAY) {
                        // A value that readJsonField left unread is skipped whole, so its
                        // END_OBJECT does not end this walk.
                        skipValue(jsonReader);
                        token = null;
                    }
                }
            }
        } catch (Exception e) {
            // An exception from the reader is logged and the walk stops, keeping the fields filled
            // before it.
            SomoimHelper.logException(e);
        }
    }

    /**
     * Moves the reader from a START_OBJECT or START_ARRAY to its matching end token.
     */
    private static void skipValue(JsonReader jsonReader) throws Exception {
        // Counts nesting from the start token already consumed. For [ {}, [1] ] the depth goes 1,
        // 2, 1, 2, 2 at the scalar, 1, then 0 at the closing bracket, where the reader is left.
        int depth = 1;
        while (depth > 0) {
            JsonToken token = jsonReader.nextToken();
            // A null token means the input ran out before the matching end, and the skip gives up.
            if (token == null) {
                return;
            }

            if (token == JsonToken.START_OBJECT || token == JsonToken.START_ARRAY) {
                depth++;
            } else if (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) {
                depth--;
            }
        }
    }

    /**
     * Sets the field for key s from the value under the reader. The first matching key returns,
     * and an unknown key does nothing, leaving the reader on its value. A null s throws inside the
     * try and is only logged.
     */
    public void readJsonField(JsonReader jsonReader, String s) {
        try {

            if (s.equals("id")) {
                groupId = jsonReader.getString();
                return;
            }

            // "id" and "gid" both set groupId, so the key that comes later in the stream wins. In
            // parseJson "gid" always wins.
            if (s.equals("gid")) {
                groupId = jsonReader.getString();
                return;
            }

            if (s.equals("it")) {
                interest1Id = jsonReader.getString();
                return;
            }

            if (s.equals("loc")) {
                local1Id = jsonReader.getString();
                return;
            }

            if (s.equals("loc2")) {
                local2Id = jsonReader.getString();
                return;
            }

            if (s.equals("al")) {
                ageLine = jsonReader.getInt();
                return;
            }

            if (s.equals("gmm")) {
                groupMemberMax = jsonReader.getInt();
                return;
            }

            if (s.equals("gmc")) {
                groupMemberCount = jsonReader.getInt();
                return;
            }

            if (s.equals("g_t")) {
                groupTime = jsonReader.getInt();
                return;
            }

            if (s.equals("gn")) {
                groupName = jsonReader.getString();
                return;
            }

            if (s.equals("ge")) {
                groupExplain = jsonReader.getString();
                return;
            }

            if (s.equals("noti")) {
                notice = jsonReader.getString();
                return;
            }

            if (s.equals("n_t")) {
                noticeTime = jsonReader.getInt();
                return;
            }

            if (s.equals("aid")) {
                adminId = jsonReader.getString();
                return;
            }

            if (s.equals("an")) {
                adminName = jsonReader.getString();
                return;
            }

            if (s.equals("lawt")) {
                latestArticleWriteTime = jsonReader.getInt();
                return;
            }

            if (s.equals("lpwt")) {
                latestPhotoWriteTime = jsonReader.getInt();
                return;
            }

            if (s.equals("cm")) {
                createMonth = jsonReader.getString();
                return;
            }

            if (s.equals("lc_t")) {
                lastChatTime = jsonReader.getInt();
                return;
            }

            if (s.equals("en")) {
                eventName = jsonReader.getString();
                return;
            }

            if (s.equals("e_d")) {
                eventDate = jsonReader.getInt();
                return;
            }

            if (s.equals("e_t")) {
                eventTime = jsonReader.getInt();
                return;
            }

            if (s.equals("el")) {
                eventLocation = jsonReader.getString();
                return;
            }

            if (s.equals("ee")) {
                eventExpenses = jsonReader.getString();
                return;
            }

            if (s.equals("emm")) {
                eventMaxMember = jsonReader.getInt();
                return;
            }

            if (s.equals("emap")) {
                eventMapLatLng = jsonReader.getString();
                return;
            }

            if (s.equals("eim_t")) {
                eventImageTime = jsonReader.getInt();
                return;
            }

            if (s.equals("ipe")) {
                isPublicEvent = jsonReader.getString();
                return;
            }

            if (s.equals("en2")) {
                eventName2 = jsonReader.getString();
                return;
            }

            if (s.equals("e_d2")) {
                eventDate2 = jsonReader.getInt();
                return;
            }

            if (s.equals("e_t2")) {
                eventTime2 = jsonReader.getInt();
                return;
            }

            if (s.equals("el2")) {
                eventLocation2 = jsonReader.getString();
                return;
            }

            if (s.equals("ee2")) {
                eventExpenses2 = jsonReader.getString();
                return;
            }

            if (s.equals("emm2")) {
                eventMaxMember2 = jsonReader.getInt();
                return;
            }

            if (s.equals("emap2")) {
                eventMapLatLng2 = jsonReader.getString();
                return;
            }

            if (s.equals("eim_t2")) {
                eventImageTime2 = jsonReader.getInt();
                return;
            }

            if (s.equals("ipe2")) {
                isPublicEvent2 = jsonReader.getString();
                return;
            }

            if (s.equals("en3")) {
                eventName3 = jsonReader.getString();
                return;
            }

            if (s.equals("e_d3")) {
                eventDate3 = jsonReader.getInt();
                return;
            }

            if (s.equals("e_t3")) {
                eventTime3 = jsonReader.getInt();
                return;
            }

            if (s.equals("el3")) {
                eventLocation3 = jsonReader.getString();
                return;
            }

            if (s.equals("ee3")) {
                eventExpenses3 = jsonReader.getString();
                return;
            }

            if (s.equals("emm3")) {
                eventMaxMember3 = jsonReader.getInt();
                return;
            }

            if (s.equals("emap3")) {
                eventMapLatLng3 = jsonReader.getString();
                return;
            }

            if (s.equals("eim_t3")) {
                eventImageTime3 = jsonReader.getInt();
                return;
            }

            if (s.equals("ipe3")) {
                isPublicEvent3 = jsonReader.getString();
                return;
            }

            if (s.equals("en4")) {
                eventName4 = jsonReader.getString();
                return;
            }

            if (s.equals("e_d4")) {
                eventDate4 = jsonReader.getInt();
                return;
            }

            if (s.equals("e_t4")) {
                eventTime4 = jsonReader.getInt();
                return;
            }

            if (s.equals("el4")) {
                eventLocation4 = jsonReader.getString();
                return;
            }

            if (s.equals("ee4")) {
                eventExpenses4 = jsonReader.getString();
                return;
            }

            if (s.equals("emm4")) {
                eventMaxMember4 = jsonReader.getInt();
                return;
            }

            if (s.equals("emap4")) {
                eventMapLatLng4 = jsonReader.getString();
                return;
            }

            if (s.equals("eim_t4")) {
                eventImageTime4 = jsonReader.getInt();
                return;
            }

            if (s.equals("ipe4")) {
                isPublicEvent4 = jsonReader.getString();
                return;
            }

            if (s.equals("pt")) {
                point = jsonReader.getInt();
                return;
            }

            if (s.equals("ep")) {
                editorPoint = jsonReader.getString();
                return;
            }

            if (s.equals("mc")) {
                memberCount = jsonReader.getInt();
                return;
            }

            if (s.equals("oid")) {
                ownerId = jsonReader.getString();
                return;
            }

            if (s.equals("on")) {
                ownerName = jsonReader.getString();
                return;
            }

            if (s.equals("il")) {
                itemLevel = jsonReader.getString();
                return;
            }

            if (s.equals("lsi_t")) {
                // Long fields use getLong, the same type readJsonObject callers and writeToParcel
                // expect for them.
                lastSyncItemTime = jsonReader.getLong();
                return;
            }

            if (s.equals("ee_t")) {
                earliestEventTime = jsonReader.getLong();
                return;
            }

            if (s.equals("og_t")) {
                originalGroupTime = jsonReader.getInt();
                return;
            }

            if (s.equals("im_t")) {
                imageTime = jsonReader.getInt();
                return;
            }

            if (s.equals("fr_d")) {
                freeDays = jsonReader.getInt();
                return;
            }

            if (s.equals("htg")) {
                hasTogetherGroup = jsonReader.getString();
                return;
            }

            if (s.equals("gt")) {
                groupType = jsonReader.getInt();
                return;
            }

            if (s.equals("loc4")) {
                local4Id = jsonReader.getString();
                return;
            }

            if (s.equals("it2")) {
                interest2Id = jsonReader.getString();
                return;
            }

            if (s.equals("it22")) {
                interest2Id2 = jsonReader.getString();
                return;
            }

            if (s.equals("loc3")) {
                local3Id = jsonReader.getString();
                return;
            }

            if (s.equals("ng_id")) {
                neighborId = jsonReader.getString();
                return;
            }

            if (s.equals("ex_t")) {
                executionTime = jsonReader.getInt();
                return;
            }

            if (s.equals("katok")) {
                katokId = jsonReader.getString();
                return;
            }

            if (s.equals("insta")) {
                instaId = jsonReader.getString();
                return;
            }

            if (s.equals("youtu")) {
                youtubeLink = jsonReader.getString();
                return;
            }

            if (s.equals("w_t")) {
                waitTime = jsonReader.getInt();
                return;
            }

            if (s.equals("jms")) {
                // Each array entry is "memberId:flag".
                JsonToken token = jsonReader.currentToken;
                // The old list is dropped even when the value is not an array. A non-array "jms"
                // leaves an empty list, and readJsonObject then skips the value if it is an
                // object.
                memberList = new ArrayList();
                if (token == JsonToken.START_ARRAY) {
                    while (token != (JsonToken.END_ARRAY)) {
                        token = jsonReader.nextToken();
                        // The closing END_ARRAY is not turned into a member. Every other token in
                        // the array is read as a string.
                        if (jsonReader.currentToken != JsonToken.END_ARRAY) {
                            final String memberNameRaw = jsonReader.getString();
                            // "abc:Y" gives memberId "abc" and isManager "Y". "abc" sets only
                            // memberId, ":Y" gives an empty memberId, and any part after the
                            // second is ignored.
                            final String[] memberNameParts = memberNameRaw.split(":");
                            final GroupMember member = new GroupMember();
                            if (memberNameParts.length >= 1) {
                                member.memberId = memberNameParts[0];
                            }
                            if (memberNameParts.length >= 2) {
                                member.isManager = memberNameParts[1];
                            }
                            memberList.add(member);
                        }
                    }
                }
                return;
            }

            if (s.equals("njemsc")) {
                njemscValue = jsonReader.getInt();
                return;
            }

            if (s.equals("njmsc")) {
                newJoinMemberCount = jsonReader.getInt();
                return;
            }

            if (s.equals("pen")) {
                penName = jsonReader.getString();
                return;
            }

            if (s.equals("push")) {
                isPush = jsonReader.getString();
                return;
            }

            if (s.equals("rps")) {
                // relatedList is replaced by a new EntryList each time, even when "rps" holds no
                // array.
                relatedList = new EntryList();
                JsonToken RpsToken = jsonReader.currentToken;
                if (RpsToken == JsonToken.START_ARRAY) {
                    while (RpsToken != (JsonToken.END_ARRAY)) {
                        RpsToken = jsonReader.nextToken();
                        // Only objects become PhotoComment entries, and other tokens inside the
                        // array are passed over.
                        if (RpsToken == JsonToken.START_OBJECT) {
                            final PhotoComment comment = new PhotoComment();
                            // The loop stops only at END_ARRAY, so PhotoComment.readJsonObject
                            // must leave the reader on the element's END_OBJECT. A nested array
                            // ending early would end this list.
                            comment.readJsonObject(jsonReader);
                            relatedList.add(comment);
                        }
                    }
                }
                return;
            }

        } catch (Exception e) {
            // Any failure while reading one value is logged, and the field keeps its previous
            // value, so readJsonObject goes on with the next field.
            SomoimHelper.logException(e);
        }
    }

    /**
     * Writes the fields in the exact order the Parcel constructor reads them. waitTime,
     * viewedTime, sortingNum, eventClicked, firstEvent and the lists are not written, so they are
     * back at their defaults on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any field added here must also be read at the same position in the Parcel constructor,
        // or every later read shifts.
        parcel.writeString(groupId);
        parcel.writeString(interest1Id);
        parcel.writeString(local1Id);
        parcel.writeString(local2Id);
        parcel.writeInt(ageLine);
        parcel.writeString(groupName);
        parcel.writeString(groupExplain);
        parcel.writeInt(groupMemberMax);
        parcel.writeInt(groupMemberCount);
        parcel.writeInt(groupTime);
        parcel.writeString(adminId);
        parcel.writeString(adminName);
        parcel.writeInt(lastChatTime);
        parcel.writeString(isFoldNotice);
        parcel.writeInt(privacy);
        parcel.writeString(isPush);
        parcel.writeInt(noticeTime);
        parcel.writeString(notice);
        parcel.writeString(lastMessage);
        parcel.writeInt(badgeCount);
        parcel.writeInt(version);
        parcel.writeString(createMonth);
        parcel.writeString(latestArticleId);
        parcel.writeInt(latestArticleWriteTime);
        parcel.writeString(latestPhotoId);
        parcel.writeInt(latestPhotoWriteTime);
        parcel.writeString(amIManager);
        parcel.writeString(amIMember);
        parcel.writeString(eventName);
        parcel.writeString(eventName2);
        parcel.writeString(eventName3);
        parcel.writeString(eventName4);
        parcel.writeInt(eventDate);
        parcel.writeInt(eventDate2);
        parcel.writeInt(eventDate3);
        parcel.writeInt(eventDate4);
        parcel.writeInt(eventTime);
        parcel.writeInt(eventTime2);
        parcel.writeInt(eventTime3);
        parcel.writeInt(eventTime4);
        parcel.writeString(eventLocation);
        parcel.writeString(eventLocation2);
        parcel.writeString(eventLocation3);
        parcel.writeString(eventLocation4);
        parcel.writeString(eventExpenses);
        parcel.writeString(eventExpenses2);
        parcel.writeString(eventExpenses3);
        parcel.writeString(eventExpenses4);
        parcel.writeInt(eventMaxMember);
        parcel.writeInt(eventMaxMember2);
        parcel.writeInt(eventMaxMember3);
        parcel.writeInt(eventMaxMember4);
        parcel.writeString(eventMapLatLng);
        parcel.writeString(eventMapLatLng2);
        parcel.writeString(eventMapLatLng3);
        parcel.writeString(eventMapLatLng4);
        parcel.writeInt(eventImageTime);
        parcel.writeInt(eventImageTime2);
        parcel.writeInt(eventImageTime3);
        parcel.writeInt(eventImageTime4);
        parcel.writeString(isJoinOffMoim);
        parcel.writeString(isJoinOffMoim2);
        parcel.writeString(isJoinOffMoim3);
        parcel.writeString(isJoinOffMoim4);
        parcel.writeString(didJoinChat);
        parcel.writeString(didJoinChat2);
        parcel.writeString(didJoinChat3);
        parcel.writeString(didJoinChat4);
        parcel.writeString(isPublicEvent);
        parcel.writeString(isPublicEvent2);
        parcel.writeString(isPublicEvent3);
        parcel.writeString(isPublicEvent4);
        parcel.writeString(penName);
        parcel.writeInt(dateForSort);
        parcel.writeString(hasNewArticle);
        parcel.writeString(hasNewPhoto);
        parcel.writeString(hasNewEvent);
        parcel.writeString(isNew);
        parcel.writeInt(point);
        parcel.writeString(editorPoint);
        parcel.writeInt(lastSyncTime);
        parcel.writeInt(memberCount);
        parcel.writeString(ownerId);
        parcel.writeString(ownerName);
        parcel.writeString(itemLevel);
        // The long fields are written with writeLong, and the Parcel constructor reads them back
        // with readLong at the same position.
        parcel.writeLong(lastSyncItemTime);
        parcel.writeLong(earliestEventTime);
        parcel.writeInt(originalGroupTime);
        parcel.writeInt(imageTime);
        parcel.writeInt(freeDays);
        parcel.writeString(didFreeNoti);
        // The boolean is written as 1 or 0 and read back as true only for 1.
        parcel.writeInt(isJustCreatedGroup ? 1 : 0);
        parcel.writeInt(joinTime);
        parcel.writeString(hasTogetherGroup);
        parcel.writeInt(groupType);
        parcel.writeString(local4Id);
        parcel.writeString(interest2Id);
        parcel.writeString(interest2Id2);
        parcel.writeInt(myGradeLevel);
        parcel.writeString(local3Id);
        parcel.writeString(neighborId);
        parcel.writeInt(executionTime);
        parcel.writeString(katokId);
        parcel.writeString(instaId);
        parcel.writeString(youtubeLink);
        parcel.writeInt(phoneVisitTime);
        // The two counts are written last and read last, so -1 for "not received" survives the
        // trip.
        parcel.writeInt(njemscValue);
        parcel.writeInt(newJoinMemberCount);
    }
}
