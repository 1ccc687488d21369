/*
 * Converts between the app's time values and Seoul-zone calendar dates. Three forms recur. The
 * first is milliseconds since 1970. The second is the app's own seconds, which are 1970 epoch
 * seconds minus 1,000,000,000 and come from getNowTime and getTimeFromMiliseconds. The third is
 * packed integers such as yyyymmdd and hhmm. Conversions from the app's seconds add the offset
 * back, multiply by 1000, and pass through getDateInteger or getTimeInteger, which read a Calendar
 * set to the Seoul zone. Formatting methods and three lazily created SimpleDateFormat instances
 * produce Korean display text, and a group of debug helpers renders instants and periods for logs.
 */
package com.dralevel.somoim.helper;

import com.dralevel.somoim.data.FCMyInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class FCDateHelper {

    /**
     * Unit lengths in seconds, used by getDebugPeriodString; a month is fixed at 30 days
     * (2,592,000) and a year at 365 days (31,536,000).
     */
    public static final int MINUTES_1_SECONDS = 60;
    public static final int HOURS_1_SECONDS = 3600;
    public static final int DAYS_1_SECONDS = 86400;
    public static final int WEEKS_1_SECONDS = 604800;
    public static final int MONTHS_1_SECONDS = 2592000;
    public static final int YEARS_1_SECONDS = 31536000;

    /**
     * Zone applied to every calendar and formatter in this class except the one in
     * getSDBTimeString, which formats in GMT.
     */
    static private final String KOREA_TIMEZONE = "Asia/Seoul";


    static public int getNowTime() { // 2001년 9월 9일 이후로 지난 시간 (초 단위)
        // Epoch seconds minus 1,000,000,000, narrowed to int; e.g. 1401229823295 ms gives
        // 1401229823 - 1000000000 = 401229823.
        return (int)((System.currentTimeMillis() / 1000) - 1000000000);
    }

    static public long getNowMilliseconds() {
        return System.currentTimeMillis();
    }

    static public Calendar getDefaultCalendar() {
        // Returns a fresh instance holding the current instant on each call, so callers may add to
        // or set its fields without affecting anyone else.
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(KOREA_TIMEZONE));
        return calendar;
    }

    static public int getTodayInteger() { // 오늘 날짜 정수값 표시 (EX: 20200717)
        Calendar now = getDefaultCalendar();
        // Calendar.MONTH is 0-based, hence the +1 before packing year*10000 + month*100 + day.
        return ((now.get(Calendar.YEAR) * 10000) + ((now.get(Calendar.MONTH) + 1) * 100) + now.get(Calendar.DATE));
    }

    static public int getNowTimeInteger() { // 현재 시간 정수값 표시 (EX: 1849)
        Calendar now = getDefaultCalendar();
        // Hour of day (0–23) times 100 plus minute, so midnight gives 0 and 00:05 gives 5.
        return ((now.get(Calendar.HOUR_OF_DAY) * 100) + now.get(Calendar.MINUTE));
    }

    static public int getThisWeekOfYearInteger() { // 올해의 몇 번째 주 인지 표시
        Calendar now = getDefaultCalendar();
        // The week number depends on the calendar's first-day-of-week and minimal-days settings,
        // which come from the default locale rather than the zone.
        return now.get(Calendar.WEEK_OF_YEAR);
    }

    static public int getThisYear() { // 올해 알아오기
        Calendar now = getDefaultCalendar();
        return now.get(Calendar.YEAR);
    }

    static public int getThisMonth() {
        Calendar now = getDefaultCalendar();
        // Returns the 0-based Calendar month, so January is 0, unlike getTodayInteger, which packs
        // a 1-based month.
        return now.get(Calendar.MONTH);
    }

    static public int getThisDay() {
        Calendar now = getDefaultCalendar();
        return now.get(Calendar.DATE);
    }

    static public int getThisSunday() {
        Calendar now = getDefaultCalendar();

        // Moves within the current week as bounded by the locale's first day of week; only the
        // day-of-month is returned, so the Sunday can lie in a neighbouring month.
        now.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        return now.get(Calendar.DATE);
    }

    static public int getThisWeekOfSomoim() {
        // Subtracts a fixed offset from the app's seconds and divides by 604,800 seconds per week;
        // e.g. a getNowTime value of 351954800 + 1209600 yields week 2. Integer division truncates
        // toward zero.
        return (getNowTime() - 351954800) / HOURS_1_SECONDS / 24 / 7;
    }

    static public int getDayFromToday(int addDay) {
        Calendar now = getDefaultCalendar();
        // Calendar.add carries into the month and year, so addDay may be negative or cross month
        // ends; only the day-of-month comes back.
        now.add(Calendar.DATE, addDay);
        return now.get(Calendar.DATE);
    }

    static public int getIntegerFromToday(int addDay) {
        Calendar now = getDefaultCalendar();
        // Same packing as getTodayInteger but for the shifted day; e.g. addDay = 1 on the last day
        // of a month gives the first day of the next month.
        now.add(Calendar.DATE, addDay);
        return ((now.get(Calendar.YEAR) * 10000) + ((now.get(Calendar.MONTH) + 1) * 100) + now.get(Calendar.DATE));
    }

    static public int getSundayFromThisWeek(int addWeek) {
        Calendar now = getDefaultCalendar();
        // Shifts by whole weeks first, then snaps to that week's Sunday, returning only its
        // day-of-month.
        now.add(Calendar.WEEK_OF_YEAR, addWeek);
        now.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return now.get(Calendar.DATE);
    }

    static public int getMonthFromThisMonth(int addMonth) {
        Calendar now = getDefaultCalendar();
        now.add(Calendar.MONTH, addMonth);
        // 0-based month after the shift; e.g. -1 applied in January (0) gives 11, with the year
        // rolled back inside the calendar.
        return now.get(Calendar.MONTH);
    }

    static public int getYearFromThisYear(int addYear) {
        Calendar now = getDefaultCalendar();
        now.add(Calendar.YEAR, addYear);
        return now.get(Calendar.YEAR);
    }

    static public String getDateString(int date) { // N월 M일 H시 M분 형태
        // No Locale is passed, so the AM/PM marker follows the device's default locale; date is
        // read as seconds since 1970 and widened to long before the *1000 so the product cannot
        // overflow int.
        SimpleDateFormat dateFormat = new SimpleDateFormat("M월 d일 a h:mm");
        dateFormat.setTimeZone(TimeZone.getTimeZone(KOREA_TIMEZONE));
        return dateFormat.format(new Date(((long)date) * 1000));
    }

    static public String getDateString2(int time) { // yyyy년 M월 d일 EEE요일 형태, time 은 1970년부터의 시간(초)
        // Locale.KOREA makes EEE render the Korean weekday name, to which the pattern appends 요일.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy년 M월 d일 EEE요일", Locale.KOREA);
        dateFormat.setTimeZone(TimeZone.getTimeZone(KOREA_TIMEZONE));
        return dateFormat.format(new Date(((long)time) * 1000));
    }

    static public String getBirthString(int birth) { // birth 는 19810421 같은 형태의 날짜
        // Non-positive input gives an empty string; parts are not zero-padded, so 19810421 becomes
        // 1981.4.21.
        if(birth <= 0)
            return "";
        return (birth / 10000) + "." + ((birth % 10000) / 100) + "." + (birth % 100);
    }

    static public int getJoinDate() {
        // regTime is read as the app's seconds, so the 1,000,000,000 offset is added back before
        // converting to milliseconds.
        return getDateInteger(((long)(FCMyInfo.myInfo().regTime + 1000000000)) * 1000);
    }

    // 1401229823295 => 20140528 형태로 변환
    static public int getDateInteger(long miliseconds) {
        Calendar calendar = GregorianCalendar.getInstance();
        // The instant is set first and the zone after; setTimeZone keeps the instant, so the
        // fields read below are Seoul wall-clock values.
        calendar.setTimeInMillis(miliseconds);
        calendar.setTimeZone(TimeZone.getTimeZone(KOREA_TIMEZONE));

        return (calendar.get(Calendar.YEAR) * 10000) + ((calendar.get(Calendar.MONTH) + 1) * 100) + calendar.get(Calendar.DATE);
    }

    // 소모임 시간 : 2001년 9월 9일 기준으로 지난 시간(초) 에서 yyyymmdd (int 형)
    static public int getDateInteger2(int secondsFrom2001) {
        // Reverses getNowTime's offset by adding 1,000,000,000 to reach epoch seconds, then
        // multiplies by 1000 for milliseconds.
        return getDateInteger(((long)(secondsFrom2001 + 1000000000)) * 1000);
    }

    static public int getTimeInteger(long miliseconds) {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTimeInMillis(miliseconds);
        calendar.setTimeZone(TimeZone.getTimeZone(KOREA_TIMEZONE));

        // Packs hour and minute as hhmm; e.g. 18:49 gives 1849 and 09:05 gives 905.
        return (calendar.get(Calendar.HOUR_OF_DAY) * 100) + calendar.get(Calendar.MINUTE);
    }

    static public int getTimeInteger2(int secondsFrom2001) {
        return getTimeInteger(((long)(secondsFrom2001 + 1000000000)) * 1000);
    }

    /**
     * Fresh Seoul calendar positioned at the given instant; isThisYear and isYesterday read their
     * fields from it.
     */
    static public Calendar getCalendar(long millSeconds) {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTimeInMillis(millSeconds);
        calendar.setTimeZone(TimeZone.getTimeZone(KOREA_TIMEZONE));
        return calendar;
    }

    static public String getDayOfWeek(int year, int month, int day) { // 몇 요일인지 반환 (ex: 수요일)
        return getDayOfWeek2(year, month, day) + "요일";
    }

    static public String getDayOfWeek(int yyyymmdd) { // 몇 요일인지 반환 (ex: 수요일)
        return getDayOfWeek2(yyyymmdd) + "요일";
    }

    static public String getDayOfWeek2(int yyyymmdd) { // "요일" 은 뒤에 붙지 않는다.
        // Splits the packed value; e.g. 20200717 becomes year 2020, month 7, day 17.
        return getDayOfWeek2(yyyymmdd / 10000, (yyyymmdd % 10000) / 100, yyyymmdd % 100);
    }

    static public String getDayOfWeek2(int year, int month, int day) { // "요일" 은 뒤에 붙지 않는다.
        // month arrives 1-based and is converted to GregorianCalendar's 0-based month.
        GregorianCalendar calendar = new GregorianCalendar(year, month - 1, day);
        calendar.setTimeZone(TimeZone.getTimeZone(KOREA_TIMEZONE));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so index 0 is an unused placeholder.
        return new String[]{"", "일", "월", "화", "수", "목", "금", "토"}[calendar.get(Calendar.DAY_OF_WEEK)];
    }

    static public int getCompareDate(int yyyymmdd, int addDay) { // addDay 만큼 yyyymmdd 보다 이후 날짜를 만든다.
        // The day is added to the packed value directly and corrected afterwards; e.g. 20200730 +
        // 3 = 20200733, month 7 is in the 31-day list, and day 33 > 31 becomes 20200800 + 2 =
        // 20200802.
        int compareDate = yyyymmdd + addDay;
        try {
            int year = yyyymmdd / 10000;
            int month = (yyyymmdd / 100) % 100;

            ArrayList<Integer> bigMonth = new ArrayList<>();
            bigMonth.add(1);
            bigMonth.add(3);
            bigMonth.add(5);
            bigMonth.add(7);
            bigMonth.add(8);
            bigMonth.add(10);
            bigMonth.add(12);
            // Any month not in the list is given 30 days.
            int maxDays = 30;
            if(bigMonth.contains(month))
                maxDays = 31;
            int day = compareDate % 100;
            if(day > maxDays) { // yy/mm/dd
                // December rolls into January of the next year; e.g. 20201230 + 5 gives day 35, so
                // the result is 20210100 + 4 = 20210104.
                if(month + 1 > 12) {
                    compareDate = (year + 1) * 10000 + 100;
                } else {
                    compareDate = year * 10000 + (month + 1) * 100;
                }
                // Only one roll-over into the following month is applied.
                compareDate = compareDate + (day - maxDays);
            }
        } catch(Exception e) {
            FCLog.exLog(e);
            // -1 signals that an exception was caught.
            return -1;
        }
        return compareDate;
    }

    static public int getTodayLastTime() { // 오늘 마지막 시간 알아오기
        Calendar calendar = getDefaultCalendar();
        // Calendar.MONTH stays 0-based, which matches what getMilisecondsFromDate passes to
        // Calendar.set; the milliseconds left over from now are dropped by the division in
        // getTimeFromMiliseconds.
        return getTimeFromMiliseconds(getMilisecondsFromDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23, 59, 59));
    }

    static public boolean isToday(int seconds) { // 해당 시간이 오늘 날짜 이면 true 반환
        // Both sides are Seoul yyyymmdd values, so the check is by calendar day, not by a 24-hour
        // window.
        return (getTodayInteger() == getDateInteger2(seconds));
    }

    static public boolean isTomorrow(int seconds) { // 해당 시간이 내일 날짜 이면 true 반환
        return (getIntegerFromToday(1) == getDateInteger2(seconds));
    }

    static public boolean isThisYear(long miliseconds) {
        Calendar calendar = getCalendar(miliseconds);
        int year = calendar.get(Calendar.YEAR);
        // A non-positive year field returns false before the comparison with the current Seoul
        // year.
        if(year <= 0)
            return false;

        return(year == FCDateHelper.getThisYear());
    }

    static public boolean isYesterday(long miliseconds) {
        Calendar calendar = getCalendar(miliseconds);
        int day = calendar.get(Calendar.DATE);
        if(day <= 0)
            return false;

        // Compares the instant's Seoul yyyymmdd with today shifted back one day, so month and year
        // boundaries are handled by Calendar.add.
        return(getDateInteger(miliseconds) == FCDateHelper.getIntegerFromToday(-1));
    }

    static public String getSDBTimeString() {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String dateString = dateFormat.format(new Date());
            // Z yields an offset such as +0000, making the string 24 characters long; inserting
            // ':' two characters from the end turns it into +00:00. A string of any other length
            // is returned unchanged.
            if(dateString != null && dateString.length() == 24)
                return new StringBuffer(dateString).insert(dateString.length() - 2, ":").toString();
            return dateString;
        } catch(Exception e) {
            FCLog.exLog(e);
            // null is returned when formatting throws.
            return null;
        }
    }

    static public long getMilisecondsFromDate(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute, int second) { // 시간을 1970년 1월 1일 기준으로 밀리초 단위로 변환
        Calendar calendar = getDefaultCalendar();
        // monthOfYear is 0-based, as Calendar.set expects; set does not clear the millisecond
        // field, so the current milliseconds remain in the result.
        calendar.set(year , monthOfYear, dayOfMonth, hourOfDay, minute, second);
        return calendar.getTimeInMillis();
    }

    static public int getTimeFromDate(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute, int second) { // 시간을 2001년 9월 9일 기준으로 초단위로 변환
        return getTimeFromMiliseconds(getMilisecondsFromDate(year, monthOfYear, dayOfMonth, hourOfDay, minute, second));
    }

    static public int getTimeFromMiliseconds(long miliseconds) { // 시간을 2001년 9월 9일 기준으로 초단위로 변환
        // Integer division drops the sub-second part before the offset is subtracted; e.g.
        // 1401229823295 gives 401229823.
        return (int)(miliseconds / 1000 - 1000000000);
    }

    static public int parseYear(int yyyymmdd) {
        // Non-positive values map to 0; for 20200717, parseYear gives 2020, and parseMonth and
        // parseDay give 7 and 17.
        if(yyyymmdd <= 0)
            return 0;
        return yyyymmdd / 10000;
    }

    static public int parseMonth(int yyyymmdd) {
        if(yyyymmdd <= 0)
            return 0;
        return ((yyyymmdd % 10000) / 100);
    }

    static public int parseDay(int yyyymmdd) {
        if(yyyymmdd <= 0)
            return 0;
        return (yyyymmdd % 100);
    }

    static public int parseHour(int hhmm) {
        // For an hhmm value such as 1849, parseHour gives 18 and parseMinute gives 49;
        // non-positive input gives 0.
        if(hhmm <= 0)
            return 0;
        return hhmm / 100;
    }

    static public int parseMinute(int hhmm) {
        if(hhmm <= 0)
            return 0;
        return (hhmm % 100);
    }

    // 현재 시간을 MMddHHmm 형태의 숫자로 반환
    static public long getDebugTime() {
        Calendar now = getDefaultCalendar();
        // Packs the 1-based month, day, hour and minute as MMddHHmm; e.g. month 7, day 17 at 18:49
        // gives 7171849.
        return (now.get(Calendar.MONTH) + 1) * 1000000 + now.get(Calendar.DATE) * 10000 + now.get(Calendar.HOUR_OF_DAY) * 100 + now.get(Calendar.MINUTE);
    }

    static public String getDebugTimeString(long milliseconds) { // 디버그용 시간 yyyy/M/d H:m:s
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        // Fields are Seoul time because the zone is set after the instant; nothing is zero-padded,
        // so seconds 3 past 9:05 print as 9:5:3.
        calendar.setTimeZone(TimeZone.getTimeZone(KOREA_TIMEZONE));

        return calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DATE) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
    }

    static public String getDebugPeriodString(int seconds) { // 몇 년 몇 개월 몇 일 몇 시간 몇 분 몇 초인지 형태로 반환
        int rest = 0;
        String debugString = "";
        // Units are peeled off largest first with strict comparisons, so a remainder exactly equal
        // to a unit falls to the next smaller one: 3600 gives 60분, not 1시간. E.g. 90061 gives 1일,
        // then 3661 gives 1시간, 61 gives 1분, and the last 1 gives 1초.
        if(seconds > YEARS_1_SECONDS) {
            rest = seconds / YEARS_1_SECONDS;
            seconds = seconds % YEARS_1_SECONDS;
            debugString = rest + "년";
        }
        if(seconds > MONTHS_1_SECONDS) {
            rest = seconds / MONTHS_1_SECONDS;
            seconds = seconds % MONTHS_1_SECONDS;
            if(debugString.length() > 0)
                debugString += " ";
            debugString += rest + "개월";
        }
        if(seconds > DAYS_1_SECONDS) {
            rest = seconds / DAYS_1_SECONDS;
            seconds = seconds % DAYS_1_SECONDS;
            if(debugString.length() > 0)
                debugString += " ";
            debugString += rest + "일";
        }
        if(seconds > HOURS_1_SECONDS) {
            rest = seconds / HOURS_1_SECONDS;
            seconds = seconds % HOURS_1_SECONDS;
            if(debugString.length() > 0)
                debugString += " ";
            debugString += rest + "시간";
        }
        if(seconds > MINUTES_1_SECONDS) {
            rest = seconds / MINUTES_1_SECONDS;
            seconds = seconds % MINUTES_1_SECONDS;
            if(debugString.length() > 0)
                debugString += " ";
            debugString += rest + "분";
        }
        // Zero or negative input leaves the string empty.
        if(seconds > 0) {
            if(debugString.length() > 0)
                debugString += " ";
            debugString += seconds + "초";
        }
        return debugString;
    }

    /**
     * Created on the first getSimpleTimeFormat call and reused afterwards; every caller receives
     * this same instance, so a change made by one caller is seen by all.
     */
    private static SimpleDateFormat sSimpleTimeFormat = null;
    static public SimpleDateFormat getSimpleTimeFormat() {
        if(sSimpleTimeFormat == null) {
            // ah:mm gives the Korean AM/PM marker followed by hour and minute.
            SimpleDateFormat format = new SimpleDateFormat("ah:mm", Locale.KOREA);
            format.setTimeZone(TimeZone.getTimeZone(KOREA_TIMEZONE));
            sSimpleTimeFormat = format;
        }
        return sSimpleTimeFormat;
    }

    /**
     * Same lazy shared pattern as sSimpleTimeFormat, with month and day added.
     */
    private static SimpleDateFormat sTimeFormat = null;
    static public SimpleDateFormat getTimeFormat() {
        if(sTimeFormat == null) {
            SimpleDateFormat format = new SimpleDateFormat("M월 d일 ah:mm", Locale.KOREA);
            format.setTimeZone(TimeZone.getTimeZone(KOREA_TIMEZONE));
            sTimeFormat = format;
        }
        return sTimeFormat;
    }

    /**
     * Same lazy shared pattern, with the year included.
     */
    private static SimpleDateFormat sFullTimeFormat = null;
    static public SimpleDateFormat getFullTimeFormat() {
        if(sFullTimeFormat == null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.M.d ah:mm", Locale.KOREA);
            format.setTimeZone(TimeZone.getTimeZone(KOREA_TIMEZONE));
            sFullTimeFormat = format;
        }
        return sFullTimeFormat;
    }

    static public long getMilisecondsFromTime(int hhmmss) {
        // Treats the argument as the app's seconds; it is widened to long before adding
        // 1,000,000,000 and multiplying by 1000, so neither step overflows int.
        return ((long)hhmmss + 1000000000) * 1000;
    }
}
