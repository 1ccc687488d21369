/*
 * Holds one lesson listing and converts it between the formats the app uses: org.json objects
 * through readJson, streaming JSON through readJsonField, a SharedPreferences draft cache,
 * ContentValues rows, a Parcel, and an Article3 for the article screens. A lesson can also be
 * seeded from a MoimGroup, which supplies the group's location, admin and social ids. The display
 * helpers turn startDay and startTime into Korean day and time labels relative to today. The draft
 * cache methods work as a pair: saveRecentCreate writes the keys that restoreRecentCreate reads
 * back, and a restore succeeds only if a lesson name was saved.
 */
package app.model;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.fasterxml.jackson.core.JsonToken;

import app.check.MiscUtils;
import app.json.JsonReader;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

/**
 * Mutable record with public fields, filled by the readers and copied field by field into each
 * output format; the Parcelable and Cloneable contracts are met by writeToParcel/CREATOR and
 * clone/copy.
 */
public final class Lesson extends MiscUtils implements Parcelable, Cloneable
{

    /**
     * Set from either the "id" or the "les_id" JSON key; when both are present, the later one read
     * wins.
     */
    public String lessonId;
    public int writeTime;
    public String articleHk;
    public String approval;
    /**
     * Article range key; joined to articleHk it forms the key prefix that getKey and the picture
     * key helpers build on.
     */
    public long articleRk;
    public int lessonType;
    public String lessonName;
    /**
     * Compared directly with SomoimUtil.getTodayYymmdd and addDaysYymmdd, so it must use the same
     * integer date encoding as those helpers.
     */
    public int startDay;
    public int endDay;
    /**
     * Packed hour and minute; getDayTimeSpan splits it with /100 and %100, so 1430 gives hour 14
     * and minute 30.
     */
    public int startTime;
    public int endTime;
    /**
     * Per-weekday schedule strings, copied as they arrive to and from JSON, ContentValues and the
     * Parcel; the draft cache leaves them out.
     */
    public String monSchedule;
    public String tueSchedule;
    public String wedSchedule;
    public String thuSchedule;
    public String friSchedule;
    public String satSchedule;
    public String sunSchedule;
    /**
     * Four-level location ids, filled from LocationDetail by the group constructor and passed on
     * unchanged to Article3.
     */
    public String ngLocation1Id;
    public String ngLocation2Id;
    public String ngLocation3Id;
    public String ngLocation4Id;
    public String neighborId;
    public String place;
    public String mapLatLng;
    public String teacherIntro;
    public String lessonPlan;
    public int studentMax;
    public int studentMin;
    public int price;
    public int lessonTimes;
    public String teacherFcid;
    public String teacherName;
    public String groupId;
    public String interest1Id;
    public String interest2Id;
    public  String interest2Id2;
    /**
     * Filled only by the "jms" branch of readJsonField; the parcel, ContentValues and draft cache
     * never carry it.
     */
    public ArrayList<GroupMember> jmsList;
    public String katokId;
    public String instaId;
    public String youtubeLink;


    public Lesson()
    {
    }


   /**
    * Seeds a new lesson from a group: group, interest, location, teacher and social ids are set,
    * and every other field keeps its default. A null group leaves every field at its default.
    */
   public Lesson(MoimGroup group)
   {
      super();

      if(group == null)
         return;

      groupId = group.groupId;
      interest1Id = group.interest1Id;

      {
         // The four location ids are resolved from the group's local4Id; when no detail is found
         // they stay null.
         LocationDetail detail = LocationDetail.findById(group.local4Id);

         if(detail != null)
         {
            ngLocation1Id = detail.location1Id;
            ngLocation2Id = detail.location2Id;
            ngLocation3Id = detail.location3Id;
            ngLocation4Id = detail.location4Id;
         }
      }

      teacherFcid = group.adminId;

      // For a group the current user owns, the user's own nickname is used instead of the group's
      // stored admin name.
      teacherName = SomoimUtil.isOwnedGroup(group) ? UserInfo.getInstance().nickname : group.adminName;

      // Social ids shorter than two characters are not copied, which matches the length check
      // hasInstaId and hasYoutube apply.
      if(group.katokId != null && group.katokId.length() >= 2)
         katokId = group.katokId;

      if(group.instaId != null && group.instaId.length() >= 2)
         instaId = group.instaId;

      if(group.youtubeLink != null && group.youtubeLink.length() >= 2)
         youtubeLink = group.youtubeLink;
   }


    /**
     * Same copy as clone, typed as Lesson so callers need no cast; jmsList is a reference field,
     * so the copy shares the same list object.
     */
    public Lesson copy() throws CloneNotSupportedException
    {
        return (Lesson)super.clone();
    }


