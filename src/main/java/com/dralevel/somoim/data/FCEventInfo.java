/*
 * Represents a scheduled group event whose date is an int yyyymmdd and whose time is an int hhmm,
 * and turns those into Korean display text. initEventDateText fills cached weekday, day and AM/PM
 * time strings, which travel with the object through the Parcel. getDisplayDateText and the
 * short-day helpers instead compute text on demand against FCDateHelper's notion of today.
 * eventMapLatLng holds either coordinates or a URL, so hasMap/getMapInfo and hasMapUrl/getMapUrl
 * read the same field two ways, and events can be sorted by date then time or converted into an
 * FCNGArticle.
 */
package com.dralevel.somoim.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCUrlHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class FCEventInfo extends FCBaseData implements Parcelable, Cloneable {




    /**
     * 생성자
     */
    public FCEventInfo() {

    }







    /**
     * 이벤트아이디(모임아이디 + 날짜 + 시간) 형식인지 확인
     */
    public static boolean isEventId(String id)
    {
        if(id == null)
            return false;
        // Only ids longer than 40 characters count as event ids; null and any id of 40 or fewer
        // characters give false.
        if(id.length() > 40)  // 값이 있을 경우
        {
            return true;
        }
        return false;
    }


    public void initEventDateText()
    {
        try {
            // The three display strings are reset first, so a zero or negative eventDate, or an
            // exception, leaves them empty rather than stale.
            this.eventDateYoil = "";
            this.eventDateDayText = "";
            this.eventTimeText = "";

            if (this.eventDate > 0) {
                String[] arrYoil = {"", "일요일", "월요일", "화요일", "수요일", "목요일", "금요일", "토요일"};

                // Splits yyyymmdd by division: /10000 is the year, the middle two digits are the
                // month and %100 is the day; GregorianCalendar takes a zero-based month, hence
                // month - 1.
                int year = eventDate / 10000;
                int month = (eventDate % 10000) / 100;
                int date = (eventDate % 100);
                GregorianCalendar calendar = new GregorianCalendar(year, month - 1, date);
                TimeZone timeZone = TimeZone.getTimeZone("Asia/Seoul");
                calendar.setTimeZone(timeZone);

                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), which is why arrYoil has an
                // empty slot at index 0.
                int indexYoil = calendar.get(Calendar.DAY_OF_WEEK);
                this.eventDateYoil = arrYoil[indexYoil];
                this.eventDateDayText = Integer.toString(date);

                // Converts 24-hour hhmm to zero-padded 12-hour text: 1330 gives hh 13 and mm 30,
                // then "오후 01:30"; 1200 stays "오후 12:00"; 905 gives "오전 09:05".
                int hh = eventTime / 100;
                int mm = eventTime % 100;
                String ampm = "오전";
                if (hh >= 12) {
                    ampm = "오후";
                }
                if (hh > 12) {
                    hh -= 12;
                }
                this.eventTimeText = ampm + " " + (hh < 10 ? "0" : "") + hh + ":" + (mm < 10 ? "0" : "") + mm;
            }
        }
        catch(Exception ex)
        {
            FCLog.exLog(ex);
        }
    }

    public String getDisplayDateText()
    {
        try {
            // Same split as initEventDateText but the hour is not zero-padded, so 1330 ends in "오후
            // 1:30"; any exception is logged and an empty string returned.
            int y = eventDate / 10000;
            int m = (eventDate % 10000) / 100;
            int d = (eventDate % 100);
            String yoil = FCDateHelper.getDayOfWeek2(eventDate);
            int hh = eventTime / 100;
            int mm = eventTime % 100;
            String apm = "오전";
            if ( hh >= 12 ) {
                apm = "오후";
            }
            if ( hh > 12 ) {
                hh -= 12;
            }

            return y + "/" + m + "/" + d + "(" + yoil + ") " + apm + " " + hh + ":" + (mm < 10? "0":"") + mm;

        }
        catch(Exception ex)
        {
            FCLog.exLog(ex);
        }
        return "";
    }

    public boolean hasMap()
    {
        return FCNaverInfo.isValidLatLng(this.eventMapLatLng);
    }

    public FCNaverInfo getMapInfo()
    {
        // Builds an FCNaverInfo whatever eventMapLatLng holds; parsing is left to
        // FCNaverInfo.parseMapLatLng.
        FCNaverInfo mapInfo = new FCNaverInfo();
        mapInfo.title = this.eventLocation;
        mapInfo.parseMapLatLng(this.eventMapLatLng);
        return mapInfo;
    }

    public boolean hasMapUrl()
    {
        return FCUrlHelper.isURL(this.eventMapLatLng);
    }

    public String getMapUrl()
    {
        // Returns the same field that hasMap treats as coordinates, so it holds a URL only when
        // hasMapUrl is true.
        return this.eventMapLatLng;
    }

    public void setMapUrl(String url)
    {
        this.eventMapLatLng = url;
    }


    public FCNGArticle toNGArticle()
    {
        // Copies the event's name, location, map field and expenses into a new article with a
        // fixed board id and an ngLocation3Id of "N"; other article fields keep their defaults.
        FCNGArticle a = new FCNGArticle();
        a.boardId = "board002";
        a.ngLocation3Id = "N";
        a.articleTitle = this.eventName;
        a.lessonLocation = this.eventLocation;
        a.mapLatLng = this.eventMapLatLng;
        a.lessonPrice = this.eventExpenses;
        return a;
    }


    /**
     * 이벤트아이디 설정
     * @param groupId  ------ 모임아이디
     * @param eventDate -- 이벤트날짜
     * @param eventTime -- 이벤트시간
     */
    public static String createEventId(String groupId, int eventDate, int eventTime)
    {
        // Plain concatenation with no padding, so an eventTime of 930 contributes "930" while 1930
        // contributes "1930", and the id length varies with the time.
        return groupId + eventDate + eventTime;
    }


    public String getShortDayText()
    {
        // Checks today, tomorrow and the day after in that order, falling back to just the day
        // number of eventDate.
        if(this.isStartToday())
        {
            return "오늘";
        }
        else
        if(this.isStartTomorrow())
        {
            return "내일";
        }
        else
        if(this.isStartAfterTomorrow())
        {
            return "모레";
        }

        return (FCDateHelper.parseDay(this.eventDate) + "");
    }

    public String getShortDayText2()
    {
        if(this.isStartToday())
        {
            return "오늘";
        }
        else
        if(this.isStartTomorrow())
        {
            return "내일";
        }
        else
        if(this.isStartAfterTomorrow())
        {
            return "모레";
        }

        // Unlike getShortDayText, the fallback includes the month, as month/day.
        return (FCDateHelper.parseMonth(this.eventDate) + "/" + FCDateHelper.parseDay(this.eventDate));
    }

    public float getShortDayTextSize()
    {
        if(this.isStartToday() || this.isStartTomorrow() || this.isStartAfterTomorrow())
        {
            // Word labels get 21f and numeric dates 29f.
            return 21f;
        }
        return 29f;
    }

    public int getShortDayMargin()
    {
        if(this.isStartToday() || this.isStartTomorrow() || this.isStartAfterTomorrow())
        {
            // Returns a dimension resource id, not a pixel value; callers must resolve it through
            // resources.
            return R.dimen.dp_9;
        }
        return R.dimen.dp_4;
    }

    public static String getShortDateText(int date)
    {
        // Same today, tomorrow and day-after checks as the instance methods but on a passed
        // yyyymmdd int; otherwise month/day plus the weekday from FCDateHelper.
        if(date == FCDateHelper.getTodayInteger())
        {
            return "오늘";
        }
        else
        if(date == FCDateHelper.getIntegerFromToday(1))
        {
            return "내일";
        }
        else
        if(date == FCDateHelper.getIntegerFromToday(2))
        {
            return "모레";
        }

        int y = FCDateHelper.parseYear(date);
        int m = FCDateHelper.parseMonth(date);
        int d = FCDateHelper.parseDay(date);

        return m + "/" + d + " " + FCDateHelper.getDayOfWeek2(y, m, d);
    }

    public boolean isStartToday()
    {
        // Exact int equality, so it matches only when FCDateHelper encodes today the same way as
        // eventDate.
        return this.eventDate == FCDateHelper.getTodayInteger();
    }

    public boolean isStartTomorrow()
    {
        return this.eventDate == FCDateHelper.getIntegerFromToday(1);
    }

    public boolean isStartAfterTomorrow()
    {
        return this.eventDate == FCDateHelper.getIntegerFromToday(2);
    }

    public static void sortForEventDate(ArrayList<FCEventInfo> array)
    {
        try {
            // Null lists and lists of fewer than two elements are left as they are; exceptions
            // from sorting are logged, not thrown.
            if (array != null && array.size() >= 2) {
                Collections.sort(array, comparatorForEventDate);
            }
        }
        catch(Exception ex)
        {
            FCLog.exLog(ex);
        }
    }

    private static final Comparator<FCEventInfo> comparatorForEventDate = new Comparator<FCEventInfo>() {
        @Override
        public int compare(FCEventInfo e1, FCEventInfo e2) {
            // Orders ascending by eventDate, then by eventTime within one date; the date branch
            // returns -1 or 1 directly because equal dates never reach it.
            if(e1.eventDate != e2.eventDate) {
                return e1.eventDate <= e2.eventDate ? -1 : 1;
            }
            return Integer.compare(e1.eventTime, e2.eventTime);
        }
    };


    //--------------------------------------------------------------------
    // for Parcelable : START

    public FCEventInfo(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        // Reads 15 fields in the order writeToParcel writes them, including the cached display
        // strings, so a received copy needs no initEventDateText call.
        eventId = in.readString ();
        groupId = in.readString ();
        eventName = in.readString ();
        eventDate = in.readInt ();
        eventTime = in.readInt ();
        eventLocation = in.readString();
        eventExpenses = in.readString();
        eventMemberCount = in.readInt();
        eventMaxMember = in.readInt();
        eventNum = in.readInt();
        badgeCount = in.readInt();
        eventDateYoil = in.readString();
        eventDateDayText = in.readString();
        eventTimeText = in.readString();
        eventMapLatLng = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventId);
        dest.writeString(groupId);
        dest.writeString(eventName);
        dest.writeInt(eventDate);
        dest.writeInt(eventTime);
        dest.writeString(eventLocation);
        dest.writeString(eventExpenses);
        dest.writeInt(eventMemberCount);
        dest.writeInt(eventMaxMember);
        dest.writeInt(eventNum);
        dest.writeInt(badgeCount);
        dest.writeString(eventDateYoil);
        dest.writeString(eventDateDayText);
        dest.writeString(eventTimeText);
        dest.writeString(eventMapLatLng);
    }

    public static final Parcelable.Creator<FCEventInfo> CREATOR = new Parcelable.Creator<FCEventInfo>() {
        public FCEventInfo createFromParcel(Parcel in) {
            return new FCEventInfo(in);
        }

        public FCEventInfo[] newArray(int size) {
            return new FCEventInfo[size];
        }
    };
    // for Parcelable : END
    //--------------------------------------------------------------------


    public FCEventInfo clone() throws CloneNotSupportedException {
        return (FCEventInfo)super.clone();
    }


    @Override
    public String toString() {
        String result = "";
        // The cached display strings are not included.
        result += ", eventId = " + eventId;
        result += ", groupId = " + groupId;
        result += ", eventName = " + eventName;
        result += ", eventDate = " + eventDate;
        result += ", eventTime = " + eventTime;
        result += ", eventLocation = " + eventLocation;
        result += ", eventExpenses = " + eventExpenses;
        result += ", eventMemberCount = " + eventMemberCount;
        result += ", eventMaxMember = " + eventMaxMember;
        result += ", eventNum = " + eventNum;
        result += ", badgeCount = " + badgeCount;
        result += ", eventMapLatLng = " + eventMapLatLng;

        return result;
    }



    public String eventId;               // 이벤트아이디 (모임아이디 + 날짜 + 시간)
    public String groupId;               // 모임아이디
    public String eventName;             // 이벤트명
    public int eventDate;                // 개최일 yyyymmdd
    public int eventTime;                // 개최시간 hhmm
    public String eventLocation;         // 개최위치
    public String eventExpenses;         // 비용
    public int eventMemberCount;         // 멤버수
    public int eventMaxMember;           // 최대참석멤버

    public int eventNum;                 // 이벤트 번호
    public int badgeCount;               // 배지 수
    public String eventDateYoil;         // 개최일 요일 (일요일 ~ 토요일)
    public String eventDateDayText;      // 개최일 일자 (29)
    public String eventTimeText;         // 오전/오후 시간 (오후 01:11)
    public String eventMapLatLng;        // 지도(위도,경도) 또는 지도 URL
}
