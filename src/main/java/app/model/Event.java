/*
 * Holds one event's fields as public, mutable state and turns them into display labels, a list
 * order and transport forms. Data comes in through readFromJson, which pulls whole keys from an
 * org.json object, or through readJsonField, which is called once per field name with a streaming
 * reader. Several server keys land in the same field, so whichever is applied last wins. The label
 * methods read eventDate, whose last four digits are month and day, and eventTime as HHmm;
 * fillDateFields caches derived text in dayOfWeek, dayOfMonth and timeText. writeToParcel fixes
 * the field order that CREATOR must read back, and toBoardArticle copies a subset of fields into a
 * board article.
 */
package app.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonReader;
import com.fasterxml.jackson.core.JsonToken;
import app.sorting.EntryComparator;
import com.amplifyframework.util.a_2;
import app.parcel.ParcelCreatorFactory;
import app.check.MiscUtils;
import app.text.Utils;
import app.util.SomoimUtil;
import com.dralevel.somoim.helper.FCLog;
import app.text.StringFormatter;

public final class Event extends MiscUtils implements Parcelable, Cloneable {
    /**
     * sortList uses this one shared static comparator for every sort.
     */
    public static final EntryComparator eventOrder = new EntryComparator(7);
    public static final a_2 valueFormatter = new a_2(3);
    /**
     * Android finds this static field by name to rebuild an Event from a Parcel; it has to read
     * values in exactly the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<Event> CREATOR = new ParcelCreatorFactory(17);
    /**
     * This field and the next two are set only by fillDateFields and are carried through the
     * parcel, so they keep the last computed text until fillDateFields runs again.
     */
    public String dayOfWeek;
    public String dayOfMonth;
    public String timeText;
    public int lastChatTime;
    public String lastMessage;
    /**
     * Raw list of GroupMember entries built only from the "attendee_ids" array in readJsonField.
     * writeToParcel does not write it, so a parceled copy comes back without it. toString shows
     * only its size.
     */
    public ArrayList attendees;
    public String eventOrigin;
    public String status;
    public int articleWriteTime;
    /**
     * Set from "id", "eid" or "event_id". readFromJson applies them in that order, so "event_id"
     * wins when several are present.
     */
    public String eventId;
    public String groupId;
    public String eventName;
    /**
     * Date as an int whose last four digits are month and day, e.g. 250314 for March 14.
     * fillDateFields treats 0 or less as no date.
     */
    public int eventDate;
    /**
     * Time of day as HHmm, e.g. 1905 for 19:05.
     */
    public int eventTime;
    public String eventLocation;
    public String eventExpenses;
    /**
     * Filled from the "attending_count" key.
     */
    public int eventMemberCount;
    public int replyCount;
    public String myCommentPush;
    public int eventMaxMember;
    public int eventNum;
    public int badgeCount;
    public String eventMapLatLng;
    public int eventImageTime;
    public String isPublicEvent;

