/*
 * Holds the signed-in user's profile as one app-wide instance, loaded from row _id 0 of the local
 * myinfo table and refreshed from server JSON or a streaming Jackson parser. initWithJSON and
 * parseLocation4JSON copy short server keys into fields and, when given a ContentValues, mirror
 * each value under its database column name so one pass both updates memory and builds a row.
 * initRow turns the fields back into a row, and encrypt, when FCConfigs allows it, rewrites the
 * columns listed by getCryptColumns and marks the row with crypt = 1. initWithCursor reads the
 * columns back and calls decrypt when that flag is set, so any write path that encrypts must also
 * store the flag for later reads to work.
 */
package com.dralevel.somoim.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.database.DBMyInfoHelper;
import com.dralevel.somoim.database.FCContentValues;
import com.dralevel.somoim.helper.FCCryptHelper;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCFirebaseAnalytics;
import com.dralevel.somoim.helper.FCLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile record plus static accessors that all read through the single instance returned by
 * myInfo(), so callers see whatever row was last loaded by initMyInfo.
 */
public class FCMyInfo extends FCBaseData implements Cloneable {

    public String fcid;

    public String phoneNum;
    public int birth;         // 날짜 yyyyMMdd형식.
    public int ageLine;
    public String sex;
    public String interests;
    public String location;
    public String location2;

    public String ngLocation1Id;
    public String ngLocation2Id;
    public String ngLocation3Id;
    public String ngLocation4Id;
    public String neighborId;
    public String ngLocation4Zone;
    public int joinNeighborTime;
    public String isJoinNeighbor;

    public String workingLocation4Id;
    public String bookmarkLocation4Id;
    public String workingNeighborId;
    public String bookmarkNeighborId;

    public String image;
    public String os;

    public String keyword;
    public int regTime;
    public int joinWeek;
    public String isTeacher;

    /**
     * Copy of the row's crypt column; 1 means the encrypted columns were stored encrypted and
     * decrypt() has already turned the loaded fields back into plain values.
     */
    private int mCrypt;

    public String nickname;
    public String name;
    public String notiId;

    public int step;
    public String joinMonth;
	public String devId;
    public String password;
    public String nicknameInitial;
    public String userId;
    public String fbid;
    public String setPw;
    public String nation;
    public int age;
    public int favoritedCnt;
    public int lastTime;
    public int image1Time;
    public int image2Time;
    public int image3Time;
    public int updateNicknameTime;
    public int updateSayingTime;
    public int updateKeywordTime;
    public int updateKeyword2Time;
    public String key2ex;
    public int ido;
    public String home1;
    public String home2;
    public String home3;
    public String home4;
    public String home5;
    public String isAutoAllowChin;
    public String isOpenChin;
    public String saying;
    public String keyword2;

    /**
     * Lazily filled by getCryptColumns; maps a column name to 1 for int columns and 2 for String
     * columns, and a column absent from the map is written unchanged.
     */
    public static HashMap<String, Integer> cryptColumns;

    // 싱글톤
    private static FCMyInfo sInstance;
    /**
     * Builds the instance on first use, which reads the database through the constructor;
     * synchronized so two threads cannot both see null and each build one.
     */
    public static synchronized FCMyInfo myInfo() {
        if (sInstance == null) {
            initMyInfo();
        }
        return sInstance;
    }
    /**
     * Replaces the instance with a fresh read of row _id 0, so calling it after the table changes
     * makes later myInfo() calls see the new data, and then refreshes the analytics user
     * properties.
     */
    public static synchronized void initMyInfo() {
        sInstance = new FCMyInfo();

        FCFirebaseAnalytics.initUserProperties(FCApp.appContext);
    }

    public static String myFcid() {
        return myInfo().fcid;
    }

    public static int myStep() {
        return myInfo().step;
    }

    /**
     * Only the exact string "Y" counts; null, "N" or any other value gives false.
     */
    public static boolean hasImage() {
        String image = myInfo().image;
        if (image != null && image.equals("Y")) {
            return true;
        }
        return false;
    }

    public static String myPhoneNum() {
        return myInfo().phoneNum;
    }

    public static String myNickname() {
        return myInfo().nickname;
    }

    public String getBirthString() {
        return FCDateHelper.getBirthString(birth);
    }

    /**
     * birth is an int in yyyyMMdd form, so for 19900315 integer division by 10000 gives 1990.
     */
    public int getYearOfBirth() {
        return birth / 10000;
    }

