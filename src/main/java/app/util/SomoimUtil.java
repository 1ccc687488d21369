package app.util;

import app.base.ToolbarActivity;
import app.check.MiscUtils;
import app.core.AppContext;
import app.db.EmoticonDatabase;
import app.db.EmoticonTitleDatabase;
import app.db.GroupChatsDb;
import app.db.GroupInfoHelper;
import app.db.GroupMembersDbHelper;
import app.db.InterestDbHelper;
import app.db.InterestDbHelper2;
import app.db.ItemOwnersDb;
import app.db.MemberInterestHelper;
import app.db.MyInfoDbHelper;
import app.db.PrivateChatNotificationDatabase;
import app.db.RecvInvitesDbHelper;
import app.db.TodayCommentDbHelper;
import app.analytics.ShowReviewDialogTask;
import app.model.AppConfig;
import app.model.Comment;
import app.model.Emoticon;
import app.model.EmoticonTitle;
import app.model.Event;
import app.model.GroupMember;
import app.model.Interest;
import app.model.Interest2;
import app.model.InterestItem;
import app.model.LocationDetail;
import app.model.GroupEvent;
import app.model.MoimGroup;
import app.model.MessageRecord;
import app.model.Region;
import app.model.UserInfo;
import app.net.ApiClient;
import app.strings.StringUtil;
import com.dralevel.somoim.helper.FCLog;
import parser.ListResponseHandler;
import parser.ListResponseParser;
import app.handlers.ProfileTabFragment;
import app.handlers.DrariRexFragment;
import app.text.StringFormatter;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;
import com.dralevel.somoim.ui.FCStoreTodayEventActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCTabProfileActivity;
import com.dralevel.somoim.ui.backup.FCTabHomeActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.SizeF;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONObject;
import androidx.fragment.app.FragmentActivity;
import app.db.TodayEventInfosHelper;
import java.util.Comparator;
import app.db.KeepGroupDbHelper;
import app.db.KeepGroupEventsDb;
import app.db.PrivateChatDatabase;
import app.model.Article;
import app.model.ItemList;
import app.model.ObjectRef;
import com.dralevel.somoim.helper.FCAppReviewHelper;
import com.dralevel.somoim.helper.FCInterestHelper;

/**
 * Abstract and made up only of static members, so the helpers are called on the class and no
 * instance is ever needed.
 */
public abstract class SomoimUtil
{
    /**
     * Lazily filled by getCachedGroupList with group_id and group_time only; null means "read
     * again on next use".
     */
    public static ArrayList cachedGroups;
    /**
     * Only reset by cleanup in the code shown; it is never filled here.
     */
    public static ArrayList cachedItems;
    /**
     * Set the first time showReviewRequest runs and never cleared here, so the review dialog is
     * offered at most once per process.
     */
    public static boolean isReviewRequestShown;
    public static SimpleDateFormat dateFormatDot;
    public static SimpleDateFormat dateFormatKorean;
    public static SimpleDateFormat dateTimeFormat;
    /**
     * Read and cleared by sendNotificationBroadcast, which picks broadcast type 201 while it is
     * true and type 202 otherwise.
     */
    public static boolean hasNewNotification;

    /**
     * The class lock makes the null check and the query one step, so two threads cannot both run
     * the query; the three invalidators are synchronized on the same lock so they cannot null the
     * field in the middle of this.
     */
    public static synchronized ArrayList getCachedGroupList() {
        if (cachedGroups == null) {
            cachedGroups = GroupInfoHelper.getInstance().queryGroups("SELECT group_id, group_time FROM group_infos", null, true);
        }
        return cachedGroups;
    }