    /**
     * Returns whatever the superclass clone produces, cast to Lesson; the Cloneable interface is
     * what allows it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return (Lesson)super.clone();
    }


    /**
     * The lesson types a lesson can be created with: 1 class, 2 activity, 3 salon.
     */
    public static boolean isValidType(int lessonType)
    {
        return lessonType >= 1 && lessonType <= 3;
    }

    /**
     * Storage names of picture num of the lesson whose article key (hash key + range key) is key.
     * The article screens load key + num as the full picture and key + "s" + num as its preview
     * (Article3.getCommentKey and getSinKey); the "t", "n" and "m" copies are the resized ones.
     */
    public static String originalKey(String key, int num) { return key + num; }
    public static String smallKey(String key, int num) { return key + "s" + num; }
    public static String thumbKey(String key, int num) { return key + "t" + num; }
    public static String mediumKey(String key, int num) { return key + "n" + num; }
    public static String largeKey(String key, int num) { return key + "m" + num; }

    /**
     * Builds a full date such as "{year}년 {month}월 {day}일 {weekday}요일", with the weekday looked up
     * from the decoded year, month and day.
     */
    public static String formatDateWithWeekday(int yymmdd)
    {
        int year = SomoimUtil.yymmddToYear(yymmdd);
        int month = SomoimUtil.yymmddToMonth(yymmdd);
        int day = SomoimUtil.getLastTwoDigits(yymmdd);
        String weekdayKor = SomoimUtil.getKoreanWeekday(year, month, day) + "요일";
        return year + "년 " + month + "월 " + day + "일 " + weekdayKor;
    }

    /**
     * Short form "{month}/{day}({weekday})" without the 요일 suffix; the month and day are decoded a
     * second time for the weekday lookup, giving the same values.
     */
    public static String formatShortDate(int yymmdd)
    {
        int month = SomoimUtil.yymmddToMonth(yymmdd);
        int day = SomoimUtil.getLastTwoDigits(yymmdd);
        int year = SomoimUtil.yymmddToYear(yymmdd);
        return month + "/" + day + "(" + SomoimUtil.getKoreanWeekday(year, SomoimUtil.yymmddToMonth(yymmdd), SomoimUtil.getLastTwoDigits(yymmdd)) + ")";
    }

   /**
    * Builds "<day>, <time>" for list rows and hands it to TextHelper.highlightMedium together with
    * timeStr.
    */
   public SpannableStringBuilder getDayTimeSpan()
   {
      String lessonDay;

      // Only startDay values equal to today, today plus one or today plus two get the word labels
      // 오늘, 내일 and 모레; any other date, past ones included, falls through to month/day(weekday).
      if(this.startDay == SomoimUtil.getTodayYymmdd())
         lessonDay = "오늘";
      else if(this.startDay == SomoimUtil.addDaysYymmdd(1))
         lessonDay = "내일";
      else if(this.startDay == SomoimUtil.addDaysYymmdd(2))
         lessonDay = "모레";
      else
         lessonDay = SomoimUtil.yymmddToMonth(this.startDay) + "/" + SomoimUtil.getLastTwoDigits(this.startDay) + "("+ SomoimUtil.getKoreanWeekdayOf(this.startDay) + ")";

      // Splits startTime into hour and minute, for example 1430 into 14 and 30, before
      // SomoimUtil.formatAmPm formats them.
      String timeStr = SomoimUtil.formatAmPm(this.startTime / 100, this.startTime % 100);
      return TextHelper.highlightMedium(lessonDay + ", " + timeStr, 0, timeStr);
   }


    @Override
    public String toString()
    {
        // Every entry, the first included, starts with ", ", so the string begins with a
        // separator.
        String s = "";
        s += ", lessonId = " + lessonId;
      s += ", katokId = " + katokId;
        s += ", instaId = " + instaId;
        s += ", youtubeLink = "+ youtubeLink;
        s += ", lessonType = " + lessonType;
        s += ", writeTime = " + writeTime;
        s += ", articleHK = " + articleHk;
        s += ", articleRK = " + articleRk;
        s += ", lessonName = " + lessonName;
        s += ", lessonStartDay = " + startDay;
        s += ", lessonEndDay = " + endDay;
        s += ", lessonStartTime = " + startTime;
        s += ", lessonEndTime = " + endTime;
        s += ", isMon = " + monSchedule;
        s += ", isTue = " + tueSchedule;
        s += ", isWed = " + wedSchedule;
        s += ", isThu = " + thuSchedule;
        s += ", isFri = " + friSchedule;
        s += ", isSat = " + satSchedule;
        s += ", isSun = " + sunSchedule;
        s += ", isApproval = " + approval;
        s += ", ngLocation1Id = " + ngLocation1Id;
        s += ", ngLocation2Id = " + ngLocation2Id;
        s += ", ngLocation3Id = " + ngLocation3Id;
        s += ", ngLocation4Id = " + ngLocation4Id;
        s += ", neighborId = " + neighborId;
        s += ", studentMax = " + studentMax;
        s += ", studentMin = " + studentMin;
        s += ", teacherFcid = " + teacherFcid;
        s += ", teacherName = " + teacherName;
        s += ", groupId = " + groupId;
        s += ", interest1Id = " + interest1Id;
        s += ", interest2Id = " + interest2Id;
        s += ", interest2Id2 = " + interest2Id2;
        return s;
    }


