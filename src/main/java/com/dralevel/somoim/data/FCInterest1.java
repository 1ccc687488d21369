/*
 * Models a first-level interest category and keeps process-wide lists of them, loaded lazily from
 * the local database through DBInterest1Helper. Each record can be filled from a database cursor,
 * from a JSONObject (optionally copying values into ContentValues for storage), or from a Jackson
 * stream via parseField, and can be written back to ContentValues or a Parcel. After loading,
 * initInterestImages attaches drawable and colour resources chosen by exact id. The static lookups
 * build the cached lists on first use, so callers need no explicit init call, and colon-separated
 * id strings are parsed and rendered by getIds and getSortedInterests.
 */
package com.dralevel.somoim.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.database.DBInterest1Helper;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class FCInterest1 extends FCBaseData implements Parcelable, Cloneable {
	/**
	 * Keys used in JSON input; the COL_ constants below name the matching database columns, so for
	 * example the JSON key "num" is stored in the column "number".
	 */
	public static final String JSON_INTEREST1_ID = "id";
	public static final String JSON_NAME = "name";
	public static final String JSON_NUMBER = "num";
	public static final String JSON_USER_INTEREST2_MAX = "max_u";
	public static final String JSON_GROUP_INTEREST2_MAX = "max_g";
	public static final String JSON_IS_DISPLAY = "disp";
	public static final String JSON_NUMBER_LESSON = "num_les";
	public static final String COL_INTEREST1_ID = "interest1_id";
	public static final String COL_NAME = "name";
	public static final String COL_NUMBER = "number";
	public static final String COL_USER_INTEREST2_MAX = "user_interest2_max";
	public static final String COL_GROUP_INTEREST2_MAX = "group_interest2_max";
	public static final String COL_IS_DISPLAY = "is_display";
	public static final String COL_NUMBER_LESSON = "number_lesson";
	
	/**
	 * Persisted fields, filled by initWithCursor, initWithJSON or parseField and written out by
	 * initRow and the Parcel methods.
	 */
	public String interest1Id;
	public String name;
	public int number;
	/**
	 * Only the exact value "Y" puts an interest into the active list built by initInterests; null
	 * or any other value keeps it out.
	 */
	public String isDisplay;
	public int groupInterest2Max;
	public int userInterest2Max;
	public int numberLesson;
	
	/**
	 * Resource values assigned by initInterestImages rather than read from storage. bgImage and
	 * textColor stay 0 for ids that the method does not fully style, and also after unparceling,
	 * since only image and iconImage are parceled.
	 */
	public int image;
	public int iconImage;
	public int bgImage;
	public int textColor;

	public String[] names2;
	public ArrayList<String[]> names3;
	
	public static final int SELECT_GROUP = 1;
	public static final int SELECT_MYINFO = 2;
	public static final int MAX_FOR_GROUP = 1;
	public static final int MAX_FOR_MYINFO = 7;
	
	/**
	 * Lazily built caches, where null means not built yet: _interests holds every stored interest
	 * plus the two synthetic themes, _activeInterests only the displayed ones without the themes,
	 * and _activeInterestsForLesson whatever the lesson query returns.
	 */
	private static ArrayList<FCInterest1> _interests;
	private static ArrayList<FCInterest1> _activeInterests;
	private static ArrayList<FCInterest1> _activeInterestsForLesson;
	
	public FCInterest1(){ 
		
	}

	public FCInterest1(Cursor cursor) { 
		initWithCursor(cursor);
	}
	
	/**
	 * Reads each column only if the cursor has it (getColumnIndex returns -1 otherwise), so a
	 * projection with fewer columns leaves the other fields at their current values; a null cursor
	 * changes nothing.
	 */
	@Override
	public void initWithCursor(Cursor cursor) {
		if (cursor==null) {
			return;
		}
		int index;
		index = cursor.getColumnIndex(COL_INTEREST1_ID);
		if (index>=0) {
			interest1Id = cursor.getString(index);
		}
		index = cursor.getColumnIndex(COL_NAME);
		if (index>=0) {
			name = cursor.getString(index);
		}
		index = cursor.getColumnIndex(COL_NUMBER);
		if (index>=0) {
			number = cursor.getInt(index);
		}
		index = cursor.getColumnIndex(COL_IS_DISPLAY);
		if (index>=0) {
			isDisplay = cursor.getString(index);
		}
		index = cursor.getColumnIndex(COL_GROUP_INTEREST2_MAX);
		if (index>=0) {
			groupInterest2Max = cursor.getInt(index);
		}
		index = cursor.getColumnIndex(COL_USER_INTEREST2_MAX);
		if (index>=0) {
			userInterest2Max = cursor.getInt(index);
		}
		index = cursor.getColumnIndex(COL_NUMBER_LESSON);
		if (index>=0) {
			numberLesson = cursor.getInt(index);
		}
	}
	
	/**
	 * Rebuilds both main caches in one pass over the database rows. The lists are filled locally
	 * and assigned to the statics only at the end, so earlier lists stay in use until the new ones
	 * are complete.
	 */
	public static void initInterests() {
		ArrayList<FCInterest1> interests = new ArrayList<FCInterest1>();
		ArrayList<FCInterest1> activeInterests = new ArrayList<FCInterest1>();
		ArrayList<FCInterest1> all = DBInterest1Helper.getAllInterests();
		for (FCInterest1 interest: all) {
			initInterestImages(interest);
			if (interest.isDisplay!=null && interest.isDisplay.equals("Y")) {
				activeInterests.add(interest);
			}
			interests.add(interest);
		}
		// The themes with ids "0" and "1" go into the full list only, which lets getInterestById
		// resolve them while isActiveInterest and allActiveInterests never report them.
		interests.add(FCInterest1.getAllInterestTheme());
		interests.add(FCInterest1.getRcmdInterestTheme());
		_interests = interests;
		_activeInterests = activeInterests;
	}

	/**
	 * Works like initInterests for the lesson query, except that every returned row is kept with
	 * no display filter and no themes are appended.
	 */
	public static void initInterestsForLesson() {
		ArrayList<FCInterest1> interests = new ArrayList<FCInterest1>();
		ArrayList<FCInterest1> all = DBInterest1Helper.getAllActiveInterestsForLesson();
		for (FCInterest1 interest: all) {
			initInterestImages(interest);
			interests.add(interest);
		}
		_activeInterestsForLesson = interests;
	}
	
	/**
	 * Starts both images at the generic allinterest drawable so an unmatched id still gets an
	 * icon, then overrides them by exact id match. interest1Id must be non-null because equals is
	 * called on it.
	 */
	public static void initInterestImages(FCInterest1 interest) {
		String interest1_id = interest.interest1Id;
		interest.image = R.drawable.allinterest;
		interest.iconImage = R.drawable.allinterest;
		
		if (interest1_id.equals("300000")) {
			interest.image = R.drawable.i_big_language;
			interest.iconImage = R.drawable.ic_cat_study;
			interest.bgImage = R.drawable.shape_cat_eng;
			interest.textColor = FCColor.getColor(FCApp.appContext, R.color.cat_eng);
			
		} else
		if (interest1_id.equals("310000")) {
			interest.image = R.drawable.i_big_art;
			interest.iconImage = R.drawable.ic_cat_handcraft;
			interest.bgImage = R.drawable.shape_cat_handcraft;
			interest.textColor = FCColor.getColor(FCApp.appContext, R.color.cat_handcraft);
			
		} else
		if (interest1_id.equals("320000")) {
			interest.image = R.drawable.i_big_dance;
			interest.iconImage = R.drawable.ic_cat_dance;
			interest.bgImage = R.drawable.shape_cat_dance;
			interest.textColor = FCColor.getColor(FCApp.appContext, R.color.cat_dance);
			
		} else
		if (interest1_id.equals("330000")) {
			interest.image = R.drawable.i_big_game;
			interest.iconImage = R.drawable.ic_cat_game;
			interest.bgImage = R.drawable.shape_cat_game;
			interest.textColor = FCColor.getColor(FCApp.appContext, R.color.cat_game);
			
		} else
		if (interest1_id.equals("340000")) {
			interest.image = R.drawable.i_big_cook;
			interest.iconImage = R.drawable.ic_cat_cooking;
			interest.bgImage = R.drawable.shape_cat_cooking;
			interest.textColor = FCColor.getColor(FCApp.appContext, R.color.cat_cooking);
			
		} else
		if (interest1_id.equals("350000")) {
			interest.image = R.drawable.i_big_pet;
			interest.iconImage = R.drawable.ic_cat_pet;
			interest.bgImage = R.drawable.shape_cat_pet;
			interest.textColor = FCColor.getColor(FCApp.appContext, R.color.cat_pet);
			
		} else
		
		if (interest1_id.equals("010000")) {
			interest.image = R.drawable.i_big_baseball;
			interest.iconImage = R.drawable.ic_cat_baseball;
			interest.bgImage = R.drawable.shape_cat_baseball;
			interest.textColor = FCColor.getColor(FCApp.appContext, R.color.cat_baseball);
			
		} else
		if (interest1_id.equals("030000")) {
			interest.image = R.drawable.i_big_car;
			interest.iconImage = R.drawable.ic_cat_car;
			interest.bgImage = R.drawable.shape_cat_car;
			interest.textColor = FCColor.getColor(FCApp.appContext, R.color.cat_car);
			
		} else
		if (interest1_id.equals("060000")) {
			interest.image = R.drawable.i_big_music;
			interest.iconImage = R.drawable.ic_cat_music;
			interest.bgImage = R.drawable.shape_cat_music;
			interest.textColor = FCColor.getColor(FCApp.appContext, R.color.cat_music);
			
		} else
		if (interest1_id.equals("070000")) {
			interest.image = R.drawable.i_big_culture;
			interest.iconImage = R.drawable.ic_cat_culture;
			interest.bgImage = R.drawable.shape_cat_culture;
			interest.textColor = FCColor.getColor(FCApp.appContext, R.color.cat_culture);
			
		} else
		if (interest1_id.equals("080000")) {
			interest.image = R.drawable.i_big_photo;
			interest.iconImage = R.drawable.ic_cat_photo;
			interest.bgImage = R.drawable.shape_cat_photo;
			interest.textColor = FCColor.getColor(FCApp.appContext, R.color.cat_photo);
			
		} else
		if (interest1_id.equals("120000")) {
			interest.image = R.drawable.i_big_outdoor;
			interest.iconImage = R.drawable.ic_cat_outdoor;
			interest.bgImage = R.drawable.shape_cat_outdoor;
			interest.textColor = FCColor.getColor(FCApp.appContext, R.color.cat_outdoor);
			
		} else
		if (interest1_id.equals("130000")) {
			interest.image = R.drawable.i_big_volunteer;
			interest.iconImage = R.drawable.ic_cat_volunteer;
			interest.bgImage = R.drawable.shape_cat_volunteer;
			interest.textColor = FCColor.getColor(FCApp.appContext, R.color.cat_volunteer);
			
		} else
		if (interest1_id.equals("140000")) {
			interest.image = R.drawable.i_big_married;
			interest.iconImage = R.drawable.ic_cat_marry;
			interest.bgImage = R.drawable.shape_cat_marry;
			interest.textColor = FCColor.getColor(FCApp.appContext, R.color.cat_marry);
			
		} else
		if (interest1_id.equals("160000")) {
			interest.image = R.drawable.i_big_freetheme;
			interest.iconImage = R.drawable.ic_cat_free;
			interest.bgImage = R.drawable.shape_cat_free;
			interest.textColor = FCColor.getColor(FCApp.appContext, R.color.cat_free);
			
		} else
		if (interest1_id.equals("170000")) {
			interest.image = R.drawable.i_big_career;
			interest.iconImage = R.drawable.ic_cat_career;
			interest.bgImage = R.drawable.shape_cat_career;
			interest.textColor = FCColor.getColor(FCApp.appContext, R.color.cat_career);
			
		} else
		if (interest1_id.equals("180000")) {
			interest.image = R.drawable.i_big_sports;
			interest.iconImage = R.drawable.ic_cat_sports;
			interest.bgImage = R.drawable.shape_cat_sports;
			interest.textColor = FCColor.getColor(FCApp.appContext, R.color.cat_sports);
			
		} else
		if (interest1_id.equals("190000")) {
			interest.image = R.drawable.i_big_social;
			interest.iconImage = R.drawable.ic_cat_people;
			interest.bgImage = R.drawable.shape_cat_people;
			interest.textColor = FCColor.getColor(FCApp.appContext, R.color.cat_people);
			
		} else
		if (interest1_id.equals("200000")) {
			interest.image = R.drawable.i_big_book;
			interest.iconImage = R.drawable.ic_cat_book;
			interest.bgImage = R.drawable.shape_cat_book;
			interest.textColor = FCColor.getColor(FCApp.appContext, R.color.cat_book);
			
		} else
		
		if (interest1_id.equals("020000")) {
			interest.image = R.drawable.i_bicycle;
			interest.iconImage = R.drawable.i_bicycle;
			
		} else
		if (interest1_id.equals("040000")) {
			interest.image = R.drawable.i_big_outdoor;
			interest.iconImage = R.drawable.i_outdoor;
			
		} else
		if (interest1_id.equals("050000")) {
			interest.image = R.drawable.i_movie;
			interest.iconImage = R.drawable.i_movie;
			
		} else
		if (interest1_id.equals("090000")) {
			interest.image = R.drawable.i_restaurant;
			interest.iconImage = R.drawable.i_restaurant;
			
		} else
		if (interest1_id.equals("100000")) {
			interest.image = R.drawable.i_ski;
			interest.iconImage = R.drawable.i_ski;
			
		} else
		if (interest1_id.equals("110000")) {
			interest.image = R.drawable.i_study;
			interest.iconImage = R.drawable.i_study;
			
		} else
		if (interest1_id.equals("150000")) {
			interest.image = R.drawable.i_work;
			interest.iconImage = R.drawable.i_work;
			
		} else
		if (interest1_id.equals("210000")) {
			interest.image = R.drawable.i_fishing;
			interest.iconImage = R.drawable.i_fishing;
			
		} else
		if (interest1_id.equals("220000")) {
			interest.image = R.drawable.i_fashion;
			interest.iconImage = R.drawable.i_fashion;
			
		}
	}
	
	/**
	 * Linear search over the full cache, building it first if needed, with a second check in case
	 * the cache is still null. Because the full list includes the themes, ids "0" and "1" resolve
	 * here. Returns null for a null id or no match, and the first match wins if an id appears
	 * twice.
	 */
	public static FCInterest1 getInterestById(String id) {
		if (_interests==null) {
			initInterests();
		}
		if (_interests==null) {
			return null;
		}
		if (id==null) {
			return null;
		}
		for (FCInterest1 interest: _interests) {
			if (interest.interest1Id.equals(id)) {
				return interest;
			}
		}
		return null;
	}
	
	public static String getInterestNameById(String id) {
		FCInterest1 interest = getInterestById(id);
		if (interest!=null)
			return interest.name;
		return null;
	}
	
	/**
	 * Falls back to the generic drawable for an unknown or null id, matching the default that
	 * initInterestImages gives unmatched ids.
	 */
	public static int getIconImageById(String id) {
		FCInterest1 interest = getInterestById(id);
		if (interest!=null)
			return interest.iconImage;
		return R.drawable.allinterest;
	}
	
	/**
	 * Built in memory rather than loaded from the database, so number and the max fields stay 0
	 * and bgImage and textColor are never set.
	 */
	public static FCInterest1 getRcmdInterestTheme() { 
		FCInterest1 interest = new FCInterest1();
		interest.interest1Id = getRcmdInterestThemeId();
		interest.name = "내 관심사";
		interest.image = R.drawable.rcmd_interest;
		interest.iconImage = R.drawable.rcmd_interest;
		return interest;
	}
	/**
	 * Same in-memory construction as getRcmdInterestTheme, with id "0".
	 */
	public static FCInterest1 getAllInterestTheme() { 
		FCInterest1 interest = new FCInterest1();
		interest.interest1Id = getAllInterestThemeId();
		interest.name = "전체보기";
		interest.image = R.drawable.allinterest;
		interest.iconImage = R.drawable.allinterest;
		return interest;
	}
	
	public static String getAllInterestThemeId() { 
		return "0";
	}
	
	public static String getRcmdInterestThemeId() { 
		return "1";
	}
	
	/**
	 * Checks for null first, so a null id returns false instead of throwing.
	 */
	public static boolean isWorkNetworkingTheme(String interest1Id) {
		if (interest1Id!=null && interest1Id.equals(getWorkNetworkingThemeId())) {
			return true;
		}
		return false;
	}
	
	public static String getWorkNetworkingThemeId() { 
		return "170000"; // 커리어 (직무/커리어)
	}
	
	/**
	 * Returns the shared cache itself, so any change a caller makes to the list is seen by every
	 * other caller.
	 */
	public static ArrayList<FCInterest1> allActiveInterests() {
		if (_activeInterests==null) {
			initInterests();
		}
		return _activeInterests;
	}
	
	/**
	 * Builds the lesson cache on first use; it is independent of the main caches and is not
	 * refreshed when initInterests runs.
	 */
	public static ArrayList<FCInterest1> allActiveInterestsForLesson() {
		if (_activeInterestsForLesson==null) {
			initInterestsForLesson();
		}
		return _activeInterestsForLesson;
	}
	
	/**
	 * A null interest1Id just returns false, since equals(null) is false for every stored id.
	 */
	public static boolean isActiveInterest(String interest1Id) {
		if (_activeInterests==null) {
			initInterests();
		}
		if (_activeInterests==null) {
			return false;
		}
		for (FCInterest1 interest: _activeInterests) {
			if (interest.interest1Id.equals(interest1Id)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Turns a colon-separated id string into display names joined by separator, ordered by id. The
	 * sort compares strings, so zero-padded ids come out in numeric order: "310000:010000" with ",
	 * " gives the name of 010000, then ", ", then the name of 310000. Empty tokens from doubled or
	 * edge colons and ids with no known interest are skipped, and any exception yields an empty
	 * string.
	 */
	public static String getSortedInterests(String interestIds, String separator) {
		String ret = "";
		if (interestIds==null) {
			return ret;
		}
		try {
			
			String[] ids = interestIds.split(":");
			ArrayList<String> idsArray = new ArrayList<String>(Arrays.asList(ids));
			Collections.sort(idsArray);

			for (String interestId: idsArray) {
				if (interestId == null) {
					continue;
				}
				if (interestId.length() <= 0) {
					continue;
				}
				String interestName = FCInterest1.getInterestNameById(interestId);
				if (interestName == null) {
					continue;
				}

				// The separator is added only before a second or later name, so a skipped id never
				// leaves a stray separator.
				if (ret.length() > 0) {
					ret += separator;
				}
				ret += interestName;
			}
			return ret;
		} catch (Exception e) {
			FCLog.exLog(e);
			return "";
		}
	}
	
	/**
	 * Only the length is checked: any string of six or more characters passes, which means the
	 * theme ids "0" and "1" are rejected.
	 */
	public static boolean isValidId(String id) {
		if (id==null) {
			return false;
		}
		if (id.length() < 6) { 
			return false;
		}
		return true;
	}
	
	/**
	 * Both ids must pass isValidId, so isEqual("0", "0") is false even though the strings match.
	 */
	public static boolean isEqual(String id1, String id2) {
		if (isValidId(id1)==false) {
			return false;
		}
		if (isValidId(id2)==false) {
			return false;
		}
		return id1.equals(id2);
	}
	
	/**
	 * Keeps tokens that pass isValidId, in input order and with duplicates kept:
	 * "010000::12:010000" yields two copies of "010000" because the empty token and "12" are too
	 * short. A null input gives an empty list.
	 */
	public static ArrayList<String> getIds(String interestIds) {
		ArrayList<String> ids = new ArrayList<String>();
		if (interestIds==null) {
			return ids;
		}
		String[] id_array = interestIds.split(":");
		for (String id: id_array) {
			if (FCInterest1.isValidId(id)) {
				ids.add(id);
			}
		}
		return ids;
	}

	/**
	 * Counts valid ids only, so empty or short tokens do not add to the count.
	 */
	public static int getIdsCount(String interestIds) {
		ArrayList<String> ids = FCInterest1.getIds(interestIds);
		return ids.size();
	}
	
	/**
	 * For an unknown id getInterestById returns null and reading iconImage throws; the catch logs
	 * it and the ImageView is left as it was. For an id whose bgImage is 0,
	 * setBackgroundResource(0) removes the background.
	 */
	public static void setCategoryImage(ImageView imageView, String interest1Id) {
		try {
			FCInterest1 interest = FCInterest1.getInterestById(interest1Id);
			imageView.setImageResource(interest.iconImage);
			imageView.setBackgroundResource(interest.bgImage);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Copies each present, non-null JSON key into its field and, when row is given, into the
	 * matching column. isNull is also true for a missing key, so absent keys leave both the field
	 * and the row untouched. getInt throws JSONException for a value that cannot be read as a
	 * number, which stops the copy partway with earlier fields already set.
	 */
	public void initWithJSON(JSONObject jsonObject, ContentValues row) throws JSONException {
		if (!jsonObject.isNull(JSON_INTEREST1_ID)) {
			interest1Id = jsonObject.getString(JSON_INTEREST1_ID);
			if (row!=null) {
				row.put(COL_INTEREST1_ID, interest1Id);
			}
		}
		if (!jsonObject.isNull(JSON_NAME)) {
			name = jsonObject.getString(JSON_NAME);
			if (row!=null) {
				row.put(COL_NAME, name);
			}
		}
		if (!jsonObject.isNull(JSON_NUMBER)) {
			number = jsonObject.getInt(JSON_NUMBER);
			if (row!=null) {
				row.put(COL_NUMBER, number);
			}
		}
		if (!jsonObject.isNull(JSON_IS_DISPLAY)) {
			isDisplay = jsonObject.getString(JSON_IS_DISPLAY);
			if (row!=null) {
				row.put(COL_IS_DISPLAY, isDisplay);
			}
		}
		if (!jsonObject.isNull(JSON_GROUP_INTEREST2_MAX)) {
			groupInterest2Max = jsonObject.getInt(JSON_GROUP_INTEREST2_MAX);
			if (row!=null) {
				row.put(COL_GROUP_INTEREST2_MAX, groupInterest2Max);
			}
		}
		if (!jsonObject.isNull(JSON_USER_INTEREST2_MAX)) {
			userInterest2Max = jsonObject.getInt(JSON_USER_INTEREST2_MAX);
			if (row!=null) {
				row.put(COL_USER_INTEREST2_MAX, userInterest2Max);
			}
		}
		if (!jsonObject.isNull(JSON_NUMBER_LESSON)) { 
			numberLesson = jsonObject.getInt(JSON_NUMBER_LESSON);
			if (row!=null) {
				row.put(COL_NUMBER_LESSON, numberLesson);
			}
		}
	}
	
	/**
	 * String fields are written only when non-null, but the int fields are always written, so a
	 * count that was never set goes into the row as 0.
	 */
	public void initRow(ContentValues row) {
		if (row==null) {
			FCLog.eLog("row is null error");
			return;
		}
		if (interest1Id != null) {
			row.put(COL_INTEREST1_ID, interest1Id); 
		}
		if (name != null) {
			row.put(COL_NAME, name); 
		}
		row.put(COL_NUMBER, number); 
		if (isDisplay != null) {
			row.put(COL_IS_DISPLAY, isDisplay); 
		}
		row.put(COL_GROUP_INTEREST2_MAX, groupInterest2Max); 
		row.put(COL_USER_INTEREST2_MAX, userInterest2Max); 
		row.put(COL_NUMBER_LESSON, numberLesson); 
	}

	/**
	 * Handles one field of a Jackson stream, matched by the JSON key names. Unknown keys are
	 * ignored, and any exception while reading a value is logged and swallowed, so that field
	 * keeps its previous value.
	 */
	@Override
	protected void parseField(JsonParser jp, String fieldName) throws JsonParseException, IOException {
		try {
			if (fieldName.equals(JSON_INTEREST1_ID)) {
				interest1Id = jp.getText();
			} else
			if (fieldName.equals(JSON_NAME)) {
				name = jp.getText(); 
			} else
			if (fieldName.equals(JSON_NUMBER)) {
				number = jp.getIntValue();
			} else
			if (fieldName.equals(JSON_IS_DISPLAY)) {
				isDisplay = jp.getText();
			} else
			if (fieldName.equals(JSON_GROUP_INTEREST2_MAX)) {
				groupInterest2Max = jp.getIntValue();
			} else
			if (fieldName.equals(JSON_USER_INTEREST2_MAX)) {
				userInterest2Max = jp.getIntValue();
			} else
			if (fieldName.equals(JSON_NUMBER_LESSON)) {
				numberLesson = jp.getIntValue();
			} 
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	
	public FCInterest1(Parcel in){
		readFromParcel(in);
	}
	
	/**
	 * Must read in exactly the order writeToParcel writes, three strings and six ints interleaved
	 * as listed. bgImage, textColor, names2 and names3 are not carried, so an unparceled copy has
	 * them at 0 or null until initInterestImages runs on it again.
	 */
	private void readFromParcel(Parcel in){
		interest1Id = in.readString();
		name = in.readString();
		number = in.readInt();
		isDisplay = in.readString();
		groupInterest2Max = in.readInt();
		userInterest2Max = in.readInt();
		image = in.readInt();
		iconImage = in.readInt();
		numberLesson = in.readInt();
	}
	
	/**
	 * The Parcel holds values by position only, so any change in field order or type here has to
	 * be mirrored in readFromParcel.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(interest1Id);
		dest.writeString(name);
		dest.writeInt(number);
		dest.writeString(isDisplay);
		dest.writeInt(groupInterest2Max);
		dest.writeInt(userInterest2Max);
		dest.writeInt(image);
		dest.writeInt(iconImage);
		dest.writeInt(numberLesson);
	}
	
	/**
	 * Used by Android to rebuild instances from a Parcel through the Parcel constructor, and to
	 * allocate typed arrays.
	 */
	public static final Parcelable.Creator<FCInterest1> CREATOR = new Parcelable.Creator<FCInterest1>() {
		public FCInterest1 createFromParcel(Parcel in) {
			return new FCInterest1( in);
		}
		public FCInterest1[] newArray(int size) {
			return new FCInterest1[size];
		}
	};
	
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Delegates to the superclass clone and narrows the return type; no field is copied here by
	 * hand, so array and list fields follow whatever that copy does.
	 */
	public FCInterest1 clone() throws CloneNotSupportedException {
		FCInterest1 newInterest = (FCInterest1)super.clone();
		return newInterest;
	}
	
	/**
	 * Lists only the persisted fields, and every piece starts with ", ", including the first.
	 */
	public String toString() {
		String ret = "";
		ret += ", interest1Id = " + interest1Id;
		ret += ", name = " + name;
		ret += ", number = " + number;
		ret += ", isDisplay = " + isDisplay;
		ret += ", groupInterest2Max = " + groupInterest2Max;
		ret += ", userInterest2Max = " + userInterest2Max;
		ret += ", numberLesson = " + numberLesson;
		return ret;
	}


}