    /**
     * Adds up file lengths and recurses into each subdirectory, so the total covers the whole tree
     * below path. Any exception, including one from a directory that cannot be listed, is logged
     * and the size counted so far is returned.
     */
    public static long folderSize(String path) {
        long totalSize = 0;
        try {
            File dir = new File(path);
            File [] files = dir.listFiles();
            for (File file : files) {
                if (file.isFile()) {
                    totalSize += file.length();
                } else {
                    totalSize += folderSize(file.getPath());
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return totalSize;
    }

    /**
     * Deletes only plain files directly inside path (no recursion) whose name is one of matchList.
     * The list is turned into a map first, so each name test is a hash lookup instead of a scan of
     * the list. An empty list returns before the directory is even listed.
     */
    public static void deleteCachedImages(String path, ArrayList matchList) {
        if (matchList.size() == 0)
            return;

        try {
            HashMap matchMap = listToMap(matchList);
            File dir = new File(path);
            File [] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    String filename = file.getName();
                    if (file.isFile() && filename != null && matchMap.get(filename) != null) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Only files are removed; subdirectories and their contents stay.
     */
    public static void deleteFilesInDir(String path) {
        try {
            File dir = new File(path);
            File [] files = dir.listFiles();
            for (File file : files) {
                if (file.isFile())
                    file.delete();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Used as a set: every string becomes a key with "" as its value, so callers test membership
     * with get(name) != null. A null list gives an empty map, and duplicate strings collapse to
     * one key.
     */
    public static HashMap listToMap(ArrayList strList) {
        HashMap map = new HashMap();
        if (strList != null) {
            for (Object str : strList) {
                map.put((String) str, "");
            }
        }
        return map;
    }

    /**
     * A freeDays of 99 with a group time on an earlier day counts as expired unless the group has
     * an owner id. Otherwise freeDays is capped at 45 days; -1 means never expired, and a group
     * with an owner id never expires. Example: freeDays 10 gives 864000 seconds, so the group is
     * expired once now passes groupTime + 864000; freeDays 60 is capped to 45 * 86400 = 3888000
     * seconds.
     */
    public static boolean isGroupExpired(MoimGroup gi) {
        if (gi == null)
            return false;

        try {
            int now = nowTimeInt();
            int grouptime = gi.groupTime;
            int actualDays = gi.freeDays;

            // A 99 group whose time is today falls through to the capped-days rule below, so it is
            // judged like a 45-day group.
            if (actualDays == 99 && !isToday(grouptime)) {
                FCLog.eLog("new today event group");
                if (!hasOwnerId(gi)) {
                    return true;
                }
                return false;
            }

            int expiredays = 0;
            if (actualDays != -1) {
                if (actualDays <= 45) {
                    expiredays = actualDays * 86400;
                } else {
                    expiredays = 45 * 86400;
                }
            }

            // Reached with -1 only to reset expiredays; control then leaves the if and the method
            // returns false at the end.
            if (actualDays == -1) {
                expiredays = 0;
            } else {
                if (hasOwnerId(gi)) {
                    return false;
                } else {
                    if (now > grouptime + expiredays) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }

        return false;
    }

    /**
     * Only the exact string "Y" in isPush counts; null or any other value is false.
     */
    public static boolean isApprovedFlagE(MoimGroup gi) {
        if (gi == null)
            return false;
        return (gi.isPush != null && gi.isPush.equals("Y"));
    }

    /**
     * True when the group has an owner id or negative freeDays. Otherwise a group whose time is
     * more than 2592000 seconds (30 days) old needs the app config's basicFunctionFree to be "Y",
     * and a newer group qualifies only while isGroupExpired is false. A null group throws inside
     * the try and ends as false.
     */
    public static boolean isMarkedOwnerFlagged(MoimGroup gi) {
        try {
            if (hasOwnerId(gi))
                return true;
            if (isMarkedDeleted(gi))
                return true;
            if (gi.groupTime + 2592000 < nowTimeInt()) {
                String appconfig_flag = AppConfig.getInstance().basicFunctionFree;
                if (!(appconfig_flag != null && appconfig_flag.equals("Y")))
                    return false;
            } else {
                if (isGroupExpired(gi)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return false;
    }

    /**
     * Reads the group's amIManager flag, which must be exactly "Y".
     */
    public static boolean isOwnerFlagged(MoimGroup gi) {
        if (gi == null)
            return false;
        return gi.amIManager != null && gi.amIManager.equals("Y");
    }

    /**
     * Any negative freeDays, including the -1 that isGroupExpired treats as never-expiring, counts
     * here. A null group throws a NullPointerException, since there is no null check.
     */
    public static boolean isMarkedDeleted(MoimGroup gi) {
        if (gi.freeDays < 0)
            return true;
        else
            return false;
    }

    /**
     * An owner id of "N" is treated the same as no owner id at all.
     */
    public static boolean hasOwnerId(MoimGroup gi) {
        if (gi == null) {
            return false;
        }

        if (gi.ownerId != null && !gi.ownerId.equals("N"))
            return true;
        else
            return false;
    }

    /**
     * Both sides are turned into year*10000+month*100+day in Korea time, so "today" means the same
     * calendar day in Seoul, not within the last 24 hours.
     */
    public static boolean isToday(int grouptime) {
        int currentTime = intTimeToYymmdd(grouptime);
        int afterYymmdd = getTodayYymmdd();
        if (afterYymmdd == currentTime)
            return true;
        else
            return false;
    }

    /**
     * A local2Id shorter than 6 characters is treated as absent, the same length test
     * formatMultipleLocation2 uses.
     */
    public static boolean hasValidSecondaryId(MoimGroup gi) {
        if (gi == null)
            return false;
        return gi.local2Id != null && gi.local2Id.length() >= 6;
    }

    /**
     * Compares the group's adminId with the signed-in user's fcid through isMemberOf.
     */
    public static boolean isOwnedGroup(MoimGroup gi) {
        String fcid = UserInfo.getInstance().fcid;
        return isMemberOf(fcid, gi);
    }

    /**
     * True for the group's admin (adminId equals the user's fcid) or when amIManager is "Y".
     */
    public static boolean isManagedOrOwned(MoimGroup gi) {
        if (gi == null) {
            return false;
        }

        if (isOwnedGroup(gi) || isOwnerFlagged(gi))
            return true;
        return false;
    }

    /**
     * Despite the name, the only test is whether id equals the group's adminId; a null group or
     * adminId gives false.
     */
    public static boolean isMemberOf(String id, MoimGroup gi) {
        if (gi == null) {
            return false;
        }
        if (gi.adminId == null) {
            return false;
        }
        if (gi.adminId.equals(id))
            return true;
        return false;
    }

    /**
     * Counts every row of group_infos through getGroupCount, not only groups the user created.
     * Premium users may go up to 9 rows before the limit, everyone else up to joinGroupMax - 1. A
     * negative count or any exception returns false.
     */
    public static boolean availableForCreateGroup() {
        Context context = AppContext.context;
        try {
            int ownGroupCount = getGroupCount();

            if (ownGroupCount < 0)
            {
                return false;
            }

            boolean isPremiumUser = UserInfo.isPremiumUser();
            if (isPremiumUser)
            {
                if (ownGroupCount < 10)
                    return true;
            }
            else
            {
                int jgm = AppConfig.getInstance().joinGroupMax;
                if (ownGroupCount < jgm)
                    return true;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
            FCLog.eLog("error");
        }
        return false;
    }

    /**
     * Every stored group first refreshes its events and gets its first event copied into
     * firstEvent, so the comparator can use it. Groups are sorted only when there are two or more;
     * a failed sort is logged and the unsorted order is kept.
     */
    public static ArrayList getSortedGroups() {
        ArrayList list = GroupInfoHelper.getAllGroups();
        if (list == null)
            return new ArrayList();

        ArrayList groups = new ArrayList();
        ArrayList otherGroups = new ArrayList();

        for (Object obj : list) {
            MoimGroup gi = (MoimGroup)obj;
            gi.refreshEvents();
            Event firstEvent = gi.getFirstEvent();
            if (firstEvent != null)
                gi.firstEvent = firstEvent;
            groups.add(gi);
        }

        if (!groups.isEmpty()) {
            try {
                int result_size = groups.size();
                if (result_size >= 2)
                {
                    Collections.sort(groups, new com.amplifyframework.util.a_2(4));
                }
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }

        ArrayList results = new ArrayList();
        results.addAll(groups);
        results.addAll(otherGroups);
        return results;
    }

    /**
     * Splits members into four buckets in this order of priority: banned, the group's admin
     * (adminId match), managers, everyone else. A banned admin therefore lands with the banned.
     * Each bucket is sorted by visit order when sortType is 0 and by join order otherwise, then
     * the buckets are joined in that order. Null entries are logged with their 1-based position
     * and dropped.
     */
    public static ArrayList sortGroupsByOwner(MoimGroup gi, ArrayList gms, int sortType) {
        try {
            if (gms == null) {
                FCLog.eLog("gms is null error");
                return null;
            }

            ArrayList gmsOwner = new ArrayList();
            ArrayList gmsManager = new ArrayList();
            ArrayList gmsFollower = new ArrayList();
            ArrayList gmsBan = new ArrayList();

            int loggerCounter = 0;
            for (Object object : gms) {
                GroupMember gm = (GroupMember)object;
                loggerCounter = loggerCounter + 1;
                if (gm == null) {
                    FCLog.eLog("gm is null error #" + loggerCounter);
                    continue;
                }

                String memberFcid = gm.memberId;
                if (MiscUtils.isYesFlag(gm.isBan)) {
                    gmsBan.add(gm);
                } else if (isMemberOf(memberFcid, gi)) {
                    gmsOwner.add(gm);
                } else if (MiscUtils.isYesFlag(gm.isManager)) {
                    gmsManager.add(gm);
                } else {
                    gmsFollower.add(gm);
                }
            }

            if (sortType == 0) {
                GroupMember.sortByVisitOrder(gmsOwner);
                GroupMember.sortByVisitOrder(gmsManager);
                GroupMember.sortByVisitOrder(gmsFollower);
                GroupMember.sortByVisitOrder(gmsBan);
            } else {
                GroupMember.sortByJoinOrder(gmsOwner);
                GroupMember.sortByJoinOrder(gmsManager);
                GroupMember.sortByJoinOrder(gmsFollower);
                GroupMember.sortByJoinOrder(gmsBan);
            }

            ArrayList results = new ArrayList();
            results.addAll(gmsOwner);
            results.addAll(gmsManager);
            results.addAll(gmsFollower);
            results.addAll(gmsBan);
            return results;
        } catch (Exception e) {
            FCLog.exLog(e);
        }

        // Reached only after an exception inside the try; gms is non-null here because the null
        // case already returned.
        return (ArrayList)gms.clone();
    }

    /**
     * Whole seconds only: the millisecond remainder is dropped by the integer division before
     * formatting.
     */
    public static String formatDurationMillis(long timemillis) { // 밀리초를 단위를 써서 알려주는 함수
        int seconds = (int) (timemillis/1000);
        return formatDurationKorean(seconds);
    }

    /**
     * The calendar is filled from the instant first; changing the zone afterwards keeps the
     * instant, so the fields read later are Korea-time fields.
     */
    public static Calendar toKoreaCalendar(long timemillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timemillis);
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return calendar;
    }

    /**
     * Values of 315360000 or more are taken as epoch milliseconds and printed as year/month/day
     * hour:minute:second in Korea time with no zero padding. Smaller positive values are taken as
     * a count of seconds and spelled out by formatDurationKorean. Zero or negative gives "".
     */
    public static String formatTimestamp(long timemillis) {
        if (timemillis <= 0)
            return "";

        if (timemillis < 315360000) {
            return formatDurationKorean((int)timemillis);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timemillis);
            calendar.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH)+1;
            int date = calendar.get(Calendar.DATE);
            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);

            String datestr = year + "/" + month + "/" + date + " " + hourOfDay + ":" + minute + ":" + second;
            return datestr;
        }
    }

    /**
     * Compares the Korea-time year of the instant with the current Korea-time year.
     */
    public static boolean isThisYear(long timemillis) {
        Calendar calendar = toKoreaCalendar(timemillis);
        int theYear = calendar.get(Calendar.YEAR);
        if (theYear > 0 && theYear == getYearKst())
            return true;
        else
            return false;
    }

    /**
     * Uses the Korean locale, so the "a" pattern letter prints the Korean morning or afternoon
     * marker, and fixes the zone to Asia/Seoul.
     */
    public static SimpleDateFormat makeDateFormat(String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.KOREA);
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return dateFormat;
    }

    /**
     * Values below 1,000,000,000 are treated as second-based time ints and converted to
     * milliseconds first. Then the first matching case wins: today gives "a h:mm", yesterday
     * (Korea calendar day) gives the Korean word for yesterday, this year gives "M월 d일", and
     * anything older gives "yy.M.d". Zero, negative or a failing format gives "".
     */
    public static String formatRelativeDate(long timemillis) {
        if (timemillis <= 0)
            return "";

        try {
            if (timemillis < 1000000000L)
                timemillis = intTimeToMillis((int)timemillis);
            Date date = new Date(timemillis);
            if (isToday(millisToTimeInt(timemillis))) {
                SimpleDateFormat format = makeDateFormat("a h:mm");
                return format.format(date);
            }

            if (addDaysYymmdd(-1) == toYymmdd(timemillis)) {
                return "어제";
            }

            if (isThisYear(timemillis)) {
                SimpleDateFormat format = makeDateFormat("M월 d일");
                return format.format(date);
            } else {
                SimpleDateFormat format = makeDateFormat("yy.M.d");
                return format.format(date);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return "";
    }

    /**
     * Built once and reused by every caller, unlike makeDateFormat which returns a new instance
     * each time.
     */
    public static SimpleDateFormat getDateTimeFormat() {
        if (dateTimeFormat == null) {
            dateTimeFormat = makeDateFormat("yyyy.M.d ah:mm");
        }
        return dateTimeFormat;
    }

    /**
     * Breaks a count of seconds into years (365 days), 30-day months, days, hours and minutes,
     * each followed by its Korean unit and separated by spaces, and always ends with seconds. Each
     * test is a strict greater-than, so an exact unit stays in the next smaller one. Example: 3725
     * gives hours 1 with 125 left, minutes 2 with 5 left, so "1시간 2분 5초"; exactly 3600 gives "60분
     * 0초". A negative input gives "".
     */
    public static String formatDurationKorean(int seconds) {
        String timeformat = "";
        if (seconds > 31536000) { // 1년
            int year = seconds / 31536000;
            seconds -= 31536000 * year;
            timeformat += year + "년";
        }
        if (seconds > 2592000) { // 30일 개월
            int month = seconds / 2592000;
            seconds -= month * 2592000;
            if (timeformat.length() > 0)
                timeformat += " ";
            timeformat += month + "개월";
        }
        if (seconds > 86400) { // 일
            int days = seconds / 86400;
            seconds -= 86400 * days;
            if (timeformat.length() > 0)
                timeformat += " ";
            timeformat += days + "일";
        }
        if (seconds > 3600) { // 시간
            int hours = seconds / 3600;
            seconds -= 3600 * hours;
            if (timeformat.length() > 0)
                timeformat += " ";
            timeformat += hours + "시간";
        }
        if (seconds > 60) { // 분
            int minutes = seconds / 60;
            seconds -= 60 * minutes;
            if (timeformat.length() > 0)
                timeformat += " ";
            timeformat += minutes + "분";
        }

        if (seconds >= 0) // 초
        {
            if (timeformat.length() > 0)
                timeformat += " ";
            timeformat += seconds + "초";
        }

        return timeformat;
    }

    /**
     * Returns "/DEU" the first time it is called on a Korea calendar day and records that day in
     * "recentDEUDay"; later calls on the same day return null.
     */
    public static String getDeuSuffix() {
        SharedPreferences prefs = getPrefs();
        int day = prefs.getInt("recentDEUDay", 0);
        int today = getTodayYymmdd();
        if (day != today) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("recentDEUDay", today);
            editor.commit();
            return "/DEU";
        } else
            return null;
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the table starts with an empty entry at
     * index 0 and never uses it. The month parameter is 1-based and is shifted to the calendar's
     * 0-based month.
     */
    public static String getKoreanWeekday(int year, int month, int date) {
        GregorianCalendar today = new GregorianCalendar(year, month - 1, date);
        today.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        String[] week = {"", "일", "월", "화", "수", "목", "금", "토"};
        String youbiStr = week[today.get(Calendar.DAY_OF_WEEK)];
        return youbiStr;
    }

    //example 20220302
    public static String getKoreanWeekdayOf(int yymmdd) {
        // Splits year*10000+month*100+day back into its parts.
        int year = yymmdd / 10000;
        int month = (yymmdd%10000)/100;
        int date = yymmdd%100;
        return getKoreanWeekday(year, month, date);
    }

    /**
     * Same encoding as getTodayYymmdd, but for a given instant; calendar months are 0-based, hence
     * the +1.
     */
    public static int toYymmdd(long timemillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timemillis);
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int date = calendar.get(Calendar.DATE);
        int yymmdd = year*10000+month*100+date;
        return yymmdd;
    }

    public static int getTodayYymmdd() {
        Calendar calendar = getKstCalendar();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int date = calendar.get(Calendar.DATE);
        int yymmdd = year*10000+month*100+date;
        return yymmdd;
    }

    public static int getYearKst() {
        Calendar calendar = getKstCalendar();
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonthKst() { // 0~11
        Calendar calendar = getKstCalendar();
        return calendar.get(Calendar.MONTH);
    }

    public static int getDayOfMonth() { // 1~31 개념
        Calendar calendar = getKstCalendar();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    // 현재 한국시간 Calendar
    public static Calendar getKstCalendar()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return calendar;
    }

    /**
     * Calendar.add rolls over month and year ends, so -1 on the first day of a month gives the
     * last day of the previous month in the year*10000+month*100+day form.
     */
    public static int addDaysYymmdd(int addDay) {
        Calendar calendar = getKstCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, addDay);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int date = calendar.get(Calendar.DATE);
        int yymmdd = year*10000+month*100+date;
        return yymmdd;
    }

    /**
     * These four decoders treat zero or negative input as "no date" and return 0 instead of
     * splitting it.
     */
    public static int yymmddToYear(int yymmdd) {
        if (yymmdd <= 0)
            return 0;
        return yymmdd / 10000;
    }

    public static int yymmddToMonth(int yymmdd) {
        if (yymmdd <= 0)
            return 0;
        return ((yymmdd % 10000) / 100) ;
    }

    public static int yymmddToDay(int yymmdd) {
        if (yymmdd <= 0)
            return 0;
        return (yymmdd % 100);
    }

    /**
     * Drops the day, leaving year*100+month.
     */
    public static int yymmddToYearMonth(int yymmdd) {
        if (yymmdd <= 0)
            return 0;
        return (yymmdd / 100);
    }

    /**
     * Prints year, month and day separated by ". " without zero padding; zero or negative gives
     * "".
     */
    public static String formatYymmddDots(int yymmdd) {
        if (yymmdd <= 0)
            return "";
        int year = yymmdd / 10000;
        int month = (yymmdd%10000)/100;
        int date = yymmdd%100;
        return year + ". " + month + ". " + date;
    }

    /**
     * Converts a second-based time int back to epoch milliseconds, then returns hour*100+minute in
     * Korea time. Example: 14:05 gives 1405.
     */
    public static int timeIntToHhmm(int timeInt) {
        long timemillis = (timeInt+1000000000)*1000L;
        Calendar calenda = Calendar.getInstance();
        calenda.setTimeInMillis(timemillis);
        calenda.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

        int hhmm = calenda.get(Calendar.HOUR_OF_DAY)*100+calenda.get(Calendar.MINUTE);
        return hhmm;
    }

    public static int getCurrentHhmm() {
        Calendar calenda = getKstCalendar();
        int hhmm = calenda.get(Calendar.HOUR_OF_DAY)*100+calenda.get(Calendar.MINUTE);
        return hhmm;
    }

    /**
     * Hours 12 to 23 get the afternoon marker and only hours above 12 are shifted down, so 12
     * prints as 12 and 0 prints as 0. Example: hour 15, minute 7 gives the afternoon marker then
     * "3:07".
     */
    public static String formatAmPm(int hour, int minute) {
        String ampmText = "오전";
        if (hour >= 12) {
            ampmText = "오후";
        }
        int hour12 = hour;
        if (hour > 12) {
            hour12 = hour - 12;
        }
        return ampmText + " " + hour12 + ":" + padTwoDigits(minute);
    }

    /**
     * Zero or negative gives 0; otherwise the remainder mod 100, for example 1405 gives 5.
     */
    public static int getLastTwoDigits(int num) {
        if (num <= 0)
            return 0;
        return num%100;
    }

    /**
     * Strings of 37 characters or fewer, and null, come back unchanged.
     */
    public static String truncateTo37(String content) {
        if (content != null && content.length() > 37)
            return content.substring(0,37);
        else
            return content;
    }

    public static String truncateTo40(String content) {
        if (content != null && content.length() > 40)
            return content.substring(0,37);
        else
            return content;
    }

    /**
     * Sorted by number descending with LIMIT 1, so the one row returned carries the highest
     * comment number for that group and day; 0 when there is no row.
     */
    public static int getTodayCommentNumber(int yymmdd, String groupId) {
        String sql = "SELECT * FROM today_comments WHERE group_id = ? AND yymmdd = ? ORDER BY number desc LIMIT 1";
        ArrayList commentsFound = TodayCommentDbHelper.getInstance().queryComments(sql,
                new String[] {groupId, Integer.toString(yymmdd)},
                true);
        Comment cmt=null;
        if (commentsFound != null && !commentsFound.isEmpty()) {
            cmt = (Comment)commentsFound.get(0);
        }

        if (cmt != null)
            return cmt.number;
        else
            return 0;
    }

    /**
     * Removes every member whose memberId equals fcid, not only the first. The index is stepped
     * back after each removal so the element that slides into the freed slot is still checked.
     * Null or empty list, or null fcid, does nothing.
     */
    public static void removeMemberFromArray(String fcid, ArrayList membersCopied) {
        try {
            if (membersCopied != null && membersCopied.size() != 0 && fcid != null) {
                for (int i=0; i<membersCopied.size(); i++) {
                    GroupMember mi = (GroupMember)membersCopied.get(i);
                    String memberId = mi.memberId;
                    if (memberId != null && memberId.equals(fcid)) {
                        mi.copy();
                        membersCopied.remove(i);
                        i--;
                    }
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Negative values become 0. Commas are inserted from the right: 1234567 becomes "1234,567" and
     * then a second comma is placed 7 characters from the end, giving "1,234,567"; 4500 gives
     * "4,500"; values below 1000 are returned as is.
     */
    public static String formatNumberComma(int num) {
        if (num < 0)
            num = 0;
        try {
            String numberStr = String.valueOf(num);
            if (num >= 1000000) {
                String str2 = new StringBuilder(numberStr).insert(numberStr.length() - 3,",").toString();
                String str3 = new StringBuilder(str2).insert(str2.length() - 7,",").toString();
                return str3;
            } else if (num >= 1000) {
                String str2 = new StringBuilder(numberStr).insert(numberStr.length() - 3,",").toString();
                return str2;
            } else {
                return numberStr;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return "" + num;
    }

    public static int getDimenPixelSize(FragmentActivity fragmentActivity, int dimenId) {
        Resources resources = fragmentActivity.getResources();
        return resources.getDimensionPixelSize(dimenId);
    }

    /**
     * Measures from now to 23:59:59 Korea time on the given day and truncates to whole days toward
     * zero. Example: a day starting 36 hours from now gives 2, today gives 0, and past days give 0
     * or a negative count.
     */
    public static int daysUntilYymmdd(int yymmdd) {
        int year = yymmdd / 10000;
        int month = (yymmdd%10000)/100;
        int date = yymmdd%100;

        long startTimemillis = System.currentTimeMillis();
        long endTimemillis = makeTimeMillis(year, month - 1, date, 23, 59, 59);
        long difference = endTimemillis - startTimemillis;
        int days = (int)(difference/(86400*1000));
        return days;
    }

    /**
     * Zero is kept as 0 so "no time" stays "no time"; otherwise the 1,000,000,000 offset is added
     * back and seconds become milliseconds, the inverse of millisToTimeInt.
     */
    public static long intTimeToMillis(int timeInt) {
        long timemillis = 0;
        if (timeInt == 0)
            return 0;
        timemillis = (timeInt + 1000000000L) * 1000L;
        return timemillis;
    }

    /**
     * Interests the user picked in member_interest come first and all the others after them, each
     * part keeping its input order. A null input gives an empty list.
     */
    public static ArrayList sortByInterest(ArrayList interest2s) {
        ArrayList list = new ArrayList();
        ArrayList dataNeeded = new ArrayList();
        UserInfo myInfo = UserInfo.getInstance();
        ArrayList chosenInterests = MemberInterestHelper.getInstance().queryStrings("SELECT interest2_id FROM member_interest WHERE member_id = ?", new String[]{myInfo.fcid});
        if (interest2s != null)
        {
            for (Object interesttObj : interest2s) {
                Interest2 interest2 = (Interest2)interesttObj;
                if (chosenInterests.contains(interest2.interest2Id))
                    list.add(interest2);
                else
                    dataNeeded.add(interest2);
            }
        }

        list.addAll(dataNeeded);
        return list;
    }

    // Keeps only the selected sub-locations contained in the group's local2Id, joined with ":"
    public static String formatMultipleLocation2(String multiLocaSelected, MoimGroup gi) {
        // Empty result whenever the group or the selection is missing, or the group's local2Id is
        // shorter than 6 characters.
        if (gi == null || multiLocaSelected == null)
            return "";
        String loc1 = gi.local1Id;
        String loc2 = gi.local2Id;
        if (loc2 == null || loc2.length() < 6)
            return "";
        try {
            String results = "";
            // Selected entries shorter than 6 characters are skipped, and the match is a substring
            // test against the whole local2Id string.
            String[] selectedLo = multiLocaSelected.split(":");
            for (String loc: selectedLo) {
                if (loc != null && loc.length() >= 6) {
                    boolean isSelected = loc2.contains(loc);
                    if (isSelected) {
                        if (results.equals(""))
                            results = results + loc;
                        else
                            results = results + ":" + loc;
                    }
                }
            }
            // The kept ids, joined with ":", are passed with local1Id to Region.joinNames, which
            // builds the final text with "," as its separator.
            return Region.joinNames(loc1,results,",");
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return "";
    }

    /**
     * The current Korea-time year minus 17.
     */
    public static int getMinimumBirthYear() {
        return getYearKst()-17;
    }

    public static int getPrefInt(String key, int defaultValue) {
        SharedPreferences prefs = getPrefs();
        return prefs.getInt(key, defaultValue);
    }

    /**
     * commit writes synchronously and reports success, unlike apply which writes in the
     * background; this helper drops the result.
     */
    public static void putPrefInt(int value, String key) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putInt(key, value);
        editor.commit();
    }

    public static boolean getPrefBoolean(String key) {
        boolean defaultValue = false;
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, defaultValue);
    }

    public static boolean putPrefBoolean(String key, boolean b) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putBoolean(key, b);
        return editor.commit();
    }

    public static String getPrefString(String key, String defaultValue) {
        SharedPreferences prefs = getPrefs();
        return prefs.getString(key, defaultValue);
    }

    public static boolean putPrefString(String key, String value) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * All the get/put helpers here share the "sm_pref" file.
     */
    public static SharedPreferences getPrefs() {
        return AppContext.context.getSharedPreferences("sm_pref", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getPrefsEditor() {
        return getPrefs().edit();
    }

    /**
     * Counts groups where the user is the admin or marked as manager.
     */
    public static int getManagedCount() {
        return GroupInfoHelper.getInstance().queryInt(
                "SELECT COUNT(*) AS count FROM group_infos WHERE admin_id = ? OR am_i_manager = 'Y'",
                new String[]{UserInfo.getInstance().fcid});
    }

    public static int getGroupCount() {
        return GroupInfoHelper.getInstance().queryInt("SELECT COUNT(*) AS count FROM group_infos", null);
    }

    /**
     * Groups where the user is the admin, leaving out group_type 3.
     */
    public static ArrayList getAdminGroups() {
        String statement = "SELECT * FROM group_infos WHERE admin_id = ? AND group_type != 3";
        return GroupInfoHelper.getInstance().queryGroups(statement, new String[]{UserInfo.getInstance().fcid}, false);
    }

    /**
     * Values below 10 get one leading zero, so 5 gives "05" and 12 gives "12".
     */
    public static String padTwoDigits(int timeSegment) // 2자리로 만들기 위해 10미만은 0을 붙여서
    {
        String str = (timeSegment < 10 ? "0" : "")+timeSegment;
        return str;
    }

    /**
     * Only the minute is padded: hour 9, minute 5 gives "9:05".
     */
    public static String formatTimeKey(int hour, int min) {
        String str = hour+":"+padTwoDigits(min);
        return str;
    }

    public static void setNewCommentInTodayEvent(boolean newCmtInTodayEvent) {
        putPrefBoolean("newCmtInTodayEventDB", newCmtInTodayEvent);
    }

    public static void setClickReviewLaterTime(int timeInt) {
        putPrefInt(timeInt, "ClickReviewLaterTimeDB");
    }

    /**
     * The reply's member object is parsed into ContentValues, and the in-memory user is rebuilt
     * with UserInfo.createInstance only when the local update succeeds. A missing or failed reply
     * leaves the stored profile as it was.
     */
    public static void fetchMyProfile() {
        try {
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("vern", AppContext.getVersion());

            ApiRequest request = ApiRequest.create("members/get_my_profile", params, null);
            request.authRequired = true;
            ApiResponse response = ApiClient.performRequest(request);
            if (!response.hasError && response.resultCode == 100) {
                JSONObject memberObj = response.resultJson;
                ContentValues values = new ContentValues();

                UserInfo myInfo = new UserInfo();
                myInfo.fromJson(memberObj, values);

                if (values.size() > 0) {
                    if (MyInfoDbHelper.updateMyInfo(values)) {
                        UserInfo.createInstance();
                    }
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Runs only once the sign-up step is 3 or more, and join_week is written only while it is still 0.
     */
    public static void updateJoinWeek() {
        try {
            UserInfo myInfo = UserInfo.getInstance();
            int loginCount = myInfo.step;
            if (loginCount >= 3) {
                if (myInfo.regTime == 0) {
                    // A registration time of 0 is treated as not yet loaded, so the profile is
                    // fetched once and the refreshed instance is read again.
                    fetchMyProfile();
                    myInfo = UserInfo.getInstance();
                }
                int regTime = myInfo.regTime;
                if (regTime > 0) {
                    if (myInfo.joinWeek == 0) {
                        ContentValues values = new ContentValues();
                        // Whole weeks of 604800 seconds, counted from the fixed second-based base
                        // in the formula.
                        int weekNum = (regTime - 351954800) / 604800;
                        values.put("join_week", Integer.valueOf(weekNum));

                        Calendar calendar = toKoreaCalendar((regTime+1000000000)*1000L);
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH)+1;
                        // Two-digit year followed by the month without zero padding, so months 1
                        // to 9 give a three-character value and 10 to 12 a four-character one.
                        String joinMonth = Integer.toString(year).substring(2,4)+Integer.toString(month);
                        values.put("join_month", joinMonth);

                        boolean success = MyInfoDbHelper.updateMyInfo(values);
                        if (success) {
                            myInfo.joinWeek = weekNum;
                            myInfo.joinMonth = joinMonth;
                        }

                        // Runs whether or not the update succeeded, so the shared user instance is
                        // reloaded from the database either way.
                        UserInfo.createInstance(); // 최신 정보로 갱신
                    }
                }
            }
        } catch (SQLException e) {
            FCLog.exLog(e);
        }
    }

    /**
     * The argument is compared with the age of groupTime in seconds, so callers must pass seconds,
     * not days.
     */
    public static boolean isInactiveFor(int minusDays, MoimGroup gi) {
        int now = nowTimeInt();
        int daysone = now-gi.groupTime;
        if (daysone > minusDays)
            return true;
        else
            return false;
    }

    /**
     * Uses the original creation time and falls back to groupTime when it is unset. True when the
     * group is younger than days seconds and has fewer than joinCountTwo members.
     */
    public static boolean isRecentlyActiveGroup(MoimGroup gi, int days, int joinCountTwo) {
        int memberCount = gi.groupMemberCount;
        int originalGroupTime = gi.originalGroupTime;
        if (originalGroupTime <= 0) {
            originalGroupTime = gi.groupTime;
        }
        int daysone = nowTimeInt()-originalGroupTime;
        if (daysone < days && memberCount < joinCountTwo)
            return true;
        else
            return false;
    }

    /**
     * While any paid item is active the user is subscribed and not cancelling. When none is left,
     * the first run only starts a cancel period and stores its start time; later runs clear the
     * subscription once more than 2592000 seconds (30 days) have passed. A user who was never
     * subscribed is left untouched.
     */
    public static void updateSubscriptionState() {
        try {
            SharedPreferences prefs = getPrefs();
            SharedPreferences.Editor editor = prefs.edit();

            int count = ItemOwnersDb.getInstance().queryInt("SELECT COUNT(*) AS count FROM item_owners WHERE is_payment_complete = 'Y' AND is_expired_payment = 'N'", null);
            if (count > 0) {
                editor.putBoolean("isSubscriptionDB", true);
                editor.putBoolean("isCancelSubscriptionDB", false);
                editor.commit();
            } else {
                boolean prevSubscr = prefs.getBoolean("isSubscriptionDB", false);
                if (prevSubscr) {
                    // 한달후 구독정책 업데이트
                    int now = nowTimeInt();
                    boolean isCancelSubscription = prefs.getBoolean("isCancelSubscriptionDB", false);
                    if (!isCancelSubscription) {
                        editor.putBoolean("isCancelSubscriptionDB", true);
                        int cancelSubscriptionTime = now;
                        editor.putInt("cancelSubscriptionTimeDB", cancelSubscriptionTime);
                        editor.putBoolean("hideSurveyInDrariRex", false);
                        editor.commit();
                    } else {
                        // 한달간
                        int cancelSubscriptionTime = prefs.getInt("cancelSubscriptionTimeDB",0);
                        if (now > cancelSubscriptionTime + 2592000) {
                            editor.putBoolean("isSubscriptionDB", false);
                            editor.putBoolean("isCancelSubscriptionDB", false);
                            editor.putInt("cancelSubscriptionTimeDB",0);
                            editor.commit();
                        }
                    }
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        boolean isCancelSubscription = getPrefBoolean("isCancelSubscriptionDB");
    }

    public static void putPrefFirstJoinEventType(int firstJoinEventType) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putInt("firstJoinEventTypeDB", firstJoinEventType);
        editor.commit();
    }

    public static void putPrefFirstJoinEventYYMMDD(int firstJoinEventYYMMDD) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putInt("firstJoinEventYYMMDDDB", firstJoinEventYYMMDD);
        editor.commit();
    }

    public static void setBanFlag() {
        putPrefBoolean("isBanDB", true);
    }

    /**
     * Same conversion as intTimeToMillis but without its zero check, then the Korea calendar day.
     */
    public static int intTimeToYymmdd(int timeInt) {
        long timemillis = (timeInt+1000000000)*1000L;
        int yymmdd = toYymmdd(timemillis);
        return yymmdd;
    }

    /**
     * Month is 0-based; the milliseconds field is not reset, so it keeps the value of the current
     * moment.
     */
    public static long makeTimeMillis(int year, int monthZeroBase, int date, int hour, int min, int second) {
        Calendar calendar = getKstCalendar();
        calendar.set(year, monthZeroBase, date, hour, min, second);

        return calendar.getTimeInMillis();
    }

    public static int nowTimeInt() {
        long millis = System.currentTimeMillis();
        int timeInt = millisToTimeInt(millis);
        return timeInt;
    }

    /**
     * Zero maps to 0 so it keeps its "unset" meaning; otherwise whole seconds minus 1,000,000,000.
     */
    public static int millisToTimeInt(long timemillis) {
        if (timemillis == 0)
            return 0;

        int timeInt = (int)(timemillis/1000L)-1000000000;
        return timeInt;
    }

    /**
     * Hands the work to the app's task runner instead of running it on the caller's thread.
     */
    public static void showTabBarAd() {
        try {
            AppContext.getTaskRunner().execute(new io.adrop.ads.TaskRunnable(1));
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Each entry of "ads" becomes a Bundle holding only its non-null name, price, img and url.
     * When at least one ad exists, the tab-bar activity's list is replaced, its index is restored
     * from preferences, and the fragment, if present, is told to show the ad. Nothing changes when
     * the list is empty or the tab-bar activity is missing.
     */
    public static void handleAdsResponse(JSONObject response) {
        try {
            JSONArray adArray = response.getJSONArray("ads");
            ArrayList ads = new ArrayList();
            for (int index=0; index < adArray.length(); index++) {
                JSONObject adObj = adArray.getJSONObject(index);
                Bundle ad = new Bundle();

                if (!adObj.isNull("name")) {
                    String name = adObj.getString("name");
                    ad.putString("name", name);
                }
                if (!adObj.isNull("price")) {
                    String price = adObj.getString("price");
                    ad.putString("price", price);
                }
                if (!adObj.isNull("img")) {
                    String img = adObj.getString("img");
                    ad.putString("img", img);
                }
                if (!adObj.isNull("url")) {
                    String url = adObj.getString("url");
                    ad.putString("url", url);
                }

                ads.add(ad);
            }

            if (ads.size() > 0) {
                FCTabBarFragmentActivity tabActivity = FCTabBarFragmentActivity.getInstance();
                if (tabActivity != null) {
                    tabActivity.nativeAdBundles = ads;
                    try {
                        tabActivity.nativeAdIndex = getPrefInt("DBNativeCoupangAdIndex", 0);
                        DrariRexFragment fcDrariRexFragment = DrariRexFragment.getInstance();
                        if (fcDrariRexFragment != null) {
                            fcDrariRexFragment.showTabBarAd();
                        }
                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Maps each listed visit-source code to its analytics path; any other code gives null.
     */
    public static String getVisitEventPath(int eventType) {
        String path = null;
        switch (eventType) {
            case 34:
                path = "/visitEventInTogetherGroup";
                break;
            case 9:
                path = "/visitEventInLocalList";
                break;
            case 10:
                path = "/visitEventInLocalEventList";
                break;
            case 15:
                path = "/visitEventInProfile";
                break;
            case 32:
                path = "/visitEventInToday";
                break;
            case 35:
                path = "/visitEventInWebLink";
                break;
            case 38:
                path = "/visitEventInRcmdList";
                break;
            case 39:
                path = "/visitEventInRcmdEventList";
                break;
            case 40:
                path = "/visitEventInRcmdListingUI";
                break;
            case 41:
                path = "/visitEventInRcmdEventListingUI";
                break;
            case 42:
                path = "/visitEventInLocalListingUI";
                break;
            case 43:
                path = "/visitEventInLocalEventListingUI";
                break;
            case 48:
                path = "/visitEventInCategoryTabHome";
                break;
            case 49:
                path = "/visitEventInCategoryTabInterest";
                break;
            case 50:
                path = "/visitEventInCategoryDrariRex";
                break;
            case 51:
                path = "/visitEventInCategoryTabSetting";
                break;
            case 44:
                path = "/visitEventInKeepGroup";
                break;
            default:
                break;
        }
        return path;
    }

    /**
     * Only a real owner id counts (not null and not "N"), and it must equal the given id.
     */
    public static boolean isGroupOwner(String id, MoimGroup gi) {
        if (id == null)
            return false;
        if (hasOwnerId(gi)) {
            String ownerId = gi != null ? gi.ownerId : null;
            if (ownerId != null && ownerId.equals(id))
                return true;
        }
        return false;
    }

    /**
     * Sends the four neighborhood location ids and the age line, then stores the returned member
     * object and rebuilds the current user. Returns 100 on success and -1 for a transport error,
     * any other result code or an exception.
     */
    public static int joinNeighbor(LocationDetail location, Activity activity) {
        try {
            UserInfo myInfo = UserInfo.getInstance();
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("ng_loc1", location.location1Id);
            params.put("ng_loc2", location.location2Id);
            params.put("ng_loc3", location.location3Id);
            params.put("ng_loc4", location.location4Id);
            params.put("al", myInfo.ageLine);
            ApiRequest request = ApiRequest.create("neighbor/join_neighbor", params, activity);
            ApiResponse response = ApiClient.performRequest(request);
            if (response.hasError || response.resultCode != 100)
                return -1;

            JSONObject memberObj = response.resultJson.getJSONObject("mem");
            ContentValues values = new ContentValues();
            new UserInfo().fromJson(memberObj, values);
            MyInfoDbHelper.updateMyInfo(values);
            UserInfo.createInstance();
            return 100;
        } catch (Exception e) {
            FCLog.exLog(e);
            return -1;
        }
    }

    /**
     * Returns -1 on a transport error or exception and passes any non-100 result code through
     * unchanged. On 100 the group's chats, members and info rows are deleted locally and every
     * screen flag is set, so those screens reload without the group.
     */
    public static int leaveGroup(MoimGroup gi, FCStoreTodayEventActivity activity) {
        try {
            String name = UserInfo.getInstance().name;
            String groupId = gi.groupId;
            String interest1Id = gi.interest1Id;
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("gid", groupId);
            params.put("n", name);
            params.put("it", interest1Id);
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("join_groups/leave_group", params, activity));
            if (response.hasError)
                return -1;
            int resultCode = response.resultCode;
            if (resultCode != 100)
                return resultCode;

            GroupChatsDb.getInstance().deleteRows("group_id = ?", new String[]{groupId});
            GroupMembersDbHelper.getInstance().deleteRows("group_id = ?", new String[]{groupId});
            GroupInfoHelper.getInstance().deleteRows("group_id = ?", new String[]{groupId});
            FCTabHomeActivity.needsReload = true;
            FCTabTodayActivity.needsRefresh = true;
            FCDrariRexActivity.pendingSync = true;
            DrariRexFragment.needRefresh = true;
            FCTabProfileActivity.needsRefresh = true;
            ProfileTabFragment.pendingReload = true;
            FCTabFeedActivity.isReady = true;
            return 100;
        } catch (Exception e) {
            FCLog.exLog(e);
            return -1;
        }
    }

    /**
     * A pending notification produces one type-201 broadcast and clears the flag; any call without
     * one sends type 202. Both are limited to the app's own package.
     */
    public static void sendNotificationBroadcast() {
        try {
            if (hasNewNotification) {
                Intent intent = new Intent("com.dralevel.somoim.BC_NOTIFICATION");
                intent.putExtra("type", 201);
                sendBroadcast(AppContext.context, intent, true);
                hasNewNotification = false;
                return;
            }
            Intent intent = new Intent("com.dralevel.somoim.BC_NOTIFICATION");
            intent.putExtra("type", 202);
            sendBroadcast(AppContext.context, intent, true);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Returns 100 on success, 210 when the server answers 210, and -1 otherwise. Only bundle type
     * 1 stores the fetched group as a received invitation, with fixed sender fields and type 2,
     * replacing an older row as insertOrReplace does.
     */
    public static int fetchGroupInvitation(Bundle bundle) {
        try {
            int type = bundle.getInt("type");
            String groupId = bundle.getString("groupId");
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("gid", groupId);
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("group_infos/get_gi", params, null));
            if (!response.hasError) {
                int resultCode = response.resultCode;
                if (resultCode == 100) {
                    JSONObject resultJson = response.resultJson;
                    if (type == 1) {
                        int now = nowTimeInt();
                        JSONObject groupObj = resultJson.getJSONObject("g");
                        MoimGroup gi = new MoimGroup();
                        gi.parseJson(groupObj, null);
                        ContentValues values = new ContentValues();
                        values.put("invitation_group_id", groupId);
                        values.put("invitation_fcid", "somoim");
                        values.put("invitation_nickname", "somoim");
                        values.put("selected_group_id", "somoim");
                        values.put("invitation_interest1_id", gi.interest1Id);
                        values.put("invitation_group_name", gi.groupName);
                        values.put("invitation_group_explain", gi.groupExplain);
                        values.put("send_time", Integer.valueOf(now));
                        values.put("insert_time", Integer.valueOf(now));
                        String ownerId = gi.ownerId;
                        if (ownerId != null) {
                            values.put("owner_id", ownerId);
                        }
                        values.put("type", Integer.valueOf(2));
                        RecvInvitesDbHelper.getInstance().insertOrReplace(values);
                    }
                    return 100;
                }
                if (resultCode == 210) {
                    return 210;
                }
            }
            return -1;
        } catch (Exception e) {
            FCLog.exLog(e);
            return -1;
        }
    }

    /**
     * The number shown is the app config's joinGroupMax; the premium limit of 10 is fixed text.
     */
    public static String getJoinLimitMessage() {
        return StringFormatter.build(new StringBuilder("모임은 최대 "), AppConfig.getInstance().joinGroupMax,
                "개 까지 가입하실 수 있습니다.\n(파워 유저는 최대 10개까지 가능)");
    }

    /**
     * Counts joins per Korea calendar day: the first join of a new day stores the day and starts
     * at 1, later joins that day add 1.
     */
    public static void incrementDailyJoinGroupsCount() {
        try {
            SharedPreferences prefs = getPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            int savedDay = prefs.getInt("DBTodayJoinGroupsKey", 0);
            int savedCount = prefs.getInt("DBDailyJoinGroupsCount", 0);
            int today = getTodayYymmdd();
            int count = 1;
            if (savedDay == today) {
                count = 1 + savedCount;
            } else {
                editor.putInt("DBTodayJoinGroupsKey", today);
            }
            editor.putInt("DBDailyJoinGroupsCount", count);
            editor.commit();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Scales x and y separately by the size ratios. Example: point (10, 20) from 100x200 to 50x100
     * gives (5, 10). A zero source width or height gives an infinite or NaN coordinate.
     */
    public static PointF scalePoint(PointF point, SizeF fromSize, SizeF toSize) {
        float[] src = {point.x, point.y};
        float scaleX = toSize.getWidth() / fromSize.getWidth();
        float scaleY = toSize.getHeight() / fromSize.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);
        float[] dst = new float[2];
        matrix.mapPoints(dst, src);
        return new PointF(dst[0], dst[1]);
    }

    /**
     * A failed sort is logged and the list is still trimmed and saved in its current order. Texts
     * over 30 characters keep their first 30 plus "...".
     */
    public static void sortAndSaveNotifications(ArrayList list) {
        if (list == null || list.isEmpty())
            return;

        try {
            if (list.size() >= 2) {
                Collections.sort(list, MessageRecord.DEFAULT_MAPPER);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }

        try {
            for (Object obj : list) {
                MessageRecord notification = (MessageRecord) obj;
                String text = notification.content;
                if (text != null && text.length() > 30) {
                    notification.content = notification.content.substring(0, 30) + "...";
                }
            }
            savePrivateChatNotifications(list);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static void setRequestReviewDone() {
        putPrefBoolean("isRequestReviewDB", true);
    }

    /**
     * Skipped entirely without a network. The notification id is sent only when "dailyVisits" is
     * exactly 5; otherwise "N" is sent in its place. Optional fields are added only when non-null.
     */
    public static void addRecentVisitor(boolean isReview) {
        try {
            if (ApiClient.isNetworkAvailable()) {
                UserInfo myInfo = UserInfo.getInstance();
                String name = myInfo.name;
                String pushKey = myInfo.keyword;
                String loc = myInfo.location;
                String loc2 = myInfo.location2;
                int ageLimit = myInfo.ageLine;
                int birth = myInfo.birth;
                String img = myInfo.image;
                int imgTime = myInfo.image1Time;
                String sex = myInfo.sex;
                String os = myInfo.os;
                String interestId = myInfo.interests;
                int regTime = myInfo.regTime;
                String notificationId = myInfo.notiId;
                String neighborLoc1 = myInfo.ngLocation1Id;
                String neighborLoc2 = myInfo.ngLocation2Id;
                String neighborLoc3 = myInfo.ngLocation3Id;
                String neighborLoc4 = myInfo.ngLocation4Id;
                String neighborId = myInfo.neighborId;
                int joinNeighborTime = myInfo.joinNeighborTime;
                String isJoinNeighbor = myInfo.isJoinNeighbor;
                String neighborLoc4ZoneName = myInfo.ngLocation4Zone;
                String wLoc4 = myInfo.workingLocation4Id;
                String bLoc4 = myInfo.bookmarkLocation4Id;

                JSONObject params = ApiRequest.buildDeviceParams();
                params.put("vern", AppContext.getVersion());
                if (name != null)
                    params.put("name", name);
                if (pushKey != null)
                    params.put("key", pushKey);
                if (interestId != null)
                    params.put("it", interestId);
                if (loc != null)
                    params.put("loc", loc);
                if (loc2 != null)
                    params.put("loc2", loc2);
                params.put("al", ageLimit);
                params.put("bir", birth);
                params.put("img", img);
                params.put("img_t", imgTime);
                params.put("sex", sex);
                params.put("os", os);
                params.put("irv", isReview);
                params.put("rt", regTime);
                if (getPrefs().getInt("dailyVisits", 0) == 5) {
                    params.put("nid", notificationId);
                } else {
                    params.put("nid", "N");
                }
                params.put("jgc", getGroupCount());
                params.put("i_m", getManagedCount() > 0 ? "Y" : "N");
                if (neighborLoc1 != null)
                    params.put("ng_loc1", neighborLoc1);
                if (neighborLoc2 != null)
                    params.put("ng_loc2", neighborLoc2);
                if (neighborLoc3 != null)
                    params.put("ng_loc3", neighborLoc3);
                if (neighborLoc4 != null)
                    params.put("ng_loc4", neighborLoc4);
                if (neighborId != null)
                    params.put("ng_id", neighborId);
                params.put("jng_t", joinNeighborTime);
                if (isJoinNeighbor != null)
                    params.put("ijng", isJoinNeighbor);
                if (neighborLoc4ZoneName != null)
                    params.put("ng_loc4_zn", neighborLoc4ZoneName);
                if (wLoc4 != null)
                    params.put("w_loc4", wLoc4);
                if (bLoc4 != null)
                    params.put("b_loc4", bLoc4);

                ArrayList interests = MemberInterestHelper.getInterestsByMember(myInfo.fcid);
                JSONArray interestArray = new JSONArray();
                for (Object obj : interests) {
                    interestArray.put(((InterestItem) obj).interest2Id);
                }
                params.put("it2s", interestArray);

                String premiumUser = myInfo.isPremiumUser;
                if (premiumUser != null)
                    params.put("ipu", premiumUser);
                if (AppConfig.getInstance().adType == 4) {
                    params.put("acpn", "Y");
                    params.put("adid", "");
                }

                ApiRequest request = ApiRequest.create("recent_visitors/add_recent_visitor", params, null);
                request.authRequired = true;
                ApiResponse response = ApiClient.performRequest(request);
                if (!response.hasError) {
                    JSONObject resultJson = response.resultJson;
                    int emoticonVer = resultJson.getInt("eav");
                    SharedPreferences prefs = getPrefs();
                    // Emoticon titles are synced only when the server version differs from the
                    // stored one, and the new version is stored only after a successful sync, so a
                    // failed sync is retried on the next visit.
                    if (emoticonVer != prefs.getInt("appEmoticonVerDB", 0)) {
                        if (syncEmoticonTitles()) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("appEmoticonVerDB", emoticonVer);
                            editor.commit();
                        }
                    }
                    if (!resultJson.isNull("my_ipu")) {
                        String myIpu = resultJson.getString("my_ipu");
                        // Only a differing premium flag is written back and the user rebuilt.
                        if (!StringUtil.equalsSafe(myInfo.isPremiumUser, myIpu)) {
                            FCLog.eLog("myInfo.isPremiumUser = " + myInfo.isPremiumUser + ", my_ipu = " + myIpu);
                            ContentValues values = new ContentValues();
                            values.put("is_premium_user", myIpu);
                            MyInfoDbHelper.updateMyInfo(values);
                            UserInfo.createInstance();
                        }
                    }
                    if (!resultJson.isNull("ads")) {
                        handleAdsResponse(resultJson);
                    }
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Asked only when the config enables it, within 5184000 seconds (60 days) of registration, and
     * before any review request or new-comment flag. First-join type 1 asks the day after that
     * join; every other case needs more than 43200 seconds since registration, a first group join,
     * no ban or block, no created event and no managed group.
     */
    public static void checkRequestReview(ToolbarActivity activity) {
        try {
            String reviewRequest = AppConfig.getInstance().useRequestReview;
            if (reviewRequest != null && reviewRequest.equals("Y")) {
                int now = nowTimeInt();
                int regTime = UserInfo.getInstance().regTime;
                if (now - regTime <= 5184000 && !getPrefBoolean("isRequestReviewDB") && !getPrefBoolean("newCmtInTodayEventDB")) {
                    boolean isBlack = getPrefBoolean("isBlackDB");
                    boolean isBan = getPrefBoolean("isBanDB");
                    boolean isCreateNGEvent = getPrefBoolean("isCreateNGEventDB");
                    int firstJoinEventType = getPrefInt("firstJoinEventTypeDB", 0);
                    if (firstJoinEventType == 1) {
                        if (getPrefInt("firstJoinEventYYMMDDDB", 0) == addDaysYymmdd(-1) && !isBlack && !isCreateNGEvent && getManagedCount() <= 0) {
                            showReviewRequest(activity, firstJoinEventType);
                        }
                    } else {
                        boolean isFirstJoinGroup = getPrefBoolean("firstJoinGroup");
                        if (regTime + 43200 < now && isFirstJoinGroup && !isBlack && !isBan && !isCreateNGEvent && getManagedCount() <= 0) {
                            boolean isRequestReview3 = getPrefBoolean("isRequestReview3DB");
                            int clickLaterTime = getPrefInt("ClickReviewLaterTimeDB", 0);
                            // Asks when the type-3 request was never recorded, or when a "later"
                            // click time is set and more than 5270400 seconds (61 days) have
                            // passed since it.
                            if (!isRequestReview3 || clickLaterTime != 0 && clickLaterTime + 5270400 < now) {
                                showReviewRequest(activity, 3);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Seconds left in a 172800-second (two-day) window after groupTime, only for a group with
     * freeDays 99, no owner id, and the user as its admin; 0 in every other case.
     */
    public static int getTodayEventRemainSeconds(MoimGroup gi) {
        int now = nowTimeInt();
        int remainSeconds = gi.groupTime + 172800 - now;
        if (gi.freeDays == 99 && !hasOwnerId(gi) && isOwnedGroup(gi) && remainSeconds > 0) {
            return remainSeconds;
        }
        return 0;
    }

    /**
     * Copies only the four latest article and photo fields from the stored copy of the group;
     * nothing changes when the group is not stored.
     */
    public static void loadLatestPostInfo(MoimGroup gi) {
        try {
            MoimGroup savedGroup = GroupInfoHelper.getGroupInfo(gi.groupId);
            if (savedGroup == null)
                return;
            gi.latestArticleId = savedGroup.latestArticleId;
            gi.latestArticleWriteTime = savedGroup.latestArticleWriteTime;
            gi.latestPhotoId = savedGroup.latestPhotoId;
            gi.latestPhotoWriteTime = savedGroup.latestPhotoWriteTime;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Local broadcasts are bound to the app's own package so only the app receives them. A null
     * context does nothing.
     */
    public static void sendBroadcast(Context context, Intent intent, boolean isLocal) {
        if (context == null)
            return;
        try {
            if (isLocal) {
                intent.setPackage(context.getPackageName());
            }
            context.sendBroadcast(intent);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static boolean isJoinedGroup(String groupId) {
        return GroupInfoHelper.getInstance().queryInt("SELECT COUNT(*) AS count FROM group_infos WHERE group_id = ?", new String[]{groupId}) > 0;
    }

    /**
     * Marks the dialog as shown before building it, so a second call, even one after a failure,
     * returns at once. The analytics label follows the type (1, 2 or 3, anything else "null"), and
     * the dialog is shown on the UI thread with separate listeners for rate, later and cancel.
     */
    public static void showReviewRequest(ToolbarActivity activity, int type) {
        if (isReviewRequestShown)
            return;
        isReviewRequestShown = true;
        String message = type == 3
                ? "소모임을 사용해주셔서 감사합니다.\n좋은 모임을 찾으셨다면 응원의 별점 부탁드립니다!"
                : "정모가 즐거운 소모임에서,\n좋은 경험을 하셨다면 별점 부탁드립니다!";
        try {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(AppContext.getInstance());
            Bundle bundle = new Bundle();
            try {
                SomoimHelper.putCommonLogParams(bundle);
                String testName = "null";
                if (type == 1) {
                    testName = "firstJoinEventAfter1Day";
                } else if (type == 2) {
                    testName = "firstJoinTodayEventOn1Day";
                } else if (type == 3) {
                    testName = "firstJoinGroupAfter12Hour";
                }
                bundle.putString("fc_test", testName);
            } catch (Exception e) {
                FCLog.exLog(e);
            }
            analytics.logEvent("fc_review_request", bundle);
            ReviewDialogClickListener rateListener = new ReviewDialogClickListener(activity, type, analytics);
            ReviewDialogLogger laterListener = new ReviewDialogLogger(type, analytics, 0);
            ReviewDialogLogger cancelListener = new ReviewDialogLogger(type, analytics, 1);
            activity.runOnUiThread(new ShowReviewDialogTask(activity, message, cancelListener, laterListener, rateListener));
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * True only when the call succeeds with 100 and "fr" is a yes flag; every failure gives false.
     */
    public static boolean checkFreeGroupAdmin(MoimGroup gi) {
        try {
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("gid", gi.groupId);
            params.put("it", gi.interest1Id);
            ApiRequest request = ApiRequest.create("group_infos/check_free_group_admin", params, null);
            request.authRequired = true;
            ApiResponse response = ApiClient.performRequest(request);
            if (response.hasError || response.resultCode != 100)
                return false;
            return MiscUtils.isYesFlag(response.resultJson.getString("fr"));
        } catch (Exception e) {
            FCLog.exLog(e);
            return false;
        }
    }

    /**
     * Any unreadable title in the reply aborts the sync before the database is touched. The fixed
     * favorites row is rewritten each time, using conflict algorithm 5
     * (SQLiteDatabase.CONFLICT_REPLACE), then unknown titles are inserted and titles whose version
     * changed are updated; both are marked not downloaded so their emoticons are fetched again.
     */
    public static boolean syncEmoticonTitles() {
        Integer one = 1;
        try {
            ApiRequest request = ApiRequest.create("emoticon_titles/sync_emoticon_titles", ApiRequest.buildDeviceParams(), null);
            request.authRequired = true;
            ApiResponse response = ApiClient.performRequest(request);
            if (!response.hasError && response.resultCode == 100) {
                JSONObject resultJson = response.resultJson;
                if (resultJson.isNull("ets")) {
                    FCLog.eLog("ets is null error");
                    return false;
                }
                JSONArray titleArray = resultJson.getJSONArray("ets");
                ArrayList titles = new ArrayList();
                for (int i = 0; i < titleArray.length(); i++) {
                    try {
                        JSONObject titleObj = titleArray.getJSONObject(i);
                        EmoticonTitle title = new EmoticonTitle();
                        title.readFromJson(titleObj);
                        titles.add(title);
                    } catch (Exception e) {
                        FCLog.eLog("exception#1 = " + e.getMessage());
                        return false;
                    }
                }

                ContentValues values = new ContentValues();
                SQLiteDatabase writableDatabase = EmoticonTitleDatabase.getInstance().getWritableDatabase();
                writableDatabase.beginTransaction();
                try {
                values.put("emoticon_title_id", "0000");
                values.put("emoticon_title_text", "즐겨찾기");
                values.put("emoticon_title_type", one);
                values.put("insert_time", Integer.valueOf(400));
                values.put("emoticon_title_ver", one);
                values.put("is_downloaded", "Y");
                writableDatabase.insertWithOnConflict("emoticon_titles", null, values, 5);

                for (Object obj : titles) {
                    EmoticonTitle title = (EmoticonTitle) obj;
                    values.clear();
                    ArrayList found = EmoticonTitleDatabase.getInstance()
                            .queryTitles("SELECT * FROM emoticon_titles WHERE emoticon_title_id = ?", new String[]{title.titleId}, true);
                    EmoticonTitle savedTitle = null;
                    if (found != null && found.size() > 0) {
                        savedTitle = (EmoticonTitle) found.get(0);
                    }
                    if (savedTitle == null) {
                        values.put("emoticon_title_id", title.titleId);
                        values.put("emoticon_title_text", title.titleText);
                        values.put("emoticon_title_type", Integer.valueOf(title.titleType));
                        values.put("insert_time", Integer.valueOf(title.insertTime));
                        values.put("emoticon_title_ver", Integer.valueOf(title.titleVersion));
                        values.put("is_downloaded", "N");
                        writableDatabase.insertWithOnConflict("emoticon_titles", null, values, 5);
                    } else if (savedTitle.titleVersion != title.titleVersion) {
                        values.put("emoticon_title_id", title.titleId);
                        values.put("emoticon_title_text", title.titleText);
                        values.put("emoticon_title_type", Integer.valueOf(title.titleType));
                        values.put("insert_time", Integer.valueOf(title.insertTime));
                        values.put("emoticon_title_ver", Integer.valueOf(title.titleVersion));
                        values.put("is_downloaded", "N");
                        writableDatabase.update("emoticon_titles", values, "emoticon_title_id = ?", new String[]{title.titleId});
                    }
                }
                // Committed only when all writes finished; the finally block ends the transaction
                // either way, rolling back when the flag was not set.
                if (writableDatabase.inTransaction()) {
                    writableDatabase.setTransactionSuccessful();
                }
                } finally {
                    writableDatabase.endTransaction();
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            FCLog.exLog(e);
            return false;
        }
    }

    /**
     * Comments older than 259200 seconds (three days) are removed first; if 10000 or more rows
     * still remain, the cutoff tightens to 86400 seconds (one day).
     */
    public static void deleteOldTodayComments() {
        try {
            int now = nowTimeInt();
            TodayCommentDbHelper.getInstance().deleteRows("write_time < ?", new String[]{Integer.toString(now - 259200)});
            if (TodayCommentDbHelper.getInstance().countRows() >= 10000) {
                TodayCommentDbHelper.getInstance().deleteRows("write_time < ?", new String[]{Integer.toString(now - 86400)});
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Any unreadable emoticon in the reply aborts before writing. Each emoticon is inserted when
     * unknown and updated otherwise, inside one transaction.
     */
    public static void syncEmoticons(String titleId) {
        try {
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("etid", titleId);
            ApiRequest request = ApiRequest.create("emoticons/sync_emoticons", params, null);
            request.authRequired = true;
            ApiResponse response = ApiClient.performRequest(request);
            if (response.hasError || response.resultCode != 100)
                return;

            JSONObject resultJson = response.resultJson;
            if (resultJson.isNull("es")) {
                FCLog.eLog("es is null error");
                return;
            }
            JSONArray emoticonArray = resultJson.getJSONArray("es");
            ArrayList emoticons = new ArrayList();
            for (int i = 0; i < emoticonArray.length(); i++) {
                try {
                    JSONObject emoticonObj = emoticonArray.getJSONObject(i);
                    Emoticon emoticon = new Emoticon();
                    emoticon.fillFromJson(emoticonObj);
                    emoticons.add(emoticon);
                } catch (Exception e) {
                    FCLog.eLog("exception#1 = " + e.getMessage());
                    return;
                }
            }

            ContentValues values = new ContentValues();
            SQLiteDatabase writableDatabase = EmoticonDatabase.getInstance().getWritableDatabase();
            writableDatabase.beginTransaction();
            try {
            for (Object obj : emoticons) {
                Emoticon emoticon = (Emoticon) obj;
                values.clear();
                Emoticon savedEmoticon = EmoticonDatabase.getEmoticon(emoticon.emoticonId);
                values.put("emoticon_id", emoticon.emoticonId);
                values.put("emoticon_title_id", emoticon.emoticonTitleId);
                values.put("emoticon_text", emoticon.emoticonText);
                values.put("insert_time", Integer.valueOf(emoticon.insertTime));
                values.put("image_time", Integer.valueOf(emoticon.imageTime));
                if (savedEmoticon == null) {
                    writableDatabase.insertWithOnConflict("emoticons", null, values, 5);
                } else {
                    writableDatabase.update("emoticons", values, "emoticon_id = ?", new String[]{emoticon.emoticonId});
                }
            }
            if (writableDatabase.inTransaction()) {
                writableDatabase.setTransactionSuccessful();
            }
            } finally {
                writableDatabase.endTransaction();
            }

            // The title is marked downloaded only when the local count for it equals the number of
            // emoticons just received.
            if (EmoticonDatabase.queryByTitle(titleId).size() == emoticonArray.length()) {
                ContentValues titleValues = new ContentValues();
                titleValues.put("emoticon_title_id", titleId);
                titleValues.put("is_downloaded", "Y");
                EmoticonTitleDatabase.getInstance().updateRows(titleValues, "emoticon_title_id = ?", new String[]{titleId});
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Members whose isExit is "Y" are left out before saving; a missing or null "eags" does
     * nothing.
     */
    public static void saveEventAttendMembers(JSONObject object) {
        try {
            if (object.isNull("eags")) {
                return;
            }
            ArrayList members = new ArrayList();
            JSONArray memberArray = object.getJSONArray("eags");
            for (int i = 0; i < memberArray.length(); i++) {
                JSONObject memberObj = memberArray.getJSONObject(i);
                GroupMember gm = new GroupMember();
                gm.fromJson(memberObj, null);
                if (!"Y".equals(gm.isExit)) {
                    members.add(gm);
                }
            }
            GroupMembersDbHelper.saveMembers(members);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * The descriptor, input and output are all closed in the finally block whatever the copy
     * returned.
     */
    public static boolean copyUriToFile(Context context, Uri uri, File file) {
        if (uri == null) {
            FCLog.eLog("file is null error");
            return false;
        }
        ParcelFileDescriptor descriptor = null;
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            input = new FileInputStream(descriptor.getFileDescriptor());
            output = new FileOutputStream(file);
            return copyStream(input, output);
        } catch (Exception e) {
            FCLog.exLog(e);
            return false;
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
                if (descriptor != null)
                    descriptor.close();
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
    }

    /**
     * Mode "wt" truncates the target before writing, so a shorter file does not leave old bytes at
     * the end.
     */
    public static boolean copyFileToUri(File file, Uri uri) {
        if (file == null) {
            FCLog.eLog("file is null error");
            return false;
        }
        ParcelFileDescriptor descriptor = null;
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            ContentResolver contentResolver = AppContext.context.getContentResolver();
            input = new FileInputStream(file);
            descriptor = contentResolver.openFileDescriptor(uri, "wt");
            output = new FileOutputStream(descriptor.getFileDescriptor());
            return copyStream(input, output);
        } catch (Exception e) {
            FCLog.exLog(e);
            return false;
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
                if (descriptor != null)
                    descriptor.close();
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
    }

    public static boolean copyFile(File source, File target) {
        if (source == null) {
            FCLog.eLog("file is null error");
            return false;
        }
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            if (!source.exists()) {
                FCLog.eLog("no source file exist error");
                // A missing source is logged but counts as success, so callers do not treat it as
                // a failed copy.
                return true;
            }
            input = new FileInputStream(source);
            output = new FileOutputStream(target);
            return copyStream(input, output);
        } catch (Exception e) {
            FCLog.exLog(e);
            return false;
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
    }

    /**
     * A null path on either side returns false without touching the disk.
     */
    public static boolean copyFile(String sourcePath, String targetPath) {
        if (sourcePath != null && targetPath != null) {
            try {
                return copyFile(new File(sourcePath), new File(targetPath));
            } catch (Exception e) {
                FCLog.exLog(e);
                return false;
            }
        }
        return false;
    }

    /**
     * Reads the input channel to its end, writing every byte to the output channel.
     */
    public static boolean copyStream(FileInputStream input, FileOutputStream output) {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = input.getChannel();
            outChannel = output.getChannel();
            // Each 8192-byte chunk is flipped for reading and written until empty, since one write
            // may not take the whole buffer, then cleared for the next read.
            ByteBuffer buffer = ByteBuffer.allocate(8192);
            while (inChannel.read(buffer) != -1) {
                buffer.flip();
                while (buffer.hasRemaining())
                    outChannel.write(buffer);
                buffer.clear();
            }
            return true;
        } catch (Exception e) {
            FCLog.exLog(e);
            return false;
        } finally {
            try {
                if (outChannel != null)
                    outChannel.close();
                if (inChannel != null)
                    inChannel.close();
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
    }

    /**
     * Only unseen rows with storage type 3 for the group are marked seen and read, and the badge
     * is refreshed only when such rows existed. The notification screen's refresh flag is set
     * either way.
     */
    public static void markPrivateChatNotificationsSeen(String groupId) {
        try {
            if (!PrivateChatNotificationDatabase.getInstance()
                    .queryNotifications("SELECT * FROM privatechat_notifications WHERE group_id = ? AND storage_type = ? AND is_seen = 'N'",
                    new String[]{groupId, String.valueOf(3)}, false).isEmpty()) {
                ContentValues values = new ContentValues();
                values.put("is_seen", "Y");
                values.put("is_read", "Y");
                PrivateChatNotificationDatabase.getInstance()
                        .updateRows(values, "group_id = ? AND storage_type = ? AND is_seen = 'N'",
                        new String[]{groupId, String.valueOf(3)});
                BadgeCounter.refreshChatBadge();
            }
            FCPrivateChatNotificationActivity.needsRefresh = true;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * The parser fills interests while the reply is read; they are stored and the in-memory
     * interest list is reloaded only on result 100.
     */
    public static void syncInterest1() {
        try {
            JSONObject params = ApiRequest.buildDeviceParams();
            ArrayList interests = new ArrayList();
            ApiRequest request = ApiRequest.createWithParser("interest1/sync_interest1", params, null, new ListResponseParser(6, interests));
            request.authRequired = true;
            ApiResponse response = ApiClient.performRequest(request);
            if (response.hasError || response.resultCode != 100)
                return;
            InterestDbHelper.saveInterests(interests);
            Interest.loadAll();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * The interest1 filter is sent only when given; otherwise the request has no "it".
     */
    public static void syncInterest2(String interest1Id) {
        try {
            JSONObject params = ApiRequest.buildDeviceParams();
            if (interest1Id != null) {
                params.put("it", interest1Id);
            }
            ArrayList interests = new ArrayList();
            ApiRequest request = ApiRequest.createWithParser("interest2/sync_interest2", params, null, new ListResponseHandler(5, interests));
            request.authRequired = true;
            ApiResponse response = ApiClient.performRequest(request);
            if (response.hasError || response.resultCode != 100)
                return;
            InterestDbHelper2.saveSubInterests(interests);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * The write time is always written; the article id only when non-null, so a null id keeps the
     * old one.
     */
    public static void updateLatestArticle(String groupId, int writeTime, String articleId) {
        if (groupId == null)
            return;
        try {
            ContentValues values = new ContentValues();
            if (articleId != null) {
                values.put("latest_article_id", articleId);
            }
            values.put("latest_article_write_time", Integer.valueOf(writeTime));
            GroupInfoHelper.getInstance().updateRows(values, "group_id = ?", new String[]{groupId});
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Same rule as updateLatestArticle, applied to the photo columns.
     */
    public static void updateLatestPhoto(String groupId, int writeTime, String photoId) {
        if (groupId == null)
            return;
        try {
            ContentValues values = new ContentValues();
            if (photoId != null) {
                values.put("latest_photo_id", photoId);
            }
            values.put("latest_photo_write_time", Integer.valueOf(writeTime));
            GroupInfoHelper.getInstance().updateRows(values, "group_id = ?", new String[]{groupId});
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * "clipboard" is the value of Context.CLIPBOARD_SERVICE; the clip label is empty.
     */
    public static void copyToClipboard(Context context, String text) {
        try {
            ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("", text));
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static void deleteFile(File file) {
        try {
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static String getGroupShareUrl(MoimGroup gi) {
        if (gi == null)
            return null;
        return "https://www.groupshare.example/" + gi.groupId;
    }

    /**
     * A background task is started only when isCmtDeleted is not "Y", carrying the group and
     * interest ids in a Bundle.
     */
    public static void startGroupTask(GroupEvent group) {
        try {
            String synced = group.isCmtDeleted;
            boolean isSynced = synced != null && synced.equals("Y");
            if (!isSynced) {
                Bundle bundle = new Bundle();
                bundle.putString("gid", group.groupId);
                bundle.putString("it", group.interest1Id);
                new Thread(new ApiTask(1, 5, new Object[]{bundle})).start();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * All rows go in one transaction and use conflict algorithm 5 (CONFLICT_REPLACE), so a row
     * with an existing key replaces the old one.
     */
    public static void savePrivateChatNotifications(ArrayList list) {
        if (list != null && !list.isEmpty()) {
            try {
                SQLiteOpenHelper helper = PrivateChatNotificationDatabase.getInstance();
                ContentValues values = new ContentValues();
                SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                writableDatabase.beginTransaction();
                for (Object obj : list) {
                    MessageRecord notification = (MessageRecord) obj;
                    values.clear();
                    notification.writeToValues(values);
                    writableDatabase.insertWithOnConflict("privatechat_notifications", null, values, 5);
                }
                writableDatabase.setTransactionSuccessful();
                writableDatabase.endTransaction();
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
    }

    public static SimpleDateFormat monthDayTimeFormat;
    public static boolean notificationPending;
    // The "sgids" of the last sync's reply, sent back with the next one; replaced under the
    // class lock.
    public static ArrayList serverGroupIds;
    /**
     * Not read or written by the code shown here.
     */
    public static ArrayList subGroupIds;

    /** The registration form's saved state ("registration_state"): cleared when the form opens. */
    public static void initRegistrationState() {
        getPrefsEditor().remove("registration_state").apply();
    }

    /** Turns on the meetup's pushes on the server (today_event_infos/update_push) and keeps "Y" locally. */
    public static void sendGroupJoinPush(GroupEvent event) {
        try {
            JSONObject json = ApiRequest.buildDeviceParams();
            json.put("gid", event.groupId);
            json.put("it", event.interest1Id);
            json.put("gn", event.groupName);
            json.put("hid", event.hostFcid);
            json.put("nid", UserInfo.getInstance().notiId);
            json.put("push", "Y");
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("today_event_infos/update_push", json, null));
            if (!response.hasError && response.resultCode == 100) {
                ContentValues values = new ContentValues();
                values.put("is_push", "Y");
                TodayEventInfosHelper.getInstance().updateRows(values, "group_id = ?", new String[]{event.groupId});
                event.isPush = "Y";
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * A null state removes the key instead of storing null; apply writes in the background.
     */
    public static void saveRegistrationState(String state) {
        if (state == null) {
            getPrefsEditor().remove("registration_state").apply();
        } else {
            getPrefsEditor().putString("registration_state", state).apply();
        }
    }

    /**
     * Sorts the private-chat notifications by write time and stores them, the newest replacing
     * older rows of the same key. A failed sort does not stop the save. Texts longer than 30
     * characters are cut to 30 plus "...".
     */
    public static void sortAndTrimNotifications(ArrayList<MessageRecord> list) {
        if (list == null || list.isEmpty())
            return;
        try {
            if (list.size() >= 2) {
                // Ascending by writeTime, so the oldest entry comes first and is written first.
                Collections.sort(list, new Comparator<MessageRecord>() {
                    @Override
                    public int compare(MessageRecord a, MessageRecord b) {
                        return Integer.compare(a.writeTime, b.writeTime);
                    }
                });
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        try {
            for (MessageRecord notification : list) {
                String text = notification.content;
                if (text != null && text.length() > 30) {
                    notification.content = text.substring(0, 30) + "...";
                }
            }
            savePrivateChatNotifications(list);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Shows the review request when its conditions hold (FCAppReviewHelper keeps them, on the
     * same preferences).
     */
    public static void maybeRequestReview(Activity activity) {
        // Every check happens inside the helper; this only passes the activity along.
        FCAppReviewHelper.requestReview(activity);
    }

    // Other names the screens use for the members above.

    /**
     * Hour of an hhmm value, two digits.
     */
    public static String formatHour(int hhmm) {
        // Example: 930 gives "09" here and "30" from formatMinute.
        return padTwoDigits(hhmm / 100);
    }

    /**
     * Minute of an hhmm value, two digits.
     */
    public static String formatMinute(int hhmm) {
        return padTwoDigits(hhmm % 100);
    }

    /**
     * The "Y"/"N" strings match the flags stored in the local tables and sent to the server.
     */
    public static String toYesNo(boolean value) {
        return value ? "Y" : "N";
    }

    // Preferences in "sm_pref".

    public static void putInt(int value, String key) {
        putPrefInt(value, key);
    }

    public static void putIntPref(int value, String key) {
        putPrefInt(value, key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static void setNewComment(boolean newComment) {
        setNewCommentInTodayEvent(newComment);
    }

    /**
     * A join that waits for its event: the same first-join-event flag and day as
     * setFirstJoinEventType and setFirstJoinEventYymmdd.
     */
    public static void setPendingJoinFlag(int type) {
        putPrefFirstJoinEventType(type);
    }

    public static void setPendingJoinDate(int yymmdd) {
        putPrefFirstJoinEventYYMMDD(yymmdd);
    }

    public static void onBannedFromGroup() {
        setBanFlag();
    }

    // Groups and the user's roles in them.

    public static boolean isPremiumMember() {
        return UserInfo.isPremiumUser();
    }

    /**
     * The current user pays for the premium group.
     */
    public static boolean isGroupOwner(MoimGroup gi) {
        return isGroupOwner(UserInfo.getInstance().fcid, gi);
    }

    /**
     * privacy 1 is a private group, 0 a public one.
     */
    public static boolean isPrivateGroup(MoimGroup gi) {
        return gi != null && gi.privacy == 1;
    }

    /**
     * A group that has run for more than two years (by its original creation time) and has more
     * than 50 members.
     */
    public static boolean isCertified(MoimGroup gi) {
        int originalGroupTime = gi.originalGroupTime;
        if (originalGroupTime <= 0) {
            originalGroupTime = gi.groupTime;
        }
        // 86400 * 365 * 2 is 63072000 seconds, which fits in an int; the group must be older than
        // that and have over 50 members.
        boolean longRunning = originalGroupTime < nowTimeInt() - (86400 * 365 * 2);
        boolean manyMembers = gi.groupMemberCount > 50;
        return longRunning && manyMembers;
    }

    public static ArrayList getGroupList() {
        return GroupInfoHelper.getAllGroups();
    }

    /**
     * The group is in the user's kept groups.
     */
    public static boolean isFavoriteGroup(String groupId) {
        return KeepGroupDbHelper.getInstance().queryInt("SELECT COUNT(*) AS count FROM keep_groups WHERE group_id = ?",
                new String[]{groupId}) > 0;
    }

    /**
     * The event is in the user's kept events.
     */
    public static boolean isKeptEvent(String eventId) {
        // The id map is built on first use and reused afterwards; a null eventId is false.
        KeepGroupEventsDb db = KeepGroupEventsDb.getInstance();
        if (db.idMap == null) {
            db.refreshIdMap();
        }
        return eventId != null && db.idMap.containsKey(eventId);
    }

    /**
     * Index of the nearest comment at or before position - 1, or 0 when there is none.
     */
    public static int findParentIndex(ItemList items, int position) {
        // Walks backwards and stops before index 0, so index 0 is never tested and 0 also stands
        // for "none found".
        for (int i = position - 1; i > 0; i--) {
            if (((ObjectRef) items.get(i)).isArticleType()) {
                return i;
            }
        }
        return 0;
    }

    // The group list changes with a join or a sync, so the cached lists are read again.

    public static synchronized void onGroupJoined() {
        // Dropping the cache makes the next getCachedGroupList query group_infos again.
        cachedGroups = null;
    }

    public static synchronized void onSyncFinished() {
        cachedGroups = null;
    }

    public static synchronized void cleanup() {
        cachedGroups = null;
        cachedItems = null;
    }

    /**
     * 0 means unseeded; nextTempId seeds it from the current time int once.
     */
    private static int lastTempId;

    /**
     * A new id for a temporary file name, unique within the process.
     */
    public static synchronized int nextTempId() {
        // Seeding with the current time int makes ids from a new process start after the previous
        // process's ids as long as fewer than one id a second were taken; the first id returned is
        // now + 1.
        if (lastTempId == 0) {
            lastTempId = nowTimeInt();
        }
        return ++lastTempId;
    }

    /**
     * Private chats older than 90 days are removed.
     */
    public static void cleanOldPrivateChats() {
        try {
            // The cutoff is 7776000 seconds before now, compared against each chat's time column.
            PrivateChatDatabase.getInstance().deleteRows("time < ?", new String[]{Integer.toString(nowTimeInt() - 7776000)});
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static void sendBroadcastSafe(Context context, Intent intent, boolean isLocal) {
        sendBroadcast(context, intent, isLocal);
    }

    public static void sendLocalBroadcast(Context context, Intent intent, boolean isLocal) {
        sendBroadcast(context, intent, isLocal);
    }

    public static boolean deleteFileQuietly(File file) {
        try {
            // True only when the file existed and was deleted; null or missing gives false.
            return file != null && file.exists() && file.delete();
        } catch (Exception e) {
            FCLog.exLog(e);
            return false;
        }
    }

    public static void logException(Exception e) {
        FCLog.exLog(e);
    }

    // Analytics bundles and screen helpers that SomoimHelper builds.

    public static Bundle buildBundle(String key, String value) {
        return SomoimHelper.buildSingleParamBundle(key, value);
    }

    public static Bundle buildScreenBundle(String screenName) {
        return SomoimHelper.buildPageViewBundle(screenName);
    }

    public static Bundle buildFromTypeBundle(int fromType, MoimGroup group) {
        return SomoimHelper.buildFromTypeBundle(fromType, group);
    }

    public static Bundle buildKeepGroupBundle(int fromType, MoimGroup group) {
        return SomoimHelper.buildGroupBaseBundle(fromType, group);
    }

    public static boolean markEventSeen(Article article, Event event) {
        return SomoimHelper.markEventSeen(article, event);
    }

}