   /**
    * Unlike the other two checks, this one accepts any non-empty value of length one, but rejects
    * the literal "N"; toArticle reports the result as isExistKtid.
    */
   public boolean hasKatokId()
   { return (this.katokId != null && this.katokId.length() > 0 && !(this.katokId.equals("N"))); }


   /**
    * A link is only counted as present with at least two characters, the same threshold the group
    * constructor uses when copying it.
    */
   public boolean hasYoutube()
   { return (this.youtubeLink != null && this.youtubeLink.length() >= 2); }


   public boolean hasInstaId()
   { return (this.instaId != null && this.instaId.length() >= 2); }


   /**
    * Produces "<weekday> <hour>:<mm> <month>/<day>", where the weekday comes from startDay and the
    * hour and minute come from startTime.
    */
   public String getStartDateTime()
   {
      int yyyyMMdd = startDay;
      int year = SomoimUtil.yymmddToYear(yyyyMMdd);
      int month = SomoimUtil.yymmddToMonth(yyyyMMdd);
      int day = SomoimUtil.getLastTwoDigits(yyyyMMdd);
      String weekdayKor = SomoimUtil.getKoreanWeekday(year, month, day);

      int startTime = this.startTime;

      // Hour and minute are taken from startTime through these SomoimUtil helpers, the same pair
      // that getTimeLabel uses.
      int sHour = SomoimUtil.yymmddToYearMonth(startTime);
      int sMinute = SomoimUtil.yymmddToDay(startTime);

      // Minutes below 10 get a leading zero, so hour 9 and minute 5 print as "9:05"; the hour is
      // left unpadded.
      return weekdayKor + " " + sHour + ":" + (sMinute < 10 ? "0" : "") + sMinute + " " + month + "/" + day;
   }


   /**
    * Merges the keys that are present into this object; a key that is missing or JSON null leaves
    * its field unchanged, so calling it on a filled lesson overlays only the new values.
    */
   public void readJson(JSONObject obj) throws JSONException
   {
      if(!obj.isNull("id"))
         lessonId = obj.getString("id");

      // Checked after "id", so when a payload carries both keys the "les_id" value is the one
      // kept.
      if(!obj.isNull("les_id"))
         lessonId = obj.getString("les_id");

      // getInt and the other typed getters throw JSONException for values they cannot convert; the
      // exception leaves the method, and fields already assigned keep their new values.
      if(!obj.isNull("w_t"))
         writeTime = obj.getInt("w_t");

      if(!obj.isNull("a_hk"))
         articleHk = obj.getString("a_hk");

      if(!obj.isNull("a_rk"))
         articleRk = obj.getLong("a_rk");

      if(!obj.isNull("appr"))
         approval = obj.getString("appr");

      if(!obj.isNull("ln"))
         lessonName = obj.getString("ln");

      if(!obj.isNull("st_d"))
         startDay = obj.getInt("st_d");

      if(!obj.isNull("end_d"))
         endDay = obj.getInt("end_d");

      if(!obj.isNull("st_t"))
         startTime = obj.getInt("st_t");

      if(!obj.isNull("end_t"))
         endTime = obj.getInt("end_t");

      if(!obj.isNull("mon"))
         monSchedule = obj.getString("mon");

      if(!obj.isNull("tue"))
         tueSchedule = obj.getString("tue");

      if(!obj.isNull("wed"))
         wedSchedule = obj.getString("wed");

      if(!obj.isNull("thu"))
         thuSchedule = obj.getString("thu");

      if(!obj.isNull("fri"))
         friSchedule = obj.getString("fri");

      if(!obj.isNull("sat"))
         satSchedule = obj.getString("sat");

      if(!obj.isNull("sun"))
         sunSchedule = obj.getString("sun");

      if(!obj.isNull("ng_loc1"))
         ngLocation1Id = obj.getString("ng_loc1");

      if(!obj.isNull("ng_loc2"))
         ngLocation2Id = obj.getString("ng_loc2");

      if(!obj.isNull("ng_loc3"))
         ngLocation3Id = obj.getString("ng_loc3");

      if(!obj.isNull("ng_loc4"))
         ngLocation4Id = obj.getString("ng_loc4");

      if(!obj.isNull("ng_id"))
         neighborId = obj.getString("ng_id");

      if(!obj.isNull("place"))
         this.place = obj.getString("place");

      if(!obj.isNull("map"))
         this.mapLatLng = obj.getString("map");

      if(!obj.isNull("intro"))
         this.teacherIntro = obj.getString("intro");

      if(!obj.isNull("plan"))
         this.lessonPlan = obj.getString("plan");

      if(!obj.isNull("max"))
         studentMax = obj.getInt("max");

      if(!obj.isNull("min"))
         studentMin = obj.getInt("min");

      if(!obj.isNull("price"))
         price = obj.getInt("price");

      if(!obj.isNull("times"))
         lessonTimes = obj.getInt("times");

      if(!obj.isNull("tid"))
         teacherFcid = obj.getString("tid");

      if(!obj.isNull("tn"))
         teacherName = obj.getString("tn");

      if(!obj.isNull("gid"))
         groupId = obj.getString("gid");

      if(!obj.isNull("it"))
         interest1Id = obj.getString("it");

      if(!obj.isNull("it2"))
         interest2Id = obj.getString("it2");

      if(!obj.isNull("it22"))
         interest2Id2 = obj.getString("it22");

      if(!obj.isNull("ktid"))
         katokId = obj.getString("ktid");

      if(!obj.isNull("lt"))
         lessonType = obj.getInt("lt");

      if(!obj.isNull("insta"))
         instaId = obj.getString("insta");

      if(!obj.isNull("youtu"))
         youtubeLink = obj.getString("youtu");
   }