    /**
     * For 19900315, the modulo leaves 315 (month and day), and dividing by 100 gives month 3.
     */
    public int getMonthOfBirth() {
        return (birth % 10000) / 100;
    }

    /**
     * For 19900315 the last two digits give day 15; a birth of 0 (no row loaded) gives 0 for year,
     * month and day.
     */
    public int getDayOfBirth() {
        return birth % 100;
    }

    /**
     * Counts as joined only when the stored neighborhood location4 id passes FCLocation4's own
     * validity check, so null or an invalid id means not joined.
     */
    public static boolean isJoiningNeighbor() {
        return FCLocation4.isValidId(myInfo().ngLocation4Id);
    }

    /**
     * joinNeighborTime is the int time stored from jng_t or the join_neighbor_time column;
     * FCDateHelper decides whether it falls on today.
     */
    public static boolean isTodayJoinNeighbor() {
        return FCDateHelper.isToday(myInfo().joinNeighborTime);
    }

    /**
     * Builds a new FCLocation4 from the current instance on every call, so the result reflects the
     * fields as they are at that moment.
     */
    public static FCLocation4 getLocation4() {
        return new FCLocation4(myInfo());
    }

    public static String getLocation4Id() {
        return myInfo().ngLocation4Id;
    }

    /**
     * Checks whether the given location4 lies in the same location3 as the user's neighborhood; an
     * invalid id returns false before any lookup is made.
     */
    public static boolean isSameLocation3(String location4Id) {
        if (FCLocation4.isValidId(location4Id) == false) {
            return false;
        }

        FCLocation4 location4 = FCLocation4.getLocation4(location4Id);
        String ngLocation3Id = myInfo().ngLocation3Id;
        // Both sides must be present: an unknown location4 or a user with no ngLocation3Id gives
        // false rather than comparing against null.
        if (location4 != null && ngLocation3Id != null && ngLocation3Id.equals(location4.location3Id)) {
            return true;
        }

        return false;
    }

    /**
     * Same "Y" rule as hasImage: only the exact string "Y" in isTeacher makes this true.
     */
    public static boolean amITeacher() {
        String isTeacher = myInfo().isTeacher;
        if (isTeacher != null && isTeacher.equals("Y")) {
            return true;
        }

        return false;
    }

    /**
     * interests holds the user's interest ids as one string, which FCInterest1 splits into a list.
     */
    public static ArrayList<String> getInterest1Ids() {
        return FCInterest1.getIds(myInfo().interests);
    }

    /**
     * Unlike getYearOfBirth, which divides the int directly, this leaves the year extraction to
     * FCDateHelper.parseYear.
     */
    public int getBirthYear() {
        return FCDateHelper.parseYear(birth);
    }

    /**
     * Combines the location2 ids parsed from the location2 string with the neighborhood's
     * location2 id, so callers get every location2 the user is tied to.
     */
    public ArrayList<String> getAllLocation2Ids() {
        ArrayList<String> ids = FCLocation2.getIds(location2);

        // The neighborhood id is added only if it is valid and not already in the list, so it
        // never shows up twice; for location2 "A,B" and ngLocation2Id "B" the result stays [A, B].
        if (FCLocation2.isValidId(ngLocation2Id)) {
            if (!ids.contains(ngLocation2Id)) {
                ids.add(ngLocation2Id);
            }
        }

        return ids;
    }

    /**
     * Resolves the working location4 id to its parent location3 id; null when the id is unknown or
     * absent.
     */
    public String getWorkingLocation3Id() {
        FCLocation4 location4 = FCLocation4.getLocation4(workingLocation4Id);
        if (location4 != null) {
            return location4.location3Id;
        }

        return null;
    }

    /**
     * Same lookup as getWorkingLocation3Id but for the bookmarked location4; null when no
     * location4 is found.
     */
    public String getBookmarkLocation3Id() {
        FCLocation4 location4 = FCLocation4.getLocation4(bookmarkLocation4Id);
        if (location4 != null) {
            return location4.location3Id;
        }

        return null;
    }

