/*
 * Holds one lesson listing as flat public fields and moves it between five forms: a database row
 * (initWithCursor and initRow), server JSON (initWithJSON and the streaming parseField), an
 * Android Parcel, and a draft kept in shared preferences under a fixed key prefix. Dates, times
 * and weekday flags are stored raw, as packed ints and "Y"-style strings. They are turned into
 * display text only on demand, through FCDateHelper. toNGArticle and toEvent copy the same fields
 * into article and event objects, and the article reuses the display formatters for its text
 * fields. The cursor and JSON loaders overwrite a field only when its column or key is present, so
 * a reused instance keeps earlier values for anything absent.
 */
package com.dralevel.somoim.data;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCUrlHelper;
import com.dralevel.somoim.helper.FCUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FCLessonInfo extends FCBaseData implements Parcelable, Cloneable {
    /**
     * The weekday, approval and other flag strings are tested against "Y" elsewhere in this class.
     * mapLatLng holds either coordinates or a map URL, and hasMap and hasMapUrl tell which.
     */
    public String lessonId, articleHK, ngLocation1Id, ngLocation2Id, ngLocation3Id, ngLocation4Id,
			neighborId, lessonPlace, dayString, mapLatLng, teacherIntroduce, lessonPlan, teacherFcid, teacherName,
			groupId, interest1Id, interest2Id, interest2Id2, isOneday, isMonthly, isMon, isTue, isWed, isThu, isFri,
			isSat, isSun, ktid, lessonName, isApproval;

    /**
     * Days and times are packed ints that are decoded through FCDateHelper only when text is
     * built. lessonType carries one of the LESSON_TYPE_ values, and 0 counts as unset in
     * isExistLessonType.
     */
    public int writeTime, lessonStartDay, lessonEndDay, lessonStartTime, lessonEndTime, studentMax, studentMin,
			lessonPrice, lessonTimes, lessonType;
    /**
     * Row key of the linked article. Together with articleHK it forms the image names and the
     * article key set in toNGArticle.
     */
    public long articleRK;
    /**
     * The LESSON_TYPE_ values are what lessonType carries through JSON, cursor, parcel and draft,
     * and geLessonTypeText turns them into labels.
     */
    public final static int STUDENT_MAX_LIMIT = 24, LESSON_TYPE_CLASS = 1, LESSON_TYPE_ACTIVITY = 2, LESSON_TYPE_SALON = 3;

    /**
     * Prepended to every draft key, so saveTempData and restoreTempData must build their keys from
     * the same suffixes for a draft to round-trip.
     */
    private final static String TEMP_DATA_PREFIX = "recentCreateLessonCache_";

    public final static String LESSON_DEFAULT_OPTION1 = "소모임은 광고 노출만 제공하며 광고의 당사자가 아닙니다. 따라서 소모임은 상품·거래정보 및 거래에 책임을 지지 않습니다.";

	public FCLessonInfo() {
	}

	/**
	 * Fills fields from the cursor's current row. Columns missing from the query leave their
	 * fields at the defaults.
	 */
	public FCLessonInfo(Cursor cursor) {
        initWithCursor(cursor);
    }

	/**
	 * Seeds a new lesson from a group: its id, its admin as teacher, and all four location levels
	 * resolved from the group's local4Id. A null group leaves every field unset.
	 */
	public FCLessonInfo(FCGroupInfo g) {
		if (g == null) return;
		groupId = g.groupId;
		// When no FCLocation4 is found, the four location ids stay null, and the name lookups
		// driven by ngLocation4Id then receive null.
		FCLocation4 l = FCLocation4.getLocation4(g.local4Id);
		if (l != null) {
			ngLocation1Id = l.location1Id;
			ngLocation2Id = l.location2Id;
			ngLocation3Id = l.location3Id;
			ngLocation4Id = l.location4Id;
		}
		teacherFcid = g.adminId;
		// If the current user administers the group, their own nickname is used instead of the
		// group's stored adminName.
		teacherName = FCGroupInfoHelper.amIAdmin(g)? FCMyInfo.myNickname() : g.adminName;
	}

    @Override
    public void initWithCursor(Cursor cursor) {
		if (cursor == null) return;
		int col;
		col = cursor.getColumnIndex("lesson_id");
		if (col >= 0) lessonId = cursor.getString(col);
        col = cursor.getColumnIndex("write_time");
        if (col >= 0) writeTime = cursor.getInt(col);
        col = cursor.getColumnIndex("article_hk");
        if (col >= 0) articleHK = cursor.getString(col);
        col = cursor.getColumnIndex("article_rk");
        if (col >= 0) articleRK = cursor.getLong(col);
        col = cursor.getColumnIndex("is_approval");
        if (col >= 0) isApproval = cursor.getString(col);
        col = cursor.getColumnIndex("lesson_name");
        if (col >= 0) lessonName = cursor.getString(col);
        col = cursor.getColumnIndex("lesson_start_day");
        if (col >= 0) lessonStartDay = cursor.getInt(col);
        col = cursor.getColumnIndex("lesson_end_day");
        if (col >= 0) lessonEndDay = cursor.getInt(col);
        col = cursor.getColumnIndex("lesson_start_time");
        if (col >= 0) lessonStartTime = cursor.getInt(col);
        col = cursor.getColumnIndex("lesson_end_time");
        if (col >= 0) lessonEndTime = cursor.getInt(col);
        col = cursor.getColumnIndex("is_mon");
        if (col >= 0) isMon = cursor.getString(col);
        col = cursor.getColumnIndex("is_tue");
        if (col >= 0) isTue = cursor.getString(col);
        col = cursor.getColumnIndex("is_wed");
        if (col >= 0) isWed = cursor.getString(col);
        col = cursor.getColumnIndex("is_thu");
        if (col >= 0) isThu = cursor.getString(col);
        col = cursor.getColumnIndex("is_fri");
        if (col >= 0) isFri = cursor.getString(col);
        col = cursor.getColumnIndex("is_sat");
        if (col >= 0) isSat = cursor.getString(col);
        col = cursor.getColumnIndex("is_sun");
        if (col >= 0) isSun = cursor.getString(col);
        col = cursor.getColumnIndex("ng_location1_id");
        if (col >= 0) ngLocation1Id = cursor.getString(col);
        col = cursor.getColumnIndex("ng_location2_id");
        if (col >= 0) ngLocation2Id = cursor.getString(col);
        col = cursor.getColumnIndex("ng_location3_id");
        if (col >= 0) ngLocation3Id = cursor.getString(col);
        col = cursor.getColumnIndex("ng_location4_id");
        if (col >= 0) ngLocation4Id = cursor.getString(col);
        col = cursor.getColumnIndex("neighbor_id");
        if (col >= 0) neighborId = cursor.getString(col);
        col = cursor.getColumnIndex("lesson_place");
        if (col >= 0) lessonPlace = cursor.getString(col);
        col = cursor.getColumnIndex("map_latlng");
        if (col >= 0) mapLatLng = cursor.getString(col);
        col = cursor.getColumnIndex("student_max");
        if (col >= 0) studentMax = cursor.getInt(col);
        col = cursor.getColumnIndex("student_min");
        if (col >= 0) studentMin = cursor.getInt(col);
        col = cursor.getColumnIndex("lesson_price");
        if (col >= 0) lessonPrice = cursor.getInt(col);
        col = cursor.getColumnIndex("teacher_introduce");
        if (col >= 0) teacherIntroduce = cursor.getString(col);
        col = cursor.getColumnIndex("lesson_plan");
        if (col >= 0) lessonPlan = cursor.getString(col);
        col = cursor.getColumnIndex("lesson_times");
        if (col >= 0) lessonTimes = cursor.getInt(col);
        col = cursor.getColumnIndex("teacher_fcid");
        if (col >= 0) teacherFcid = cursor.getString(col);
        col = cursor.getColumnIndex("teacher_name");
        if (col >= 0) teacherName = cursor.getString(col);
		col = cursor.getColumnIndex("group_id");
		if (col >= 0) groupId = cursor.getString(col);
		col = cursor.getColumnIndex("interest1_id");
		if (col >= 0) interest1Id = cursor.getString(col);
		col = cursor.getColumnIndex("interest2_id");
		if (col >= 0) interest2Id = cursor.getString(col);
		col = cursor.getColumnIndex("interest2_id2");
		if (col >= 0) interest2Id2 = cursor.getString(col);
        col = cursor.getColumnIndex("ktid");
        if (col >= 0) ktid = cursor.getString(col);
		col = cursor.getColumnIndex("lesson_type");
		if (col >= 0) lessonType = cursor.getInt(col);
	}

    public String getLocation3Name() {
        // Both location names are looked up from ngLocation4Id alone; the level 1 to 3 ids play no
        // part.
        return FCLocation4.getLocation3Name(ngLocation4Id); 
    }
    public String getLocation4Name() {
        return FCLocation4.getLocation4Name(ngLocation4Id);
    }

    // 요일값
    public boolean isMondaySelected() {
		// Null and any value other than exactly "Y", such as "y" or "N", count as not selected.
		return isMon != null && isMon.equals("Y");
	}
    public boolean isTuesdaySelected() {
		return isTue != null && isTue.equals("Y");
	}
    public boolean isWednesdaySelected() {
		return isWed != null && isWed.equals("Y");
	}
    public boolean isThursdaySelected() {
		return isThu != null && isThu.equals("Y");
	}
    public boolean isFridaySelected() {
		return isFri != null && isFri.equals("Y");
	}
    public boolean isSaturdaySelected() {
		return isSat != null && isSat.equals("Y");
	}
    public boolean isSundaySelected() {
		return isSun != null && isSun.equals("Y");
	}
	public boolean isMonthlySelected() {
		return isMonthly != null && isMonthly.equals("Y");
	}
	public boolean isOnedaySelected() {
		return isOneday != null && isOneday.equals("Y");
	}

    // 요일값 텍스트 생성
	public String createYoilText(int max, String del) {
		String[] yoils = new String[]{"월", "화", "수", "목", "금", "토", "일"};
		String[] selected_yoils = new String[]{ isMon, isTue, isWed, isThu, isFri, isSat, isSun };
		int cnt = 0;
		String s = "";
		for (int i=0; i<7 && cnt < max; i++) {
			String yoil = yoils[i];
			// Selection here goes through FCBaseData.isY, unlike the equals("Y") checks in the
			// isXxxSelected methods above.
			if (FCBaseData.isY(selected_yoils[i])) {
				if (s.length() > 0)
					s += del;
				s += yoil;
				cnt++;
			}
		}
		return s;
	}

    public String getYoilString() {
		// Caps the text at three days, so a lesson on five weekdays still shows only its first
		// three.
		return createYoilText(3, ",");//월,화,수 
    }

	// 수업시간 요약 텍스트
    public String getDisplayLessonTimeText() {
		int day = lessonStartDay;
		int year = FCDateHelper.parseYear(day);
		int month = FCDateHelper.parseMonth(day);
		int singleDay = FCDateHelper.parseDay(day);
		String dayOfWeek = FCDateHelper.getDayOfWeek2(year, month, singleDay);
		// The day variable is reused here to hold the packed start time; the date parts were
		// already extracted above.
		day = lessonStartTime;
		int hour24 = FCDateHelper.parseHour(day);
		int min = FCDateHelper.parseMinute(day);
		String s = dayOfWeek + " " + hour24 + ":" + (min < 10? "0" : "") + min + " " + month + "/" + singleDay;
		return s;
	} 

    public String getDisplayLessonMinText() {
        // For example, studentMin 4 and studentMax 10 give "4~10명 (최소인원 4명)". The numbers are
        // printed as stored, without checking that min is at most max.
        return "" + studentMin + "~" + studentMax + "명" + " (최소인원 " + studentMin + "명)";
    }
	public String getDisplayLessonPriceText() {
		// Number formatting is left to FCUtils.getMoneyString; only the 원 suffix is added here.
		return "" + FCUtils.getMoneyString(lessonPrice) + "원";
	}

	// YYYYMMDD 를 MM/DD 로 변경
    public String getStartDayString() {
		// Month and day are not zero-padded, and the year is dropped.
		String s = FCDateHelper.parseMonth(lessonStartDay) + "/" +  FCDateHelper.parseDay(lessonStartDay);
		return s;
	}
	public String getEndDayString() {
		String s = FCDateHelper.parseMonth(lessonEndDay) + "/" +  FCDateHelper.parseDay(lessonEndDay);
		return s;
	}
	public String getStartTimeString() {
		int hour24 = FCDateHelper.parseHour(lessonStartTime);
		int min = FCDateHelper.parseMinute(lessonStartTime);
		// Minutes below 10 get a leading zero, so 14 h 5 min gives "14:05". The hour stays in
		// 24-hour form.
		String hourmin = hour24 + ":" + (min < 10? "0" : "") + min;
		return hourmin;
	}
	public String getEndTimeString() {
		int hour24 = FCDateHelper.parseHour(lessonEndTime);
		int min = FCDateHelper.parseMinute(lessonEndTime);
		String hourmin = hour24 + ":" + (min < 10? "0" : "") + min;
		return hourmin;
	}

	/**
	 * Static, so it formats the day it is given rather than this lesson's fields. It writes year,
	 * month and day with Korean unit suffixes, then the label from getDayOfWeek.
	 */
	public static String getDayString(int day) {
		int year = FCDateHelper.parseYear(day);
		int month = FCDateHelper.parseMonth(day);
		int singleDay = FCDateHelper.parseDay(day);
		String dayOfWeek = FCDateHelper.getDayOfWeek(year, month, singleDay);
		return "" + year + "년 " + month + "월 " + singleDay + "일" + " " + dayOfWeek;
	}
	public static String getTimeString(int time) {
		int hour24 = FCDateHelper.parseHour(time);
		// Noon already counts as afternoon. Only hours above 12 are reduced, so 12 stays "12시" and
		// 0 stays "0시". For 13 h 5 min the steps give "오후", then "오후 1시", then "오후 1시5분". There is
		// no space before the unpadded minute.
		String hour = hour24 >= 12? "오후" : "오전";
		hour += " " + (hour24 > 12? hour24-12 : hour24) + "시";
		hour += "" + FCDateHelper.parseMinute(time) + "분";
		return hour;
	}

	public String getShortYoilString() { // 월
        // Uses getDayOfWeek, whereas getShortYoilString2 and getLessonDayString go through
        // getDayOfWeek2.
        return FCDateHelper.getDayOfWeek(FCDateHelper.parseYear(lessonStartDay), FCDateHelper.parseMonth(lessonStartDay), FCDateHelper.parseDay(lessonStartDay));
    }

    // 수업날짜(20141124) 요일값 반환 "월"
    public static String getShortYoilString2(int lessDay) {
        int year = FCDateHelper.parseYear(lessDay);
        int mon = FCDateHelper.parseMonth(lessDay);
        int singleDay = FCDateHelper.parseDay(lessDay);
        return FCDateHelper.getDayOfWeek2(year, mon, singleDay);
    }


	public String getShortDayString() { // 첫 수업 날짜
        // Only the day of the month, unpadded.
        return "" + FCDateHelper.parseDay(lessonStartDay);
    }

    /**
     * Gives a relative word when the start day equals today, tomorrow or the day after, in that
     * order of checks. Otherwise it gives the day of the month, which is also what a start day in
     * the past produces.
     */
    public String getShortDayText()
	{
		if (isStartToday()) return "오늘";
		if (isStartTomorrow()) return "내일";
		if (isStartAfterTomorrow()) return "모레";
		return "" + FCDateHelper.parseDay(lessonStartDay);
	}
	public float getShortDayTextSize()
	{
		// Must test the same three cases as getShortDayText, so that the smaller size 21 goes with
		// the word labels and 29 with a bare day number.
		if (isStartToday() || isStartTomorrow() || isStartAfterTomorrow()) return 21.0f;
		return 29.0f;
	}
	public boolean isStartToday()
	{
		// Compares packed ints directly, so lessonStartDay must use the same encoding that
		// FCDateHelper.getTodayInteger returns.
		return lessonStartDay == FCDateHelper.getTodayInteger();
	}
	public boolean isStartTomorrow()
	{
		return lessonStartDay == FCDateHelper.getIntegerFromToday(1);
	}
	public boolean isStartAfterTomorrow()
	{
		return lessonStartDay == FCDateHelper.getIntegerFromToday(2);
	}
    public String getShortTimeString() { // 첫 수업 시간
		int time = lessonStartTime;
		int hour24 = FCDateHelper.parseHour(time);
		int min = FCDateHelper.parseMinute(time);
		String hour = hour24 >= 12? "오후" : "오전";
		// For example, 13:05 gives "오후 1:05", 12:30 gives "오후 12:30", and 0:30 gives "오전 0:30".
		hour += " " + (hour24 > 12? hour24-12 : hour24) + ":" + (min < 10? "0" : "") + min;
		return hour;
    }

	//수업위치 ************************************************************************************************************
	public boolean hasMap() {
		// hasMap and hasMapUrl test the same mapLatLng field through different validators: one
		// checks for coordinates, the other for a URL.
		return FCNaverInfo.isValidLatLng(mapLatLng);
	}

	public FCNaverInfo getMapInfo() {
		FCNaverInfo n = new FCNaverInfo();
		n.title = lessonPlace;
		// How mapLatLng is parsed, including a URL or null value, is decided inside FCNaverInfo;
		// hasMap is the check this class offers beforehand.
		n.parseMapLatLng(mapLatLng);
		return n;
	}

	public boolean hasMapUrl() {
		return FCUrlHelper.isURL(mapLatLng);
	}

	public String getMapUrl() {
		return mapLatLng;
	}

	public void setMapUrl(String url) {
        // This is the same field that stores coordinates, so setting a URL replaces any stored
        // location.
        mapLatLng = url;
    }

    public FCNGArticle toNGArticle() {
        // The lesson's count, time and price go into the article as preformatted display strings
        // from the methods above, not as raw numbers.
        FCNGArticle a = new FCNGArticle();
        a.boardId = "board002";
        a.setDdbHK(articleHK);
		a.setDdbRK(articleRK);
		a.ngLocation1Id = ngLocation1Id;
		a.ngLocation2Id = ngLocation2Id;
		a.ngLocation3Id = ngLocation3Id;
		a.ngLocation4Id = ngLocation4Id;
		a.neighborId = neighborId;
        a.writerId = teacherFcid;
        a.writerName = teacherName;
		a.articleTitle = lessonName;
		// content stays unset when either the name or the plan is null, so no literal "null" ends
		// up in the text.
		if (lessonName != null && lessonPlan != null)
			a.content = lessonName + "\n\n" + lessonPlan;
        a.lessonMin = getDisplayLessonMinText();
        a.lessonTime = getDisplayLessonTimeText();
        a.lessonLocation = lessonPlace;
        a.mapLatLng = mapLatLng;
        a.lessonHost = teacherIntroduce;
        a.lessonExplain = lessonPlan;
        a.lessonPrice = getDisplayLessonPriceText();
        a.interest1Id = interest1Id;
        a.interest2Id = interest2Id;
        a.interest2Id2 = interest2Id2;
        // ktid is reduced to "Y" or "N" through isExistKtid.
        a.isExistKtid = isExistKtid(ktid)? "Y" : "N";
		a.lessonType = lessonType;
        return a;
    }

	public FCEventInfo toEvent() {
		// The event stands for the first session only: it takes the start day and time, and end
		// day, end time and weekday flags are not carried over. createEventId builds the id from
		// the group id, start day and start time.
		FCEventInfo e = new FCEventInfo();
		e.groupId = groupId;
		e.eventDate = lessonStartDay;
		e.eventTime = lessonStartTime;
		e.eventId = FCEventInfo.createEventId(groupId, lessonStartDay, lessonStartTime);
		return e;
	}

    public boolean isApproved() {
        return FCBaseData.isY(isApproval);
    }

    public String getLessonLocalName() {
        // Resolves the local name at level 3, still keyed by ngLocation4Id.
        return getLocation3Name();
    }

	public String getBigImageName(int index) {
		// Concatenation starts from the String articleHK, so articleRK and index are appended as
		// text, not summed: "ab" with 12 and 3 gives "ab123". A null articleHK becomes the text
		// "null".
		return articleHK + articleRK + index;
	}

	public String getThumnailName() {
		// The thumbnail is small image number 1.
		return getSmallImageName(1);
	}
	public String getSmallImageName(int index) {
		// Same as the big name with "s" before the index, so "ab" with 12 and 3 gives "ab12s3".
		return articleHK + articleRK +"s" + index;
	}
	public static boolean isExistKtid(String ktid) {
		// Null, empty and the literal "N" all mean there is no ktid.
		return ktid != null && ktid.length() > 0 && !ktid.equals("N");
	}
    public static String getLessonDayString(int startDay) { // 7/18 (금) 같은 텍스트 생성
        // For example, month 7 and day 18 give "7/18 (" plus the weekday label from
        // getShortYoilString2 and ")".
        int mon = FCDateHelper.parseMonth(startDay);
        int day = FCDateHelper.parseDay(startDay);
        String yoil = FCLessonInfo.getShortYoilString2(startDay);
        String month_day_yoil = mon + "/" + day + " (" + yoil + ")";
        return month_day_yoil;
    }

    /* 수업정보 임시저장 및 로드 */
	public void saveTempData() {
		String prefix = TEMP_DATA_PREFIX;
		try {
			SharedPreferences.Editor editor = FCLocalDataHelper.getSharedPreferencesEditor();
			if (lessonName != null) editor.putString(prefix + "lesson_name", lessonName);
			// Int fields are written unconditionally, so an unset 0 is stored as 0.
			editor.putInt(prefix + "lesson_start_day", lessonStartDay);
			editor.putInt(prefix + "lesson_end_day", lessonEndDay);
			if (ngLocation1Id != null) editor.putString(prefix + "ng_location1_id", ngLocation1Id);
			if (ngLocation2Id != null) editor.putString(prefix + "ng_location2_id", ngLocation2Id);
			if (ngLocation3Id != null) editor.putString(prefix + "ng_location3_id", ngLocation3Id);
			if (ngLocation4Id != null) editor.putString(prefix + "ng_location4_id", ngLocation4Id);
			if (neighborId != null) editor.putString(prefix + "neighbor_id", neighborId);
			if (lessonPlace != null) editor.putString(prefix + "lesson_place", lessonPlace);
			if (mapLatLng != null) editor.putString(prefix + "map_latlng", mapLatLng);
			editor.putInt(prefix + "student_max", studentMax);
			editor.putInt(prefix + "student_min", studentMin);
			editor.putInt(prefix + "lesson_price", lessonPrice);
			if (teacherIntroduce != null) editor.putString(prefix + "teacher_introduce", teacherIntroduce);
			if (lessonPlan != null) editor.putString(prefix + "lesson_plan", lessonPlan);
			editor.putInt(prefix + "lesson_times", lessonTimes);
			if (ktid != null) editor.putString(prefix + "ktid", ktid);
			editor.putInt(prefix + "lesson_type", lessonType);
			// commit writes synchronously before the method returns.
			editor.commit();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	/**
	 * Treats lesson_name as the marker of a draft and returns false when it is absent, before any
	 * field changes. After that, string fields are replaced only when a key is stored, while int
	 * fields are always overwritten and fall back to 0 when their key is missing.
	 */
	public boolean restoreTempData() {
		String prefix = TEMP_DATA_PREFIX;
		try {
			SharedPreferences pref = FCLocalDataHelper.getSharedPreferences();
			String s = pref.getString(prefix + "lesson_name", null);
			if (s == null) return false;
			if (s != null) lessonName = s;
			lessonStartDay = pref.getInt(prefix + "lesson_start_day", 0);
			lessonEndDay = pref.getInt(prefix + "lesson_end_day", 0);
			s = pref.getString(prefix + "ng_location1_id", null);
			if (s != null) ngLocation1Id = s;
			s = pref.getString(prefix + "ng_location2_id", null);
			if (s != null) ngLocation2Id = s;
			s = pref.getString(prefix + "ng_location3_id", null);
			if (s != null) ngLocation3Id = s;
			s = pref.getString(prefix + "ng_location4_id", null);
			if (s != null) ngLocation4Id = s;
			s = pref.getString(prefix + "neighbor_id", null);
			if (s != null) neighborId = s;
			s = pref.getString(prefix + "lesson_place", null);
			if (s != null) lessonPlace = s;
			s = pref.getString(prefix + "map_latlng", null);
			if (s != null) mapLatLng = s;
			studentMax = pref.getInt(prefix + "student_max", 0);
			studentMin = pref.getInt(prefix + "student_min", 0);
			lessonPrice = pref.getInt(prefix + "lesson_price", 0);
			s = pref.getString(prefix + "teacher_introduce", null);
			if (s != null) teacherIntroduce = s;
			s = pref.getString(prefix + "lesson_plan", null);
			if (s != null) lessonPlan = s;
			lessonTimes = pref.getInt(prefix + "lesson_times", 0);
			s = pref.getString(prefix + "ktid", null);
			if (s != null) ktid = s;
			lessonType = pref.getInt(prefix + "lesson_type", 0);
			return true;
		} catch (Exception e) {
			FCLog.exLog(e);
			return false;
		}
	}

	/***********************************************************************************************************************
	 * 서버
	 ***********************************************************************************************************************/
	@Override
	public void initWithJSON(JSONObject object) throws JSONException {
		if (object.isNull("id") == false)
        lessonId = object.getString("id");
        if (object.isNull("les_id") == false)
            lessonId = object.getString("les_id");
        if (object.isNull("w_t") == false)
            writeTime = object.getInt("w_t");
        if (object.isNull("a_hk") == false)
            articleHK = object.getString("a_hk");
        if (object.isNull("a_rk") == false)
            articleRK = object.getLong("a_rk");
        if (object.isNull("appr") == false)
            isApproval = object.getString("appr");
        if (object.isNull("ln") == false)
            lessonName = object.getString("ln");
        if (object.isNull("st_d") == false)
            lessonStartDay = object.getInt("st_d");
        if (object.isNull("end_d") == false)
            lessonEndDay = object.getInt("end_d");
        if (object.isNull("st_t") == false)
            lessonStartTime = object.getInt("st_t");
        if (object.isNull("end_t") == false)
            lessonEndTime = object.getInt("end_t");
        if (object.isNull("mon") == false)
            isMon = object.getString("mon");
        if (object.isNull("tue") == false)
            isTue = object.getString("tue");
        if (object.isNull("wed") == false)
            isWed = object.getString("wed");
        if (object.isNull("thu") == false)
            isThu = object.getString("thu");
        if (object.isNull("fri") == false)
            isFri = object.getString("fri");
        if (object.isNull("sat") == false)
            isSat = object.getString("sat");
        if (object.isNull("sun") == false)
            isSun = object.getString("sun");
        if (object.isNull("ng_loc1") == false)
            ngLocation1Id = object.getString("ng_loc1");
        if (object.isNull("ng_loc2") == false)
            ngLocation2Id = object.getString("ng_loc2");
        if (object.isNull("ng_loc3") == false)
            ngLocation3Id = object.getString("ng_loc3");
        if (object.isNull("ng_loc4") == false)
            ngLocation4Id = object.getString("ng_loc4");
        if (object.isNull("ng_id") == false)
            neighborId = object.getString("ng_id");
        if (object.isNull("place") == false)
            lessonPlace = object.getString("place");
        if (object.isNull("map") == false)
            mapLatLng = object.getString("map");
        if (object.isNull("intro") == false)
            teacherIntroduce = object.getString("intro");
        if (object.isNull("plan") == false)
            lessonPlan = object.getString("plan");
        if (object.isNull("max") == false)
            studentMax = object.getInt("max");
        if (object.isNull("min") == false)
            studentMin = object.getInt("min");
        if (object.isNull("price") == false)
            lessonPrice = object.getInt("price");
        if (object.isNull("times") == false)
            lessonTimes = object.getInt("times");
        if (object.isNull("tid") == false)
            teacherFcid = object.getString("tid");
		if (object.isNull("tn") == false)
			teacherName = object.getString("tn");
        if (object.isNull("gid") == false)
            groupId = object.getString("gid");
        if (object.isNull("it") == false)
            interest1Id = object.getString("it");
        if (object.isNull("it2") == false)
            interest2Id = object.getString("it2");
        if (object.isNull("it22") == false)
            interest2Id2 = object.getString("it22");
		if (object.isNull("ktid") == false)
			ktid = object.getString("ktid");
		if (object.isNull("lt") == false)
			lessonType = object.getInt("lt");
    }

    @Override
	public void parse(JsonParser jp) throws JsonParseException, IOException {
		super.parse(jp);
	}

	@Override
	protected void parseField(JsonParser jp, String fieldName) throws JsonParseException, IOException {
        try {
            if( fieldName.equals("id") ) {
                lessonId = jp.getText();
            }else if( fieldName.equals("les_id") ) {
                lessonId = jp.getText();
            }else if( fieldName.equals("w_t") ) {
                writeTime = jp.getIntValue();
            }else if( fieldName.equals("a_hk") ) {
                articleHK = jp.getText();
            }else if( fieldName.equals("a_rk") ) {
                articleRK = jp.getLongValue();
            }else if( fieldName.equals("appr") ) {
                isApproval = jp.getText();
            }else if( fieldName.equals("ln") ) {
                lessonName = jp.getText();
            }else if( fieldName.equals("st_d") ) {
                lessonStartDay = jp.getIntValue();
            }else if( fieldName.equals("end_d") ) {
                lessonEndDay = jp.getIntValue();
            }else if( fieldName.equals("st_t") ) {
                lessonStartTime = jp.getIntValue();
            }else if( fieldName.equals("end_t") ) {
                lessonEndTime = jp.getIntValue();
            }else if( fieldName.equals("mon") ) {
                isMon = jp.getText();
            }else if( fieldName.equals("tue") ) {
                isTue = jp.getText();
            }else if( fieldName.equals("wed") ) {
                isWed = jp.getText();
            }else if( fieldName.equals("thu") ) {
                isThu = jp.getText();
            }else if( fieldName.equals("fri") ) {
                isFri = jp.getText();
            }else if( fieldName.equals("sat") ) {
                isSat = jp.getText();
            }else if( fieldName.equals("sun") ) {
                isSun = jp.getText();
            }else if( fieldName.equals("ng_loc1") ) {
                ngLocation1Id = jp.getText();
            }else if( fieldName.equals("ng_loc2") ) {
                ngLocation2Id = jp.getText();
            }else if( fieldName.equals("ng_loc3") ) {
                ngLocation3Id = jp.getText();
            }else if( fieldName.equals("ng_loc4") ) {
                ngLocation4Id = jp.getText();
            }else if( fieldName.equals("ng_id") ) {
                neighborId = jp.getText();
            }else if( fieldName.equals("place") ) {
                lessonPlace = jp.getText();
            }else if( fieldName.equals("map") ) {
                mapLatLng = jp.getText();
            }else if( fieldName.equals("intro") ) {
                teacherIntroduce = jp.getText();
            }else if( fieldName.equals("plan") ) {
                lessonPlan = jp.getText();
            }else if( fieldName.equals("max") ) {
                studentMax = jp.getIntValue();
            }else if( fieldName.equals("min") ) {
                studentMin = jp.getIntValue();
            }else if( fieldName.equals("price") ) {
                lessonPrice = jp.getIntValue();
            }else if( fieldName.equals("times") ) {
                lessonTimes = jp.getIntValue();
            }else if( fieldName.equals("tid") ) {
                teacherFcid = jp.getText();
			}else if( fieldName.equals("tn") ) {
				teacherName = jp.getText();
            }else if( fieldName.equals("gid") ) {
                groupId = jp.getText();
            }else if( fieldName.equals("it") ) {
                interest1Id = jp.getText();
            }else if( fieldName.equals("it2") ) {
                interest2Id = jp.getText();
            }else if( fieldName.equals("it22") ) {
                interest2Id2 = jp.getText();
			}else if( fieldName.equals("ktid") ) {
				ktid = jp.getText();
			}else if( fieldName.equals("lt") ) {
				lessonType = jp.getIntValue();
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public void initRow(ContentValues row) {
		// lesson_id is put even when null, while the other string columns are left out when null.
		// A key missing from ContentValues is simply not part of the insert or update. Int columns
		// are always written, so an unset 0 replaces a stored value.
		row.put("lesson_id", lessonId);
        row.put("write_time", writeTime);
        if (articleHK != null) row.put("article_hk", articleHK);
        row.put("article_rk", articleRK);
        if (isApproval != null) row.put("is_approval", isApproval);
        if (lessonName != null) row.put("lesson_name", lessonName);
        row.put("lesson_start_day", lessonStartDay);
        row.put("lesson_end_day", lessonEndDay);
        row.put("lesson_start_time", lessonStartTime);
        row.put("lesson_end_time", lessonEndTime);
        if (isMon != null) row.put("is_mon", isMon);
        if (isTue != null) row.put("is_tue", isTue);
        if (isWed != null) row.put("is_wed", isWed);
        if (isThu != null) row.put("is_thu", isThu);
        if (isFri != null) row.put("is_fri", isFri);
        if (isSat != null) row.put("is_sat", isSat);
        if (isSun != null) row.put("is_sun", isSun);
        if (ngLocation1Id != null) row.put("ng_location1_id", ngLocation1Id);
        if (ngLocation2Id != null) row.put("ng_location2_id", ngLocation2Id);
        if (ngLocation3Id != null) row.put("ng_location3_id", ngLocation3Id);
        if (ngLocation4Id != null) row.put("ng_location4_id", ngLocation4Id);
        if (neighborId != null) row.put("neighbor_id", neighborId);
        if (lessonPlace != null) row.put("lesson_place", lessonPlace);
        if (mapLatLng != null) row.put("map_latlng", mapLatLng);
        row.put("student_max", studentMax);
        row.put("student_min", studentMin);
        row.put("lesson_price", lessonPrice);
        if (teacherIntroduce != null) row.put("teacher_introduce", teacherIntroduce);
        if (lessonPlan != null) row.put("lesson_plan", lessonPlan);
        row.put("lesson_times", lessonTimes);
        if (teacherFcid != null) row.put("teacher_fcid", teacherFcid);
        if (teacherName != null) row.put("teacher_name", teacherName);
        if (groupId != null) row.put("group_id", groupId);
        if (interest1Id != null) row.put("interest1_id", interest1Id);
        if (interest2Id != null) row.put("interest2_id", interest2Id);
        if (interest2Id2 != null) row.put("interest2_id2", interest2Id2);
        if (ktid != null) row.put("ktid", ktid);
        row.put("lesson_type", lessonType);
    }

	/***********************************************************************************************************************
	 * Parcelable
	 ***********************************************************************************************************************/
	public FCLessonInfo(Parcel source){
		// Creation from a Parcel goes through CREATOR; the read order is fixed in readFromParcel.
		readFromParcel(source);
	}
	
	/**
	 * Reads must follow writeToParcel entry by entry, in the same order and with the same types.
	 * Any added, removed or reordered field has to change in both methods together, or every later
	 * value is read from the wrong slot.
	 */
	private void readFromParcel(Parcel p){
		lessonId = p.readString();
        writeTime = p.readInt();
        articleHK = p.readString();
        articleRK = p.readLong();
        isApproval = p.readString();
        lessonName = p.readString();
        lessonStartDay = p.readInt();
        lessonEndDay = p.readInt();
        lessonStartTime = p.readInt();
        lessonEndTime = p.readInt();
        isMon = p.readString();
        isTue = p.readString();
        isWed = p.readString();
        isThu = p.readString();
        isFri = p.readString();
        isSat = p.readString();
        isSun = p.readString();
        ngLocation1Id = p.readString();
		ngLocation2Id = p.readString();
        ngLocation3Id = p.readString();
        ngLocation4Id = p.readString();
        neighborId = p.readString();
        lessonPlace = p.readString();
        mapLatLng = p.readString();
        lessonPrice = p.readInt();
        teacherIntroduce = p.readString();
        lessonPlan = p.readString();
        studentMax = p.readInt();
        studentMin = p.readInt();
        lessonPrice = p.readInt();
        lessonTimes = p.readInt();
        teacherFcid = p.readString();
		teacherName = p.readString();
        groupId = p.readString();
        interest1Id = p.readString();
        interest2Id = p.readString();
        interest2Id2 = p.readString();
        ktid = p.readString();
		lessonType = p.readInt();
	}

	@Override
	public int describeContents() {
		// No field is a file descriptor, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(lessonId);
        dest.writeInt(writeTime);
        dest.writeString(articleHK);
        dest.writeLong(articleRK);
        dest.writeString(isApproval);
        dest.writeString(lessonName);
        dest.writeInt(lessonStartDay);
        dest.writeInt(lessonEndDay);
        dest.writeInt(lessonStartTime);
        dest.writeInt(lessonEndTime);
        dest.writeString(isMon);
        dest.writeString(isTue);
        dest.writeString(isWed);
        dest.writeString(isThu);
        dest.writeString(isFri);
        dest.writeString(isSat);
        dest.writeString(isSun);
        dest.writeString(ngLocation1Id);
        dest.writeString(ngLocation2Id);
        dest.writeString(ngLocation3Id);
        dest.writeString(ngLocation4Id);
        dest.writeString(neighborId);
        dest.writeString(lessonPlace);
        dest.writeString(mapLatLng);
        dest.writeInt(lessonPrice);
        dest.writeString(teacherIntroduce);
        dest.writeString(lessonPlan);
        dest.writeInt(studentMax);
        dest.writeInt(studentMin);
        dest.writeInt(lessonPrice);
        dest.writeInt(lessonTimes);
        dest.writeString(teacherFcid);
		dest.writeString(teacherName);
        dest.writeString(groupId);
        dest.writeString(interest1Id);
        dest.writeString(interest2Id);
        dest.writeString(interest2Id2);
        dest.writeString(ktid);
		dest.writeInt(lessonType);
	}

	/**
	 * Parcelable needs this static CREATOR to rebuild instances; it delegates to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<FCLessonInfo> CREATOR = new Parcelable.Creator<FCLessonInfo>() {

		public FCLessonInfo createFromParcel(Parcel source) {
			return new FCLessonInfo(source);
		}

		public FCLessonInfo[] newArray(int size) {
			return new FCLessonInfo[size];
		}
	};

	@Override
	public FCLessonInfo clone() throws CloneNotSupportedException {
		return (FCLessonInfo) super.clone();
	}

	@Override
	public String toString() {
		// Only part of the fields is listed, and every entry, including the first, is prefixed
		// with ", ".
		String s = "";
		s += ", lessonId = " + lessonId;
		s += ", ktid = " + ktid;
		s += ", lessonType = " + lessonType;
		s += ", writeTime = " + writeTime;
		s += ", articleHK = " + articleHK;
		s += ", articleRK = " + articleRK;
		s += ", lessonName = " + lessonName;
		s += ", lessonStartDay = " + lessonStartDay;
		s += ", lessonEndDay = " + lessonEndDay;
		s += ", lessonStartTime = " + lessonStartTime;
		s += ", lessonEndTime = " + lessonEndTime;
		s += ", isMon = " + isMon;
		s += ", isTue = " + isTue;
		s += ", isWed = " + isWed;
		s += ", isThu = " + isThu;
		s += ", isFri = " + isFri;
		s += ", isSat = " + isSat;
		s += ", isSun = " + isSun;
		s += ", isApproval = " + isApproval;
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

	public static boolean isExistLessonType(int lt) {
		// Any positive number counts, even one that matches no LESSON_TYPE_ constant.
		return lt > 0;
	}

	public static String geLessonTypeText(int lt) {
		// default is placed on the class case and falls into it, so 0, negative and unknown values
		// all get the class label.
		switch (lt) {
			default:
			case LESSON_TYPE_CLASS:
				return "클래스";
			case LESSON_TYPE_ACTIVITY:
				return "액티비티";
			case LESSON_TYPE_SALON:
				return "살롱";
		}
	}
}