    /**
     * Loads the draft saved by saveRecentCreate into this object and returns true, or returns
     * false when no lesson name was ever stored or reading fails.
     */
    public boolean restoreRecentCreate()
    {
      try
      {
         SharedPreferences prefs = SomoimUtil.getPrefs();
         String lessonName = prefs.getString("recentCreateLessonCache_lesson_name", null);

         // The stored lesson name acts as the marker that a draft exists; without it nothing else
         // is applied.
         if(lessonName == null)
            return false;

         this.lessonName = lessonName;
         // Integer fields are always overwritten, falling back to 0 when their key is absent,
         // while string fields below are replaced only when a value was stored.
         this.startDay = prefs.getInt("recentCreateLessonCache_lesson_start_day", 0);
         this.endDay = prefs.getInt("recentCreateLessonCache_lesson_end_day", 0);
         this.startTime = prefs.getInt("recentCreateLessonCache_lesson_start_time", 0);
         this.endTime = prefs.getInt("recentCreateLessonCache_lesson_end_time", 0);

         // A null preference keeps the lesson's current value, so ids set beforehand, for example
         // by the group constructor, survive a restore with no stored id.
         String ngLocation1Id = prefs.getString("recentCreateLessonCache_ng_location1_id", null);
         if (ngLocation1Id != null)
            this.ngLocation1Id = ngLocation1Id;
         String ngLocation2Id = prefs.getString("recentCreateLessonCache_ng_location2_id", null);
         if (ngLocation2Id != null)
            this.ngLocation2Id = ngLocation2Id;
         String ngLocation3Id = prefs.getString("recentCreateLessonCache_ng_location3_id", null);
         if (ngLocation3Id != null)
            this.ngLocation3Id = ngLocation3Id;
         String ngLocation4Id = prefs.getString("recentCreateLessonCache_ng_location4_id", null);
         if (ngLocation4Id != null)
            this.ngLocation4Id = ngLocation4Id;
         String neighborId = prefs.getString("recentCreateLessonCache_neighbor_id", null);
         if (neighborId != null)
            this.neighborId = neighborId;

         String place = prefs.getString("recentCreateLessonCache_lesson_place", null);

         if (place != null)
            this.place = place;

         String mapLatLng = prefs.getString("recentCreateLessonCache_map_latlng", null);

         if (mapLatLng != null)
            this.mapLatLng = mapLatLng;

         this.studentMax = prefs.getInt("recentCreateLessonCache_student_max", 0);
         this.studentMin = prefs.getInt("recentCreateLessonCache_student_min", 0);
         this.price = prefs.getInt("recentCreateLessonCache_lesson_price", 0);

         String teacherIntro = prefs.getString("recentCreateLessonCache_teacher_introduce", null);

         if (teacherIntro != null)
            this.teacherIntro = teacherIntro;

         String lessonPlan = prefs.getString("recentCreateLessonCache_lesson_plan", null);

         if (lessonPlan != null)
            this.lessonPlan = lessonPlan;

         this.lessonTimes = prefs.getInt("recentCreateLessonCache_lesson_times", 0);

         String katokId = prefs.getString("recentCreateLessonCache_ktid", null);

         if(katokId != null)
            this.katokId = katokId;

         this.lessonType = prefs.getInt("recentCreateLessonCache_lesson_type", 0);

         String instaId = prefs.getString("recentCreateLessonCache_insta_id", null);

         if(instaId != null)
            this.instaId = instaId;

         String youtubeLink = prefs.getString("recentCreateLessonCache_youtube_link", null);

         if(youtubeLink != null)
            this.youtubeLink = youtubeLink;

         return true;
      }
      catch(Exception e)
      { SomoimHelper.logException(e); }

      return false;
   }