    // 1: int 컬럼, 2: String 컬럼
    public static synchronized HashMap<String, Integer> getCryptColumns() {
        // Built only once; synchronized so concurrent first calls don't race to fill the static
        // map.
        if (cryptColumns == null) {
            String[] first = {"birth"};
            String[] second = {
                    "nickname",
                    "name",
                    "nickname_initial",
                    "phone_num",
                    "sex",
                    "noti_id",
                    "dev_id",
                    "fbid",
                    "user_id",
                    "saying",
                    "keyword",
                    "keyword2",
                    "password",
                    "nation",
                    "interests",
                    "location",
                    "location2"};

            // birth is the only int column; each name in the second array is a String column,
            // which decides which encrypt overload encrypt() uses.
            HashMap<String, Integer> map = new HashMap<String, Integer>();
            for (int i = 0; i < first.length; i++) {
                map.put(first[i], 1);
            }
            for (int i = 0; i < second.length; i++) {
                map.put(second[i], 2);
            }

            // Stored in the static field only after it is fully filled, so later calls return the
            // finished map.
            FCMyInfo.cryptColumns = map;
        }
        return cryptColumns;
    }


    /**
     * Replaces each encrypted field with its plain value in place; initWithCursor calls it after
     * the listed columns are read, so calling it on already plain fields would run them through
     * decrypt a second time.
     */
    public void decrypt() {
        FCLog.tLog("" + this);

        FCCryptHelper cryptHelper = FCCryptHelper.getInstance();

        // birth goes through the int form of decrypt, matching the type 1 entry in
        // getCryptColumns.
        birth = cryptHelper.decrypt(birth);

        // name is set from the decrypted nickname and not decrypted on its own, since
        // initWithCursor loads name from the nickname column as well.
        nickname = name = cryptHelper.decrypt(nickname);
        nicknameInitial = cryptHelper.decrypt(nicknameInitial);
        phoneNum = cryptHelper.decrypt(phoneNum);
        sex = cryptHelper.decrypt(sex);
        notiId = cryptHelper.decrypt(notiId);
        devId = cryptHelper.decrypt(devId);
        fbid = cryptHelper.decrypt(fbid);
        userId = cryptHelper.decrypt(userId);
        saying = cryptHelper.decrypt(saying);
        keyword = cryptHelper.decrypt(keyword);
        keyword2 = cryptHelper.decrypt(keyword2);
        password = cryptHelper.decrypt(password);
        nation = cryptHelper.decrypt(nation);
        interests = cryptHelper.decrypt(interests);
        location = cryptHelper.decrypt(location);
        location2 = cryptHelper.decrypt(location2);
    }

