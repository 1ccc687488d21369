package jb;

import com.dralevel.somoim.helper.FCDateHelper;

import java.util.Calendar;

/**
 * Dates and times of the create screens, in Seoul time. A date is an int YYYYMMDD (20200717), a
 * time of day an int HHMM (1849); months count from 1.
 */
public final class TimeUtil {
    private TimeUtil() {
    }

    /** @return the current time in milliseconds since 1970 */
    public static long now() {
        return System.currentTimeMillis();
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    /** @return the current time in milliseconds, as a tag for file names */
    public static long timeTag() {
        return System.currentTimeMillis();
    }

    /** @return the current time in seconds since 2001-09-09 (Unix seconds less 1,000,000,000) */
    public static int timestamp() {
        return FCDateHelper.getNowTime();
    }

    /**
     * Called before an upload. The upload client applies the server's time offset
     * (FCApp.deviceTimeOffset) itself, so the clock needs nothing more here.
     */
    public static void syncClock() {
    }

    /** @return today as YYYYMMDD */
    public static int today() {
        return FCDateHelper.getTodayInteger();
    }

    /** @return the date days days after today, as YYYYMMDD */
    public static int daysFromToday(int days) {
        return FCDateHelper.getIntegerFromToday(days);
    }

    public static int dateAfterDays(int days) {
        return daysFromToday(days);
    }

    public static int yearOf(int date) {
        return FCDateHelper.parseYear(date);
    }

    public static int monthOf(int date) {
        return FCDateHelper.parseMonth(date);
    }

    public static int dayOf(int date) {
        return FCDateHelper.parseDay(date);
    }

    public static int year(int date) {
        return yearOf(date);
    }

    public static int month(int date) {
        return monthOf(date);
    }

    public static int day(int date) {
        return dayOf(date);
    }

    /** @return the hour of a time HHMM */
    public static int hourOf(int time) {
        return FCDateHelper.parseHour(time);
    }

    /** @return the minute of a time HHMM */
    public static int minuteOf(int time) {
        return FCDateHelper.parseMinute(time);
    }

    public static int currentYear() {
        return FCDateHelper.getThisYear();
    }

    public static int currentMonth() {
        return FCDateHelper.getThisMonth() + 1;
    }

    public static int getYear() {
        return currentYear();
    }

    public static int getMonth() {
        return currentMonth();
    }

    public static int currentHour() {
        return FCDateHelper.getDefaultCalendar().get(Calendar.HOUR_OF_DAY);
    }

    public static int currentMinute() {
        return FCDateHelper.getDefaultCalendar().get(Calendar.MINUTE);
    }

    /** @return the weekday's name without "요일", such as "수" */
    public static String weekdayName(int year, int month, int day) {
        return FCDateHelper.getDayOfWeek2(year, month, day);
    }

    public static String getWeekday(int year, int month, int day) {
        return weekdayName(year, month, day);
    }

    /** @return the weekday's name of date YYYYMMDD without "요일" */
    public static String getWeekdayOfDate(int date) {
        return FCDateHelper.getDayOfWeek2(date);
    }
}