    /**
     * Writes the draft that restoreRecentCreate reads back, using the same
     * recentCreateLessonCache_ key names, which must stay in step between the two methods.
     */
    public void saveRecentCreate()
    {
        try
        {
            android.content.SharedPreferences.Editor
                prefsEditor = SomoimUtil.getPrefsEditor();

            // Null strings are skipped rather than removed, so a value stored by an earlier draft
            // stays in preferences and comes back on the next restore.
            if(lessonName != null)
                prefsEditor.putString("recentCreateLessonCache_lesson_name", lessonName);

            // Integers are written unconditionally, so a zero here replaces any earlier stored
            // value.
            prefsEditor.putInt("recentCreateLessonCache_lesson_start_day", startDay);
            prefsEditor.putInt("recentCreateLessonCache_lesson_end_day", endDay);
            prefsEditor.putInt("recentCreateLessonCache_lesson_start_time", startTime);
            prefsEditor.putInt("recentCreateLessonCache_lesson_end_time", endTime);

            if(ngLocation1Id != null)
                prefsEditor.putString("recentCreateLessonCache_ng_location1_id", ngLocation1Id);

            if(ngLocation2Id != null)
                prefsEditor.putString("recentCreateLessonCache_ng_location2_id", ngLocation2Id);

            if(ngLocation3Id != null)
                prefsEditor.putString("recentCreateLessonCache_ng_location3_id", ngLocation3Id);

            if(ngLocation4Id != null)
                prefsEditor.putString("recentCreateLessonCache_ng_location4_id", ngLocation4Id);

            if(neighborId != null)
                prefsEditor.putString("recentCreateLessonCache_neighbor_id", neighborId);

            if(place != null)
                prefsEditor.putString("recentCreateLessonCache_lesson_place", place);

            if(mapLatLng != null)
                prefsEditor.putString("recentCreateLessonCache_map_latlng", mapLatLng);

            prefsEditor.putInt("recentCreateLessonCache_student_max", studentMax);
            prefsEditor.putInt("recentCreateLessonCache_student_min", studentMin);
            prefsEditor.putInt("recentCreateLessonCache_lesson_price", price);

            if(teacherIntro != null)
                prefsEditor.putString("recentCreateLessonCache_teacher_introduce", teacherIntro);

            if(lessonPlan != null)
                prefsEditor.putString("recentCreateLessonCache_lesson_plan", lessonPlan);

            prefsEditor.putInt("recentCreateLessonCache_lesson_times", lessonTimes);

            if(this.katokId != null)
               prefsEditor.putString("recentCreateLessonCache_ktid", this.katokId);

            prefsEditor.putInt("recentCreateLessonCache_lesson_type", lessonType);

            if(this.instaId != null)
               prefsEditor.putString("recentCreateLessonCache_insta_id", this.instaId);

            if(this.youtubeLink != null)
               prefsEditor.putString("recentCreateLessonCache_youtube_link", this.youtubeLink);

            // commit writes synchronously on the calling thread; its boolean result is not
            // checked, and exceptions are only logged.
            prefsEditor.commit();
        }
        catch(Exception e)
        { SomoimHelper.logException(e); }
    }


    /**
     * Gives the smaller size, 21, exactly when getDayLabel returns one of the word labels and 29
     * when it returns a bare day number; both methods test the same three dates.
     */
    public float getTextSize()
    {
        if(this.startDay == SomoimUtil.getTodayYymmdd() || this.startDay == SomoimUtil.addDaysYymmdd(1) || this.startDay == SomoimUtil.addDaysYymmdd(2))
            return 21;
        else
            return 29;
    }