    /**
     * Encrypts in place only the columns already present in values that are listed in
     * getCryptColumns, then marks the row encrypted; columns not in the map, such as image or
     * step, are left as they are.
     */
    public static void encrypt(ContentValues values) {
        try {
            // When the config turns encryption off, values is left untouched and no crypt flag is
            // added, so the row is later read back as plain.
            if (!FCConfigs.isUsingCryptMyInfo()) {
                return;
            }

            FCCryptHelper cryptHelper = FCCryptHelper.getInstance();
            HashMap<String, Integer> cryptColumns = FCMyInfo.getCryptColumns();

            // Iterates the columns actually present in values, so a partial update encrypts only
            // the fields it carries.
            for (String column : FCContentValues.getColumns(values)) {
                Integer opt = cryptColumns.get(column);
                // A null lookup means the column is not one of the encrypted ones.
                if (opt == null) {
                    continue;
                }

                try {
                    // Type 1 expects an Integer value; a value of another type throws on the cast
                    // and lands in the per-column catch below.
                    if (opt == 1) {
                        int value = (Integer) values.get(column);
                        value = cryptHelper.encrypt(value);
                        values.put(column, value);
                    } else {
                        String value = (String) values.get(column);
                        value = cryptHelper.encrypt(value);
                        values.put(column, value);
                    }
                } catch (Exception e) {
                    FCLog.eLog("column exception = " + e);
                }
            }

            // Written after the loop so that initWithCursor sees crypt = 1 when this row is read
            // back and runs decrypt on it.
            values.put("crypt", 1);

            FCLog.tLog("" + values);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * True only when the loaded row had crypt = 1; a fresh object with no row keeps the default 0.
     */
    public boolean isEncrypted() {
        if (mCrypt == 1) {
            return true;
        }
        return false;
    }

    /**
     * Loads fields from the current cursor row, skipping any column the cursor lacks so a partial
     * projection leaves those fields unchanged; a null cursor leaves the object as it is.
     */
    @Override
    public void initWithCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }

        int index;
        // getColumnIndex returns -1 for a missing column, and the index >= 0 test is what lets a
        // missing column be skipped.
        index = cursor.getColumnIndex("fcid");            if (index >= 0) { fcid = cursor.getString(index); }
        // There is no separate read of a name column; name and nickname both take the nickname
        // value.
        index = cursor.getColumnIndex("nickname");        if (index >= 0) { name = nickname = cursor.getString(index); }
        index = cursor.getColumnIndex("phone_num");           if (index >= 0) { phoneNum = cursor.getString(index); }
        index = cursor.getColumnIndex("is_auto_allow_chin");  if (index >= 0) { isAutoAllowChin = cursor.getString(index); }
        index = cursor.getColumnIndex("is_open_chin");        if (index >= 0) { isOpenChin = cursor.getString(index); }
        index = cursor.getColumnIndex("image");           if (index >= 0) { image = cursor.getString(index); }
        index = cursor.getColumnIndex("sex");             if (index >= 0) { sex = cursor.getString(index); }
        index = cursor.getColumnIndex("nickname_initial");    if (index >= 0) { nicknameInitial = cursor.getString(index); }
        index = cursor.getColumnIndex("noti_id");         if (index >= 0) { notiId = cursor.getString(index); }
        index = cursor.getColumnIndex("dev_id");          if (index >= 0) { devId = cursor.getString(index); }
        index = cursor.getColumnIndex("os");              if (index >= 0) { os = cursor.getString(index); }
        index = cursor.getColumnIndex("fbid");            if (index >= 0) { fbid = cursor.getString(index); }
        index = cursor.getColumnIndex("user_id");         if (index >= 0) { userId = cursor.getString(index); }
        index = cursor.getColumnIndex("saying");          if (index >= 0) { saying = cursor.getString(index); }
        index = cursor.getColumnIndex("keyword");         if (index >= 0) { keyword = cursor.getString(index); }
        index = cursor.getColumnIndex("keyword2");        if (index >= 0) { keyword2 = cursor.getString(index); }
        index = cursor.getColumnIndex("key2ex");          if (index >= 0) { key2ex = cursor.getString(index); }
        index = cursor.getColumnIndex("password");        if (index >= 0) { password = cursor.getString(index); }
        index = cursor.getColumnIndex("set_pw");          if (index >= 0) { setPw = cursor.getString(index); }
        index = cursor.getColumnIndex("nation");          if (index >= 0) { nation = cursor.getString(index); }
        index = cursor.getColumnIndex("step");            if (index >= 0) { step = cursor.getInt(index); }
        index = cursor.getColumnIndex("age");             if (index >= 0) { age = cursor.getInt(index); }
        index = cursor.getColumnIndex("favorited_cnt");           if (index >= 0) { favoritedCnt = cursor.getInt(index); }
        index = cursor.getColumnIndex("last_time");               if (index >= 0) { lastTime = cursor.getInt(index); }
        index = cursor.getColumnIndex("image1_time");             if (index >= 0) { image1Time = cursor.getInt(index); }
        index = cursor.getColumnIndex("image2_time");             if (index >= 0) { image2Time = cursor.getInt(index); }
        index = cursor.getColumnIndex("image3_time");             if (index >= 0) { image3Time = cursor.getInt(index); }
        index = cursor.getColumnIndex("update_nickname_time");        if (index >= 0) { updateNicknameTime = cursor.getInt(index); }
        index = cursor.getColumnIndex("update_saying_time");          if (index >= 0) { updateSayingTime = cursor.getInt(index); }
        index = cursor.getColumnIndex("update_keyword_time");         if (index >= 0) { updateKeywordTime = cursor.getInt(index); }
        index = cursor.getColumnIndex("update_keyword2_time");        if (index >= 0) { updateKeyword2Time = cursor.getInt(index); }
        index = cursor.getColumnIndex("ido");             if (index >= 0) { ido = cursor.getInt(index); }
        index = cursor.getColumnIndex("home1");           if (index >= 0) { home1 = cursor.getString(index); }
        index = cursor.getColumnIndex("home2");           if (index >= 0) { home2 = cursor.getString(index); }
        index = cursor.getColumnIndex("home3");           if (index >= 0) { home3 = cursor.getString(index); }
        index = cursor.getColumnIndex("home4");           if (index >= 0) { home4 = cursor.getString(index); }
        index = cursor.getColumnIndex("home5");           if (index >= 0) { home5 = cursor.getString(index); }
        index = cursor.getColumnIndex("interests");       if (index >= 0) { interests = cursor.getString(index); }
        index = cursor.getColumnIndex("birth");           if (index >= 0) { birth = cursor.getInt(index); }
        index = cursor.getColumnIndex("age_line");        if (index >= 0) { ageLine = cursor.getInt(index); }
        index = cursor.getColumnIndex("location");        if (index >= 0) { location = cursor.getString(index); }
        index = cursor.getColumnIndex("location2");       if (index >= 0) { location2 = cursor.getString(index); }
        index = cursor.getColumnIndex("reg_time");        if (index >= 0) { regTime = cursor.getInt(index); }
        index = cursor.getColumnIndex("join_week");       if (index >= 0) { joinWeek = cursor.getInt(index); }
        index = cursor.getColumnIndex("join_month");      if (index >= 0) { joinMonth = cursor.getString(index); }

        // This comes after every column listed in getCryptColumns has been read, because decrypt
        // works on the loaded fields; moving it earlier would leave later encrypted fields still
        // encrypted.
        index = cursor.getColumnIndex("crypt");           if (index >= 0) { mCrypt = cursor.getInt(index); if (mCrypt == 1) { decrypt(); } }

        // The columns read from here on are not in the crypt map, so reading them after decrypt
        // leaves them as stored.
        index = cursor.getColumnIndex("is_teacher");          if (index >= 0) { isTeacher = cursor.getString(index); }
        index = cursor.getColumnIndex("ng_location1_id");     if (index >= 0) { ngLocation1Id = cursor.getString(index); }
        index = cursor.getColumnIndex("ng_location2_id");     if (index >= 0) { ngLocation2Id = cursor.getString(index); }
        index = cursor.getColumnIndex("ng_location3_id");     if (index >= 0) { ngLocation3Id = cursor.getString(index); }
        index = cursor.getColumnIndex("ng_location4_id");     if (index >= 0) { ngLocation4Id = cursor.getString(index); }
        index = cursor.getColumnIndex("neighbor_id");     if (index >= 0) { neighborId = cursor.getString(index); }
        index = cursor.getColumnIndex("join_neighbor_time");  if (index >= 0) { joinNeighborTime = cursor.getInt(index); }
        index = cursor.getColumnIndex("is_join_neighbor");    if (index >= 0) { isJoinNeighbor = cursor.getString(index); }
        index = cursor.getColumnIndex("ng_location4_zone");   if (index >= 0) { ngLocation4Zone = cursor.getString(index); }

        index = cursor.getColumnIndex("working_location4_id");    if (index >= 0) { workingLocation4Id = cursor.getString(index); }
        index = cursor.getColumnIndex("bookmark_location4_id");   if (index >= 0) { bookmarkLocation4Id = cursor.getString(index); }
        index = cursor.getColumnIndex("working_neighbor_id");     if (index >= 0) { workingNeighborId = cursor.getString(index); }
        index = cursor.getColumnIndex("bookmark_neighbor_id");    if (index >= 0) { bookmarkNeighborId = cursor.getString(index); }
    }