    /**
     * Joins the three parts with no separator, so prefix "p", day 250314 and time 1905 give
     * "p2503141905".
     */
    public static String concatKey(String prefix, int day, int time) { return prefix + day + time; }
    /**
     * Storage names of an event image under its key (concatKey): the small thumbnail key + "s1"
     * (the name ImageRequest.createEventImage loads), the resized copies key + "t1", "n1" and
     * "m1" from smallest to biggest, and the full-size image key + "1".
     */
    public static String getThumbnailPath(String key) { return key + "s1"; }
    public static String getSmallPath(String key) { return key + "t1"; }
    public static String getMediumPath(String key) { return key + "n1"; }
    public static String getBigPath(String key) { return key + "m1"; }
    public static String getLargePath(String key) { return key + "1"; }
    /**
     * Gives the relative label for today, tomorrow and the day after; any other date becomes
     * "month/day weekday", e.g. 250314 gives "3/14 " followed by the weekday from SomoimUtil.
     */
    public static String dayLabel(int eventDate) {
        if (eventDate == SomoimUtil.getTodayYymmdd()) return "오늘";
        if (eventDate == SomoimUtil.addDaysYymmdd(1)) return "내일";
        if (eventDate == SomoimUtil.addDaysYymmdd(2)) return "모레";
        // Only reached for dates past the day after tomorrow. The year is passed on because the
        // weekday depends on it.
        int year = SomoimUtil.yymmddToYear(eventDate);
        int month = SomoimUtil.yymmddToMonth(eventDate);
        int day = SomoimUtil.getLastTwoDigits(eventDate);
        return month + "/" + day + " " + SomoimUtil.getKoreanWeekday(year, month, day);
    }
    /**
     * Splits HHmm by 100, so 1905 gives hour 19 and minute 5. Minutes of 10 or more print as they
     * are; smaller ones go through Utils.concatIntString(minute, "0"). The hour is never padded,
     * so 905 starts with "9:".
     */
    public static String formatTime(int timeHHmm) {
        int hour = timeHHmm / 100;
        int minute = timeHHmm % 100;
        return hour + ":" + (minute >= 10 ? Integer.toString(minute) : Utils.concatIntString(minute, "0"));
    }
    /**
     * Null counts as short. The limit is strict: 40 characters is short and 41 is long.
     */
    public static boolean isLongText(String text) { return text != null && text.length() > 40; }
    public static void sortList(ArrayList eventList) {
        try {
            // Lists that are null or hold fewer than two events are left as they are; otherwise
            // the list is sorted in place with eventOrder.
            if (eventList != null && eventList.size() >= 2) {
                Collections.sort(eventList, eventOrder);
                return;
            }
        } catch (Exception e) {
            // Comparator or cast failures are logged and swallowed, so callers never see an
            // exception from sorting.
            FCLog.exLog(e);
        }
    }
    /**
     * Same call as clone(), but typed as Event; both go through the superclass clone.
     */
    public final Event copyEvent() throws CloneNotSupportedException { return (Event) super.clone(); }
    public final String shortDateLabel() {
        try {
            int d = this.eventDate;
            // Month is the hundreds part of the last four digits and day is the last two, neither
            // padded. For example, 250314 gives "3/14(", the weekday from SomoimUtil, then ")".
            // Any exception is logged and "" is returned.
            return (d % 10000 / 100) + "/" + (d % 100) + "(" + SomoimUtil.getKoreanWeekdayOf(d) + ")";
        } catch (Exception e) {
            FCLog.exLog(e);
            return "";
        }
    }
    /**
     * Date 250314 with time 1905 yields "3.14(weekday) " followed by SomoimUtil.formatTimeKey(19,
     * 5); failures are logged and yield "".
     */
    public final String fullDateLabel() {
        try {
            int d = this.eventDate;
            int month = d % 10000 / 100;
            int day = d % 100;
            String weekday = SomoimUtil.getKoreanWeekdayOf(d);
            int t = this.eventTime;
            return month + "." + day + "(" + weekday + ") " + SomoimUtil.formatTimeKey(t / 100, t % 100);
        } catch (Exception e) {
            FCLog.exLog(e);
            return "";
        }
    }
    /**
     * Checks today, tomorrow and the day after, in that order. Any other date falls back to just
     * the day of month, e.g. 250314 gives "14".
     */
    public final String dayStatusLabel() {
        if (this.isToday()) return "오늘";
        if (this.isTomorrow()) return "내일";
        if (this.isDayAfterTomorrow()) return "모레";
        return SomoimUtil.getLastTwoDigits(this.eventDate) + "";
    }
    /**
     * Today shows the relative label instead of "D-0"; other dates show "D-" plus whatever
     * SomoimUtil.daysUntilYymmdd returns.
     */
    public final String dDayLabel() {
        if (this.isToday()) return "오늘";
        int diff = SomoimUtil.daysUntilYymmdd(this.eventDate);
        return "D-" + diff;
    }
    public final void fillDateFields() {
        try {
            // Cleared first so that a date of 0 or less leaves blanks rather than text from an
            // earlier date; a failure partway through leaves the later fields blank.
            this.dayOfWeek = "";
            this.dayOfMonth = "";
            this.timeText = "";
            if (this.eventDate > 0) {
                int dateInt = this.eventDate;
                // The year is everything above the last four digits.
                int year = dateInt / 10000;
                int month = (dateInt % 10000) / 100;
                int day = dateInt % 100;
                // GregorianCalendar months are zero-based, hence month - 1.
                GregorianCalendar cal = new GregorianCalendar(year, month - 1, day);
                cal.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
                // Index 0 is a blank slot because field 7 is Calendar.DAY_OF_WEEK, which runs from
                // 1 for Sunday to 7 for Saturday.
                String[] weekNames = new String[]{"", "일요일", "월요일", "화요일", "수요일", "목요일", "금요일", "토요일"};
                this.dayOfWeek = weekNames[cal.get(7)];
                this.dayOfMonth = Integer.toString(day);
                int timeInt = this.eventTime;
                int ampmHour = timeInt / 100;
                int minute = timeInt % 100;
                // Noon and later count as PM, and only hours above 12 lose 12. So 1905 gives the
                // PM label with "07:05", 1200 gives PM with "12:00", and 0030 gives AM with
                // "00:30".
                String ampm = ampmHour >= 12 ? "오후" : "오전";
                if (ampmHour > 12) ampmHour -= 12;
                String hourStr = (ampmHour < 10 ? "0" : "") + ampmHour;
                String minStr = (minute < 10 ? "0" : "") + minute;
                this.timeText = ampm + " " + hourStr + ":" + minStr;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    /**
     * Each key is read only when it is present and not JSON null, so absent keys keep the current
     * value and one Event can be updated from partial objects. getInt throws JSONException when a
     * value is not numeric, which skips every key after it. "attendee_ids" is not handled here.
     */
    public final void readFromJson(JSONObject json, ContentValues target) throws JSONException {
        if (!json.isNull("id")) this.eventId = json.getString("id");
        // Overwrites a value taken from "id". "event_id" is applied further down, so it takes
        // priority over both.
        if (!json.isNull("eid")) this.eventId = json.getString("eid");
        if (!json.isNull("gid")) this.groupId = json.getString("gid");
        if (!json.isNull("en")) this.eventName = json.getString("en");
        if (!json.isNull("e_d")) this.eventDate = json.getInt("e_d");
        if (!json.isNull("e_t")) this.eventTime = json.getInt("e_t");
        if (!json.isNull("el")) this.eventLocation = json.getString("el");
        if (!json.isNull("ee")) this.eventExpenses = json.getString("ee");
        if (!json.isNull("emm")) this.eventMaxMember = json.getInt("emm");
        if (!json.isNull("emap")) this.eventMapLatLng = json.getString("emap");
        if (!json.isNull("eim_t")) this.eventImageTime = json.getInt("eim_t");
        if (!json.isNull("ipe")) this.isPublicEvent = json.getString("ipe");
        if (!json.isNull("event_id")) this.eventId = json.getString("event_id");
        if (!json.isNull("article_w_t")) this.articleWriteTime = json.getInt("article_w_t");
        if (!json.isNull("attending_count")) this.eventMemberCount = json.getInt("attending_count");
        if (!json.isNull("reply_count")) this.replyCount = json.getInt("reply_count");
        if (!json.isNull("my_comment_push")) this.myCommentPush = json.getString("my_comment_push");
        if (!json.isNull("event_origin")) this.eventOrigin = json.getString("event_origin");
        if (!json.isNull("status")) this.status = json.getString("status");
    }
    /**
     * This check and the next two ask SomoimUtil for the reference date on every call, so the
     * results follow the current day.
     */
    public final boolean isDayAfterTomorrow() { return this.eventDate == SomoimUtil.addDaysYymmdd(2); }
    public final boolean isToday() { return this.eventDate == SomoimUtil.getTodayYymmdd(); }
    public final boolean isTomorrow() { return this.eventDate == SomoimUtil.addDaysYymmdd(1); }
    /**
     * Maps name to title, location to lessonLoc, map to mapLatLng and expenses to lessonPrice.
     * boardId and ngLocation3Id get fixed values, and every other article field stays at the
     * Article3 default.
     */
    public final Article3 toBoardArticle() {
        Article3 article = new Article3();
        article.boardId = "board002";
        article.ngLocation3Id = "N";
        article.articleTitle = this.eventName;
        article.lessonLoc = this.eventLocation;
        article.mapLatLng = this.eventMapLatLng;
        article.lessonPrice = this.eventExpenses;
        return article;
    }
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (Event) super.clone();
    }
    @Override
    public final int describeContents() { return 0; }
    @Override
    public final String toString() {
        StringBuilder builder = StringFormatter.builderOf(StringFormatter.builderOf(StringFormatter.builderOf(
                StringFormatter.builderOf(StringFormatter.builderOf(StringFormatter.builderOf(StringFormatter.builderOf(
                StringFormatter.builderOf(StringFormatter.builderOf(StringFormatter.builderOf("(eventId: "
                + this.eventId, ", groupId: ").append(this.groupId).toString(), ", eventName: ").append(this.eventName)
                .toString(), ", eventDate: ").append(this.eventDate).toString(), ", eventTime: ").append(this.eventTime)
                .toString(), ", eventLocation: ").append(this.eventLocation).toString(), ", eventExpenses: ")
                .append(this.eventExpenses).toString(), ", eventMemberCount: ").append(this.eventMemberCount).toString(),
                ", replyCount: ").append(this.replyCount).toString(), ", eventMaxMember: ").append(this.eventMaxMember)
                .toString(), ", jms: ");
        ArrayList list = this.attendees;
        return StringFormatter.builderOf(StringFormatter.builderOf(StringFormatter.builderOf(
                StringFormatter.builderOf(StringFormatter.builderOf(StringFormatter.builderOf(StringFormatter.builderOf(
                StringFormatter.builderOf(StringFormatter.builderOf(StringFormatter.builderOf(
                StringFormatter.appendIntAndText(builder, list != null ? list.size() : 0, "명"), ", eventNum: ")
                .append(this.eventNum).toString(), ", badgeCount: ").append(this.badgeCount).toString(),
                ", eventMapLatLng: ").append(this.eventMapLatLng).toString(), ", eventImageTime: ")
                .append(this.eventImageTime).toString(), ", isPublicEvent: ").append(this.isPublicEvent).toString(),
                ", eventOrigin: ").append(this.eventOrigin).toString(), ", status: ").append(this.status).toString(),
                ", articleWriteTime: ").append(this.articleWriteTime).toString(), ", lastChatTime: ")
                .append(this.lastChatTime).toString(), ", lastMessage: ").append(this.lastMessage).toString()
                .concat(")");
    }
    @Override
    public final void readJsonField(JsonReader reader, String fieldName) {
        try {
            if (fieldName.equals("id")) {
                this.eventId = reader.getText();
            } else {
                if (fieldName.equals("eid")) {
                    this.eventId = reader.getText();
                } else {
                    if (fieldName.equals("gid")) {
                        this.groupId = reader.getText();
                    } else {
                        if (fieldName.equals("en")) {
                            this.eventName = reader.getText();
                        } else {
                            if (fieldName.equals("e_d")) {
                                this.eventDate = reader.getIntValue();
                            } else {
                                if (fieldName.equals("e_t")) {
                                    this.eventTime = reader.getIntValue();
                                } else {
                                    if (fieldName.equals("el")) {
                                        this.eventLocation = reader.getText();
                                    } else {
                                        if (fieldName.equals("ee")) {
                                            this.eventExpenses = reader.getText();
                                        } else {
                                            if (fieldName.equals("emm")) {
                                                this.eventMaxMember = reader.getIntValue();
                                            } else {
                                                if (fieldName.equals("emap")) {
                                                    this.eventMapLatLng = reader.getText();
                                                } else {
                                                    if (fieldName.equals("eim_t")) {
                                                        this.eventImageTime = reader.getIntValue();
                                                    } else {
                                                        if (fieldName.equals("ipe")) {
                                                            this.isPublicEvent = reader.getText();
                                                        } else {
                                                            if (fieldName.equals("event_id")) {
                                                                this.eventId = reader.getText();
                                                            } else {
                                                                if (fieldName.equals("article_w_t")) {
                                                                    this.articleWriteTime = reader.getIntValue();
                                                                } else {
                                                                    if (fieldName.equals("attending_count")) {
                                                                        this.eventMemberCount = reader.getIntValue();
                                                                    } else {
                                                                        if (fieldName.equals("reply_count")) {
                                                                            this.replyCount = reader.getIntValue();
                                                                        } else {
                                                                            if (fieldName.equals("my_comment_push")) {
                                                                                this.myCommentPush = reader.getText();
                                                                            } else {
                                                                                if (fieldName.equals("event_origin")) {
                                                                                    this.eventOrigin = reader.getText();
                                                                                } else {
                                                                                    if (fieldName.equals("status")) {
                                                                                        this.status = reader.getText();
                                                                                    } else {
                                                                                        if (fieldName.equals("attendee_ids")) {
                                                                                            // The list is replaced even when the value is not an
                                                                                            // array; in that case it stays empty.
                                                                                            this.attendees = new ArrayList<>();
                                                                                            JsonToken token = reader.currentToken;
                                                                                            if (token == JsonToken.START_ARRAY) {
                                                                                                // Each pass advances one token and adds a
                                                                                                // GroupMember whose memberId is that token's text,
                                                                                                // stopping once END_ARRAY is reached. For example,
                                                                                                // ["a","b"] adds members "a" and "b" and then
                                                                                                // returns on the closing bracket.
                                                                                                while (true) {
                                                                                                    JsonToken endArray = JsonToken.END_ARRAY;
                                                                                                    if (token == endArray) {
                                                                                                        return;
                                                                                                    }
                                                                                                    token = reader.nextToken();
                                                                                                    if (reader.currentToken != endArray) {
                                                                                                        GroupMember g = new GroupMember();
                                                                                                        g.memberId = reader.getText();
                                                                                                        this.attendees.add(g);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format, and CREATOR must read the same values in the same
        // order, so a new field goes in both places at the same position.
        dest.writeString(this.eventId);
        dest.writeString(this.groupId);
        dest.writeString(this.eventName);
        dest.writeInt(this.eventDate);
        dest.writeInt(this.eventTime);
        dest.writeString(this.eventLocation);
        dest.writeString(this.eventExpenses);
        dest.writeInt(this.eventMemberCount);
        dest.writeInt(this.eventMaxMember);
        dest.writeInt(this.eventNum);
        dest.writeInt(this.badgeCount);
        dest.writeString(this.dayOfWeek);
        dest.writeString(this.dayOfMonth);
        dest.writeString(this.timeText);
        dest.writeString(this.eventMapLatLng);
        dest.writeInt(this.eventImageTime);
        dest.writeInt(this.lastChatTime);
        dest.writeString(this.lastMessage);
        dest.writeString(this.isPublicEvent);
        dest.writeInt(this.articleWriteTime);
        dest.writeString(this.eventOrigin);
        dest.writeString(this.status);
        dest.writeInt(this.replyCount);
        dest.writeString(this.myCommentPush);
    }
}