    /**
     * Returns 오늘, 내일 or 모레 for today through today plus two, otherwise only the day part of
     * startDay as text, with no month.
     */
    public String getDayLabel()
    {
        if(this.startDay == SomoimUtil.getTodayYymmdd())
            return "오늘";
        else if(this.startDay == SomoimUtil.addDaysYymmdd(1))
            return "내일";
        else if(this.startDay == SomoimUtil.addDaysYymmdd(2))
            return "모레";
        else
      {
         int day = SomoimUtil.getLastTwoDigits(this.startDay);
         return "" + day;
      }
    }


    /**
     * Korean twelve-hour label: hour 14 and minute 5 give "오후 2:05", and hour 9 gives "오전 9:..".
     */
    public String getTimeLabel()
    {
        int startTime = this.startTime;
        int hour = SomoimUtil.yymmddToYearMonth(startTime);
        int minute = SomoimUtil.yymmddToDay(startTime);
        String amPm = hour < 12 ? "오전" : "오후";
        // Hour 12 stays 12 and counts as 오후 because it is not below 12; hour 0 prints as "오전 0".
        int displayHour = hour > 12 ? hour - 12 : hour;
        String minuteStr = (minute < 10 ? "0" : "") + minute;
        return amPm + " " + displayHour + ":" + minuteStr;
    }

   /**
    * Maps the lesson onto an Article3 on board "board002" so the article screens can display it;
    * the article key and write time come from articleHk and articleRk.
    */
   public Article3 toArticle()
   {
      Article3 article = new Article3();
      article.boardId = "board002";
      article.setKey(articleHk);
      article.writeTime = articleRk;
      article.ngLocation1Id = ngLocation1Id;
      article.ngLocation2Id = ngLocation2Id;
      article.ngLocation3Id = ngLocation3Id;
      article.ngLocation4Id = ngLocation4Id;
      article.neighborId = neighborId;
      article.writerId = teacherFcid;
      article.writerName = teacherName;
      article.articleTitle = lessonName;

      // Content is only set when both name and plan exist; otherwise it keeps the Article3
      // default.
      if(lessonName != null && lessonPlan != null)
         article.content = lessonName + "\n\n" + lessonPlan;

      // With studentMin 3 and studentMax 10 this gives "3~10명 (최소인원 3명)".
      article.lessonMin = this.studentMin + "~" + this.studentMax + "명 (최소인원 " + this.studentMin + "명)";
      article.lessonTime = getStartDateTime();
      article.lessonLoc = place;
      article.mapLatLng = mapLatLng;
      article.lessonHost = teacherIntro;
      article.lessonExp = lessonPlan;
      // The price is formatted by SomoimUtil.formatNumberComma and followed by the 원 unit.
      article.lessonPrice = SomoimUtil.formatNumberComma(price) + "원";
      article.interest1Id = interest1Id;
      article.interest2Id = interest2Id;
      article.interest2Id2 = interest2Id2;
      // Stored as the string flag "Y" or "N" rather than as a boolean.
      article.isExistKtid = hasKatokId() ? "Y" : "N";
      article.lessonType = lessonType;
      return article;
    }

    /**
     * Concatenates the hash key, the range key's decimal digits and "s1", giving the same string
     * as smallKey(articleHk + articleRk, 1), which is the preview of picture 1.
     */
    public String getKey()
    { return (this.articleHk + this.articleRk) + "s1"; }