    /**
     * Reads the neighborhood keys from server JSON; a key that is missing or JSON null leaves its
     * field unchanged, and each value read is also put into values under its column name unless
     * values is null.
     */
    public void parseLocation4JSON(JSONObject json, ContentValues values) throws JSONException {
        if (!json.isNull("ng_loc1")) {
            ngLocation1Id = json.getString("ng_loc1");
            if (values != null) {
                values.put("ng_location1_id", ngLocation1Id);
            }
        }
        if (!json.isNull("ng_loc2")) {
            ngLocation2Id = json.getString("ng_loc2");
            if (values != null) {
                values.put("ng_location2_id", ngLocation2Id);
            }
        }
        if (!json.isNull("ng_loc3")) {
            ngLocation3Id = json.getString("ng_loc3");
            if (values != null) {
                values.put("ng_location3_id", ngLocation3Id);
            }
        }
        if (!json.isNull("ng_loc4")) {
            ngLocation4Id = json.getString("ng_loc4");
            if (values != null) {
                values.put("ng_location4_id", ngLocation4Id);
            }
        }
        if (!json.isNull("ng_id")) {
            neighborId = json.getString("ng_id");
            if (values != null) {
                values.put("neighbor_id", neighborId);
            }
        }

        if (!json.isNull("jng_t")) {
            joinNeighborTime = json.getInt("jng_t");
            if (values != null) {
                values.put("join_neighbor_time", joinNeighborTime);
            }
        }
        if (!json.isNull("ijng")) {
            isJoinNeighbor = json.getString("ijng");
            if (values != null) {
                values.put("is_join_neighbor", isJoinNeighbor);
            }
        }
        if (!json.isNull("ng_loc4_zn")) {
            ngLocation4Zone = json.getString("ng_loc4_zn");
            if (values != null) {
                values.put("ng_location4_zone", ngLocation4Zone);
            }
        }
    }