    /**
     * Fills a caller-supplied row using database column names; null strings are left out, so their
     * columns are absent from the values rather than set to null.
     */
    public void toContentValues(ContentValues values)
    {
        // lessonId and the numeric fields are put without a null check, so these columns are
        // always present.
        values.put("lesson_id", lessonId);
        values.put("write_time", writeTime);

        if(articleHk != null)
            values.put("article_hk", articleHk);

        values.put("article_rk", articleRk);

        if(approval != null)
            values.put("is_approval", approval);

        if(lessonName != null)
            values.put("lesson_name", lessonName);

        values.put("lesson_start_day", startDay);
        values.put("lesson_end_day", endDay);
        values.put("lesson_start_time", startTime);
        values.put("lesson_end_time", endTime);

        if(monSchedule != null)
            values.put("is_mon", monSchedule);

        if(tueSchedule != null)
            values.put("is_tue", tueSchedule);

        if(wedSchedule != null)
            values.put("is_wed", wedSchedule);

        if(thuSchedule != null)
            values.put("is_thu", thuSchedule);

        if(friSchedule != null)
            values.put("is_fri", friSchedule);

        if(satSchedule != null)
            values.put("is_sat", satSchedule);

        if(sunSchedule != null)
            values.put("is_sun", sunSchedule);

        if(ngLocation1Id != null)
            values.put("ng_location1_id", ngLocation1Id);

        if(ngLocation2Id != null)
            values.put("ng_location2_id", ngLocation2Id);

        if(ngLocation3Id != null)
            values.put("ng_location3_id", ngLocation3Id);

        if(ngLocation4Id != null)
            values.put("ng_location4_id", ngLocation4Id);

        if(neighborId != null)
            values.put("neighbor_id", neighborId);

        if(place != null)
            values.put("lesson_place", place);

        if(mapLatLng != null)
            values.put("map_latlng", mapLatLng);

        values.put("student_max", studentMax);
        values.put("student_min", studentMin);
        values.put("lesson_price", price);

        if(teacherIntro != null)
            values.put("teacher_introduce", teacherIntro);

        if(lessonPlan != null)
            values.put("lesson_plan", lessonPlan);

        values.put("lesson_times", lessonTimes);

        if(teacherFcid != null)
            values.put("teacher_fcid", teacherFcid);

        if(teacherName != null)
            values.put("teacher_name", teacherName);

        if(groupId != null)
            values.put("group_id", groupId);

        if(interest1Id != null)
            values.put("interest1_id", interest1Id);

        if(interest2Id != null)
            values.put("interest2_id", interest2Id);

        if(interest2Id2 != null)
            values.put("interest2_id2", interest2Id2);

        if(katokId != null)
            values.put("ktid", katokId);

        values.put("lesson_type", lessonType);

        if(instaId != null)
            values.put("insta_id", instaId);

        if(youtubeLink != null)
            values.put("youtube_link", youtubeLink);
    }

    /**
     * No file descriptors are written, so 0 is returned.
     */
    public int describeContents()
    { return 0; }


    /**
     * The write order defines the parcel layout; CREATOR has to read the values back in exactly
     * this sequence, so any field added or moved here must change in both places.
     */
    public void writeToParcel(android.os.Parcel parcel, int flags)
    {
        parcel.writeString(lessonId);
        parcel.writeInt(writeTime);
        parcel.writeString(articleHk);
        parcel.writeLong(articleRk);
        parcel.writeString(approval);
        parcel.writeString(lessonName);
        parcel.writeInt(startDay);
        parcel.writeInt(endDay);
        parcel.writeInt(startTime);
        parcel.writeInt(endTime);
        parcel.writeString(monSchedule);
        parcel.writeString(tueSchedule);
        parcel.writeString(wedSchedule);
        parcel.writeString(thuSchedule);
        parcel.writeString(friSchedule);
        parcel.writeString(satSchedule);
        parcel.writeString(sunSchedule);
        parcel.writeString(ngLocation1Id);
        parcel.writeString(ngLocation2Id);
        parcel.writeString(ngLocation3Id);
        parcel.writeString(ngLocation4Id);
        parcel.writeString(neighborId);
        parcel.writeString(place);
        parcel.writeString(mapLatLng);
        parcel.writeInt(price);
        parcel.writeString(teacherIntro);
        parcel.writeString(lessonPlan);
        parcel.writeInt(studentMax);
        parcel.writeInt(studentMin);
        parcel.writeInt(price);
        parcel.writeInt(lessonTimes);
        parcel.writeString(teacherFcid);
        parcel.writeString(teacherName);
        parcel.writeString(groupId);
        parcel.writeString(interest1Id);
        parcel.writeString(interest2Id);
        parcel.writeString(interest2Id2);
        parcel.writeString(katokId);
        parcel.writeInt(lessonType);
        parcel.writeString(instaId);
        parcel.writeString(youtubeLink);
    }


    /**
     * Parcelable lookup point: Android finds this static field by name when it recreates a Lesson
     * from a parcel.
     */
    public static final android.os.Parcelable.Creator<Lesson> CREATOR = new ParcelCreator(7);


    /**
     * Called once for each field of a streaming JSON object, with the reader positioned on its
     * value; field names match the keys that readJson uses, plus "jms".
     */
    @Override
    public void readJsonField(JsonReader jsonReader, String fieldName)
    {
        try
        {
            // Unknown field names fall through every branch and are ignored.
            if(fieldName.equals("id"))
                lessonId = jsonReader.getText();
            else if(fieldName.equals("les_id"))
                lessonId = jsonReader.getText();
            else if(fieldName.equals("w_t"))
                this.writeTime = jsonReader.getIntValue();
            else if(fieldName.equals("a_hk"))
                articleHk = jsonReader.getText();
            else if(fieldName.equals("a_rk"))
                articleRk = jsonReader.getLongValue();
            else if(fieldName.equals("appr"))
                this.approval = jsonReader.getText();
            else if(fieldName.equals("ln"))
                lessonName = jsonReader.getText();
            else if(fieldName.equals("st_d"))
                startDay = jsonReader.getIntValue();
            else if(fieldName.equals("end_d"))
                endDay = jsonReader.getIntValue();
            else if(fieldName.equals("st_t"))
                startTime = jsonReader.getIntValue();
            else if(fieldName.equals("end_t"))
                endTime = jsonReader.getIntValue();
            else if(fieldName.equals("mon"))
                monSchedule = jsonReader.getText();
            else if(fieldName.equals("tue"))
                tueSchedule = jsonReader.getText();
            else if(fieldName.equals("wed"))
                wedSchedule = jsonReader.getText();
            else if(fieldName.equals("thu"))
                thuSchedule = jsonReader.getText();
            else if(fieldName.equals("fri"))
                friSchedule = jsonReader.getText();
            else if(fieldName.equals("sat"))
                satSchedule = jsonReader.getText();
            else if(fieldName.equals("sun"))
                sunSchedule = jsonReader.getText();
            else if(fieldName.equals("ng_loc1"))
                ngLocation1Id = jsonReader.getText();
            else if(fieldName.equals("ng_loc2"))
                ngLocation2Id = jsonReader.getText();
            else if(fieldName.equals("ng_loc3"))
                ngLocation3Id = jsonReader.getText();
            else if(fieldName.equals("ng_loc4"))
                ngLocation4Id = jsonReader.getText();
            else if(fieldName.equals("ng_id"))
                neighborId = jsonReader.getText();
            else if(fieldName.equals("place"))
                this.place = jsonReader.getText();
            else if(fieldName.equals("map"))
                this.mapLatLng = jsonReader.getText();
            else if(fieldName.equals("intro"))
                this.teacherIntro = jsonReader.getText();
            else if(fieldName.equals("plan"))
                this.lessonPlan = jsonReader.getText();
            else if(fieldName.equals("max"))
                studentMax = jsonReader.getIntValue();
            else if(fieldName.equals("min"))
                studentMin = jsonReader.getIntValue();
            else if(fieldName.equals("price"))
                price = jsonReader.getIntValue();
            else if(fieldName.equals("times"))
                lessonTimes = jsonReader.getIntValue();
            else if(fieldName.equals("tid"))
                teacherFcid = jsonReader.getText();
            else if(fieldName.equals("tn"))
                teacherName = jsonReader.getText();
            else if(fieldName.equals("gid"))
                groupId = jsonReader.getText();
            else if(fieldName.equals("it"))
                interest1Id = jsonReader.getText();
            else if(fieldName.equals("it2"))
                interest2Id = jsonReader.getText();
            else if(fieldName.equals("it22"))
                interest2Id2 = jsonReader.getText();
            else if(fieldName.equals("ktid"))
                katokId = jsonReader.getText();
            else if(fieldName.equals("lt"))
                lessonType = jsonReader.getIntValue();
            else if(fieldName.equals("insta"))
                instaId = jsonReader.getText();
            else if(fieldName.equals("youtu"))
                youtubeLink = jsonReader.getText();
            else if(fieldName.equals("jms"))
            {
                // The list is replaced on each "jms" field; if the value is not an array it stays
                // empty rather than null.
                jmsList = new ArrayList<>();
                JsonToken token = jsonReader.currentToken;

                // The loop steps token by token until END_ARRAY, reading one string element on
                // each pass; the entries are assumed to be flat strings.
                if(token == JsonToken.START_ARRAY)
                {
                    for(;;)
                    {
                        if(token == JsonToken.END_ARRAY)
                            break;

                        // The reader is moved before the END_ARRAY check, so the closing bracket
                        // ends the loop on the next pass without being parsed.
                        token = jsonReader.nextToken();

                        if(jsonReader.currentToken != JsonToken.END_ARRAY)
                        {
                            // each entry is "memberId:isManager"
                            String[] dumpInfo = jsonReader.getText().split(":");
                            GroupMember jm = new GroupMember();

                            // "m12:Y" yields memberId "m12" and isManager "Y"; text without a
                            // colon sets only memberId, and an empty string sets memberId to "".
                            if(dumpInfo.length >= 1)
                                jm.memberId = dumpInfo[0];

                            if(dumpInfo.length >= 2)
                                jm.isManager = dumpInfo[1];

                            jmsList.add(jm);
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            // Errors are logged and swallowed, so one bad field stops only the current field, and
            // the fields read before it keep their values.
            SomoimHelper.logException(e);
        }
    }

}