    /**
     * Fills fields from the server's short JSON keys, such as n for nickname or bir for birth;
     * pass null for values to update only the object, or a ContentValues to also collect the
     * matching row for a database write.
     */
    @Override
    public void initWithJSON(JSONObject json, ContentValues values) throws JSONException {
        // isNull is true both for a missing key and for an explicit JSON null, so neither case
        // overwrites the existing field.
        if (!json.isNull("id")) {
            fcid = json.getString("id");
            if (values != null) {
                values.put("fcid", fcid);
            }
        }
        // The single n key fills both nickname and name, and both columns are written so the
        // stored row stays consistent.
        if (!json.isNull("n")) {
            nickname = json.getString("n");
            name = nickname;
            if (values != null) {
                values.put("nickname", nickname);
                values.put("name", name);
            }
        }
        if (!json.isNull("pn")) {
            phoneNum = json.getString("pn");
            if (values != null) {
                values.put("phone_num", phoneNum);
            }
        }
        if (!json.isNull("s")) {
            sex = json.getString("s");
            if (values != null) {
                values.put("sex", sex);
            }
        }
        if (!json.isNull("nid")) {
            notiId = json.getString("nid");
            if (values != null) {
                values.put("noti_id", notiId);
            }
        }
        if (!json.isNull("dev")) {
            devId = json.getString("dev");
            if (values != null) {
                values.put("dev_id", devId);
            }
        }
        if (!json.isNull("k")) {
            keyword = json.getString("k");
            if (values != null) {
                values.put("keyword", keyword);
            }
        }
        if (!json.isNull("i")) {
            image = json.getString("i");
            if (values != null) {
                values.put("image", image);
            }
        }
        if (!json.isNull("i_t")) {
            image1Time = json.getInt("i_t");
            if (values != null) {
                values.put("image1_time", image1Time);
            }
        }
        if (!json.isNull("rt")) {
            regTime = json.getInt("rt");
            if (values != null) {
                values.put("reg_time", regTime);
            }
        }
        if (!json.isNull("bir")) {
            birth = json.getInt("bir");
            if (values != null) {
                values.put("birth", birth);
            }
        }
        if (!json.isNull("al")) {
            ageLine = json.getInt("al");
            if (values != null) {
                values.put("age_line", ageLine);
            }
        }
        if (!json.isNull("it")) {
            interests = json.getString("it");
            if (values != null) {
                values.put("interests", interests);
            }
        }
        if (!json.isNull("loc")) {
            location = json.getString("loc");
            if (values != null) {
                values.put("location", location);
            }
        }
        if (!json.isNull("loc2")) {
            location2 = json.getString("loc2");
            if (values != null) {
                values.put("location2", location2);
            }
        }
        if (!json.isNull("pw")) {
            password = json.getString("pw");
            if (values != null) {
                values.put("password", password);
            }
        }
        if (!json.isNull("teach")) {
            isTeacher = json.getString("teach");
            if (values != null) {
                values.put("is_teacher", isTeacher);
            }
        }

        // Neighborhood fields go through the shared parser, so initWithJSON and direct calls to
        // parseLocation4JSON apply the same key-to-column mapping.
        parseLocation4JSON(json, values);

        if (!json.isNull("w_loc4")) {
            workingLocation4Id = json.getString("w_loc4");
            if (values != null) {
                values.put("working_location4_id", workingLocation4Id);
            }
        }
        if (!json.isNull("b_loc4")) {
            bookmarkLocation4Id = json.getString("b_loc4");
            if (values != null) {
                values.put("bookmark_location4_id", bookmarkLocation4Id);
            }
        }
        if (!json.isNull("w_ng_id")) {
            workingNeighborId = json.getString("w_ng_id");
            if (values != null) {
                values.put("working_neighbor_id", workingNeighborId);
            }
        }
        if (!json.isNull("b_ng_id")) {
            bookmarkNeighborId = json.getString("b_ng_id");
            if (values != null) {
                values.put("bookmark_neighbor_id", bookmarkNeighborId);
            }
        }
    }

    /**
     * Writes the object back as a row: String fields are put only when non-null, so a null never
     * overwrites a stored value, while int fields are always put, so a 0 default is stored as 0.
     */
    @Override
    public void initRow(ContentValues values) {
        // Neither a name column nor the crypt flag is written here; encrypt() adds crypt when it
        // runs.
        if (fcid != null) { values.put("fcid", fcid); }
        if (nickname != null) { values.put("nickname", nickname); }
        if (phoneNum != null) { values.put("phone_num", phoneNum); }
        if (isAutoAllowChin != null) { values.put("is_auto_allow_chin", isAutoAllowChin); }
        if (isOpenChin != null) { values.put("is_open_chin", isOpenChin); }
        if (image != null) { values.put("image", image); }
        if (sex != null) { values.put("sex", sex); }
        if (nicknameInitial != null) { values.put("nickname_initial", nicknameInitial); }
        if (notiId != null) { values.put("noti_id", notiId); }
        if (devId != null) { values.put("dev_id", devId); }
        if (os != null) { values.put("os", os); }
        if (fbid != null) { values.put("fbid", fbid); }
        if (userId != null) { values.put("user_id", userId); }
        if (saying != null) { values.put("saying", saying); }
        if (keyword != null) { values.put("keyword", keyword); }
        if (keyword2 != null) { values.put("keyword2", keyword2); }
        if (key2ex != null) { values.put("key2ex", key2ex); }
        if (password != null) { values.put("password", password); }
        if (setPw != null) { values.put("set_pw", setPw); }
        if (nation != null) { values.put("nation", nation); }
        // From here the ints are unconditional; for an object built with no stored row this writes
        // step 0, age 0 and so on.
        values.put("step", step);
        values.put("age", age);
        values.put("favorited_cnt", favoritedCnt);
        values.put("last_time", lastTime);
        values.put("image1_time", image1Time);
        values.put("image2_time", image2Time);
        values.put("image3_time", image3Time);
        values.put("update_nickname_time", updateNicknameTime);
        values.put("update_saying_time", updateSayingTime);
        values.put("update_keyword_time", updateKeywordTime);
        values.put("update_keyword2_time", updateKeyword2Time);
        values.put("ido", ido);
        if (home1 != null) { values.put("home1", home1); }
        if (home2 != null) { values.put("home2", home2); }
        if (home3 != null) { values.put("home3", home3); }
        if (home4 != null) { values.put("home4", home4); }
        if (home5 != null) { values.put("home5", home5); }
        if (interests != null) { values.put("interests", interests); }
        values.put("birth", birth);
        values.put("age_line", ageLine);
        if (location != null) { values.put("location", location); }
        if (location2 != null) { values.put("location2", location2); }
        values.put("reg_time", regTime);
        values.put("join_week", joinWeek);
        if (joinMonth != null) { values.put("join_month", joinMonth); }
        if (isTeacher != null) { values.put("is_teacher", isTeacher); }

        if (ngLocation1Id != null) { values.put("ng_location1_id", ngLocation1Id); }
        if (ngLocation2Id != null) { values.put("ng_location2_id", ngLocation2Id); }
        if (ngLocation3Id != null) { values.put("ng_location3_id", ngLocation3Id); }
        if (ngLocation4Id != null) { values.put("ng_location4_id", ngLocation4Id); }
        if (neighborId != null) { values.put("neighbor_id", neighborId); }
        values.put("join_neighbor_time", joinNeighborTime);
        if (isJoinNeighbor != null) { values.put("is_join_neighbor", isJoinNeighbor); }
        if (ngLocation4Zone != null) { values.put("ng_location4_zone", ngLocation4Zone); }

        if (workingLocation4Id != null) { values.put("working_location4_id", workingLocation4Id); }
        if (bookmarkLocation4Id != null) { values.put("bookmark_location4_id", bookmarkLocation4Id); }
        if (workingNeighborId != null) { values.put("working_neighbor_id", workingNeighborId); }
        if (bookmarkNeighborId != null) { values.put("bookmark_neighbor_id", bookmarkNeighborId); }
    }

    /**
     * Streaming counterpart of initWithJSON for Jackson: for the given field name it reads the
     * parser's current value into the matching field, and names it does not know are ignored.
     */
    @Override
    protected void parseField(JsonParser jp, String fieldName) throws JsonParseException, IOException {
        try {
            // Some keys differ from initWithJSON for the same field: name rather than n, img and
            // img_t rather than i and i_t, key rather than k.
            if (fieldName.equals("name")) {
                name = jp.getText();
                nickname = jp.getText();
            } else if (fieldName.equals("sex")) {
                sex = jp.getText();
            } else if (fieldName.equals("loc")) {
                location = jp.getText();
            } else if (fieldName.equals("loc2")) {
                location2 = jp.getText();
            } else if (fieldName.equals("bir")) {
                // getIntValue needs a numeric token; a string or other token throws and is caught
                // below, so birth keeps its previous value.
                birth = jp.getIntValue();
            } else if (fieldName.equals("img")) {
                image = jp.getText();
            } else if (fieldName.equals("img_t")) {
                image1Time = jp.getIntValue();
            } else if (fieldName.equals("it")) {
                interests = jp.getText();
            } else if (fieldName.equals("key")) {
                keyword = jp.getText();

            } else if (fieldName.equals("teach")) {
                isTeacher = jp.getText();
            } else if (fieldName.equals("ng_loc1")) {
                ngLocation1Id = jp.getText();
            } else if (fieldName.equals("ng_loc2")) {
                ngLocation2Id = jp.getText();
            } else if (fieldName.equals("ng_loc3")) {
                ngLocation3Id = jp.getText();
            } else if (fieldName.equals("ng_loc4")) {
                ngLocation4Id = jp.getText();
            } else if (fieldName.equals("ng_id")) {
                neighborId = jp.getText();

            } else if (fieldName.equals("jng_t")) {
                joinNeighborTime = jp.getIntValue();
            } else if (fieldName.equals("ijng")) {
                isJoinNeighbor = jp.getText();
            } else if (fieldName.equals("ng_loc4_zn")) {
                ngLocation4Zone = jp.getText();

            } else if (fieldName.equals("w_loc4")) {
                workingLocation4Id = jp.getText();
            } else if (fieldName.equals("b_loc4")) {
                bookmarkLocation4Id = jp.getText();
            } else if (fieldName.equals("w_ng_id")) {
                workingNeighborId = jp.getText();
            } else if (fieldName.equals("b_ng_id")) {
                bookmarkNeighborId = jp.getText();
            }
        } catch (Exception e) {
            // Any failure on a field is logged and swallowed, so parsing moves on to the next
            // field.
            FCLog.exLog(e);
        }
    }

    /**
     * Loads row _id 0 of the myinfo table; when that row does not exist every field keeps its
     * default of null or 0.
     */
    public FCMyInfo() {
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = DBMyInfoHelper.getInstance().getReadableDatabase();
            // Row _id 0 is the one row read here; the query takes no arguments.
            cursor = db.rawQuery("SELECT * FROM myinfo WHERE _id = 0", null);
            // An empty result returns straight after closing the cursor, leaving an empty profile.
            if (cursor.getCount() <= 0) {
                cursor.close();
                return;
            }

            cursor.moveToFirst();
            // moveToFirst places the cursor on the single row so initWithCursor can read its
            // columns, including the decrypt step.
            initWithCursor(cursor);

            cursor.close();
            db.close();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Field-by-field copy from Object.clone: the copy shares the same String references and copies
     * the int values, and is separate from the singleton.
     */
    @Override
    public FCMyInfo clone() throws CloneNotSupportedException {
        return (FCMyInfo) super.clone();
    }

    /**
     * Builds a comma-separated list of name = value pairs for a fixed subset of fields; nulls
     * appear as the text null.
     */
    @Override
    public String toString() {
        String string = "";
        string += "fcid = " + fcid;
        string += ", step = " + step;
        string += ", name = " + name;
        string += ", nickname = " + nickname;
        string += ", phone_num = " + phoneNum;
        string += ", birth = " + birth;
        string += ", ageLine = " + ageLine;
        string += ", sex = " + sex;
        string += ", interests = " + interests;
        string += ", location = " + location;
        string += ", location2 = " + location2;

        string += ", ngLocation1Id = " + ngLocation1Id;
        string += ", ngLocation2Id = " + ngLocation2Id;
        string += ", ngLocation3Id = " + ngLocation3Id;
        string += ", ngLocation4Id = " + ngLocation4Id;
        string += ", ngLocation4Zone = " + ngLocation4Zone;
        string += ", neighborId = " + neighborId;
        string += ", joinNeighborTime = " + joinNeighborTime;
        string += ", isJoinNeighbor = " + isJoinNeighbor;

        string += ", workingLocation4Id = " + workingLocation4Id;
        string += ", workingNeighborId = " + workingNeighborId;
        string += ", bookmarkLocation4Id = " + bookmarkLocation4Id;
        string += ", bookmarkNeighborId = " + bookmarkNeighborId;

        string += ", image = " + image;
        string += ", os = " + os;
        string += ", keyword  = " + keyword;
        string += ", lastTime = " + lastTime;
        string += ", regTime = " + regTime;
        string += ", joinWeek = " + joinWeek;
        string += ", join_month = " + joinMonth;
        string += ", dev_id = " + devId;
        string += ", noti_id = " + notiId;
        string += ", password = " + password;
        string += ", crypt = " + mCrypt;
        return string;
    }
}
