/*
 * Loads one row of app-wide settings from a local SQLite table into the public fields of a lazily
 * created shared object, and answers feature-flag and version questions from it. The constructor
 * opens the readable database from FcConfigDbHelper, selects the row whose _id is 0, hands the
 * cursor to loadFromCursor, then closes both cursor and database. reset rebuilds the object the
 * same way. loadFromCursor copies plain columns one at a time, turns three JSON object columns and
 * one JSON array column into maps and a list through the static parse and convert helpers, and
 * then derives per-slot unit ids and caps from those maps. Callers reach the values through
 * getInstance or the static flag methods, all of which go through getInstance.
 */
package app.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.AppContext;
import app.check.MiscUtils;
import app.db.FcConfigDbHelper;
import com.dralevel.somoim.helper.FCLog;
import app.util.TaggedHolder;

/**
 * Inherits from MiscUtils, whose isYesFlag helper the ad flag checks call. Every field is public
 * and mutable, so a caller holding the instance can change values that every other reader of the
 * shared object will see until reset replaces it.
 */
public final class AppConfig extends MiscUtils {
   /**
    * Holds the shared object that getInstance hands out and reset replaces. It stays null until
    * the first of those calls.
    */
   public static AppConfig instance;
   /**
    * Text settings like this one are read with getString, so a SQL NULL becomes a Java null. A
    * column absent from the table leaves the field at null on a fresh instance.
    */
   public String chinsImg;
   public String chinchinsImg;
   public String chinchinsProfile;
   /**
    * Integer settings are read with getInt. An absent column leaves 0 on a fresh instance, and a
    * SQL NULL also reads as 0 from the SQLite cursor.
    */
   public int setTime;
   public int setPeriod;
   public int sqsTime;
   public int sqsPeriod;
   public int sqsThreadMax;
   public int initChinsTime;
   public int initChinsPeriod;
   public int regChinsTime;
   public int regChinsPeriod;
   public int syncChinsImageTime;
   public int syncChinsImagePeriod;
   public int syncChinsProfileTime;
   public int syncChinsProfilePeriod;
   public int syncChinchinsImageTime;
   public int syncChinchinsImagePeriod;
   public int syncChinchinsProfileTime;
   public int syncChinchinsProfilePeriod;
   public int openChinTime;
   public int openChinPeriod;
   public int protectChinPeriod;
   public int deleteChinPeriod;
   public int protectChinMax;
   public int initChinsMax;
   public int regChinsMax;
   public int syncChinchinsMax;
   public int pushType;
   public String vibrate;
   public int informTime;
   public int informPeriod;
   /**
    * current_version is only stored and printed here. The update check compares against newVersion
    * instead.
    */
   public String currentVersion;
   /**
    * isUpdateAvailable compares this value with the running app's version name. When it is null,
    * no update is reported.
    */
   public String newVersion;
   public String updateMyImage;
   public String updateMyProfile;
   public int updateMyImagePeriod;
   public int updateMyProfilePeriod;
   public int initFcPeriod;
   public int proKeywordMax;
   public int searchingForChinMax;
   public int keyword2Max;
   public int grouplistMax;
   public int memberlistMax;
   public int joinGroupMax;
   public String sendAck;
   public String showChins;
   public String showBanner;
   public String useGAV3;
   public String picEnlarge;
   public String joinUI;
   public int profileDisplayNum;
   public int defaultTabNum;
   public int survey;
   public int limitLink;
   public String useTodayEvent;
   public String useAca;
   public int mainTabControlPeriod;
   public String useRequestReview;
   public String basicFunctionFree;
   public String openWhisper;
   public String useCrypt;
   public String useEventChat;
   public int verUpdateAlertType;
   public int verUpdateAlertPeriod;
   public String adCoupangBannerId;
   public int adType;
   public String adDirectImg2;
   public String adDirectLink2;
   public int adInventoryPeriod;
   public int adInventoryTime;
   public String useAdropAd;
   public int adropMaxFrequencyPerSession;
   /**
    * The adrop timing settings are longs read with getLong, unlike the int settings above, so
    * values beyond int range are kept whole. This class does not fix their unit.
    */
   public long adropCreativeCoolTime;
   public long adropLoadDelay;
   public long adropImpressionDelay;
   public String adropUseCampaignId;
   /**
    * Maps slot name to unit id, both strings. It is built from unit_ids_json, keeping only entries
    * whose value reads as a non-empty string, and stays null if loadFromCursor never ran.
    */
   public HashMap unitIds;
   /**
    * Keyed by unit id rather than slot name, with Integer values produced by toIntMap using 1 as
    * the default. An absent or empty unit_session_cap_json gives an empty map.
    */
   public HashMap unitSessionCap;
   /**
    * Same shape as unitSessionCap, built from unit_daily_cap_json with 2 as the default for values
    * that cannot be read.
    */
   public HashMap unitDailyCap;
   /**
    * Filled from unitIds under the key "event_native", or from a fixed literal when that key is
    * absent. The two fields after it use "tab_moim_native" and "tab_moim_banner" the same way.
    */
   public String eventNativeUnitId;
   public String drariRexNativeUnitId;
   public String drariRexBannerUnitId;
   /**
    * These six caps are looked up in the cap maps under the resolved unit id. Session caps fall
    * back to 1 and daily caps to 2 when that id has no entry.
    */
   public int eventNativeSessionCap;
   public int eventNativeDailyCap;
   public int drariRexNativeSessionCap;
   public int drariRexNativeDailyCap;
   public int drariRexBannerSessionCap;
   public int drariRexBannerDailyCap;
   public long adropEventNativeTtlMs;
   public long adropDrarirexNativeTtlMs;
   /**
    * Holds the non-empty strings from tab_interest_section_order_json in array order. It is null
    * only if loadFromCursor never ran.
    */
   public ArrayList tabInterestSectionOrder;

   /**
    * Reads the config row at construction. Failures are logged through FCLog and swallowed, so a
    * thrown Exception never escapes and an object is always produced. If the query fails or finds
    * no row with _id 0, loadFromCursor is skipped and every field keeps its Java default,
    * including the maps and the list, which stay null.
    */
   public AppConfig() {
      try {
         SQLiteDatabase db = null;
         Cursor cursor = null;

         try {
            // The database comes from the shared helper and is closed in the finally block below
            // once the row has been copied into fields. No cursor or connection outlives the
            // constructor.
            db = FcConfigDbHelper.getInstance().getReadableDatabase();
            // Only the row whose _id is 0 is selected, and only the first row the cursor yields is
            // copied.
            cursor = db.rawQuery("SELECT * FROM fc_configs WHERE _id = 0", null);
            // getCount is checked first so that an empty result goes to the error log instead of
            // to loadFromCursor. moveToNext then places the cursor on the first row, and every
            // column read in loadFromCursor depends on that position.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
               this.loadFromCursor(cursor);
            } else {
               // An empty result is only logged. The fields stay at their defaults and the caller
               // gets no signal apart from those default values.
               FCLog.eLog("cursor error");
            }
         } catch (Exception e) {
            FCLog.exLog(e);
         } finally {
            // Closing sits in finally, so it runs on success, on an empty result and after an
            // exception. The null and isClosed checks cover the case where getReadableDatabase or
            // rawQuery threw before the cursor was assigned.
            if (cursor != null && !cursor.isClosed()) {
               cursor.close();
            }

            // db is null here when getInstance or getReadableDatabase threw, and the isOpen check
            // avoids closing a handle that is already closed.
            if (db != null && db.isOpen()) {
               db.close();
            }
         }
      } catch (Exception e) {
         // Catches anything the inner finally block throws while closing, so construction still
         // completes with whatever fields were already set.
         FCLog.exLog(e);
      }

   }

   /**
    * Lazily creates the shared object on the first call. Because the method is synchronized,
    * concurrent first calls build it only once. It returns the same object until reset swaps it,
    * and it never returns null, since instance is assigned before the return.
    */
   public static synchronized AppConfig getInstance() {
      if (instance == null) {
         instance = new AppConfig();
      }

      return instance;
   }

   /**
    * Rebuilds the instance from the table unconditionally. It is synchronized like
    * getInstance. References obtained earlier keep pointing at the old object and its old values.
    */
   public static synchronized void reset() {
      // The constructor swallows read errors, so a failed reread still replaces the instance and
      // leaves default values where the previous ones were.
      instance = new AppConfig();
   }

   /**
    * True only for the exact, case-sensitive string "Y" in open_whisper. A null value, "y" and "N"
    * all give false, and isUseTodayEvent applies the same test to use_today_event.
    */
   public static boolean isOpenWhisper() {
      AppConfig inst = getInstance();
      return inst.openWhisper != null && inst.openWhisper.equals("Y");
   }

   /**
    * Passes use_adrop_ad to the inherited isYesFlag, which decides what counts as a yes. The call
    * to getInstance creates the shared object on first use.
    */
   public static boolean isAdropAdUsed() {
      return MiscUtils.isYesFlag(getInstance().useAdropAd);
   }

   /**
    * Applies the same inherited yes test to adrop_use_campaignId.
    */
   public static boolean hasAdropCampaignId() {
      return MiscUtils.isYesFlag(getInstance().adropUseCampaignId);
   }

   public static boolean isUseTodayEvent() {
      AppConfig inst = getInstance();
      return inst.useTodayEvent != null && inst.useTodayEvent.equals("Y");
   }

   /**
    * Returns true only when newVersion is set and compareVersions ranks the running version below
    * it. A null newVersion, a running version that is equal or higher, or any exception from the
    * lookup or the comparison gives false, and the exception is logged.
    */
   public static boolean isUpdateAvailable() {
      try {
         AppConfig config = getInstance();
         if (config != null && config.newVersion != null) {
            // The running app's version name comes from AppContext. A negative comparison result
            // means the installed version is the older one.
            String appVersion = AppContext.getVersionName();
            String newVersion = config.newVersion;
            // The version names are compared part by part, as TaggedHolder flags a new version.
            // Example: "2.9.5" against "2.10.0" reports an update.
            return newVersion != null && TaggedHolder.compareVersions(appVersion, newVersion) < 0;
         }

         return false;
      } catch (Exception e) {
         FCLog.exLog(e);
         return false;
      }
   }

   /**
    * Never returns null. Null or empty input is parsed as "{}", and malformed text such as "abc",
    * or array text such as "[1]", also ends as an empty object. The innermost fallback builds an
    * empty object without parsing, in case even "{}" were rejected.
    */
   public static JSONObject parseJsonObject(String raw) {
      String json = raw != null && !raw.isEmpty() ? raw : "{}";

      try {
         return new JSONObject(json);
      } catch (JSONException e) {
         try {
            return new JSONObject("{}");
         } catch (JSONException fallbackError) {
            return new JSONObject();
         }
      }
   }

   /**
    * Mirrors parseJsonObject for arrays. Null, empty or malformed input, object text such as "{}"
    * included, yields an empty JSONArray instead of null or an exception.
    */
   public static JSONArray parseJsonArray(String raw) {
      String json = raw != null && !raw.isEmpty() ? raw : "[]";

      try {
         return new JSONArray(json);
      } catch (JSONException e) {
         try {
            return new JSONArray("[]");
         } catch (JSONException fallbackError) {
            return new JSONArray();
         }
      }
   }

   /**
    * Copies each key of obj into a new map, with an Integer value read by optInt, which returns
    * defaultValue when the value cannot be read as an int. A null obj throws inside the try and
    * yields an empty map. An exception part way through is logged, and the entries copied so far
    * are returned.
    */
   public static HashMap toIntMap(JSONObject obj, int defaultValue) {
      HashMap map = new HashMap();

      try {
         Iterator it = obj.keys();

         while(it.hasNext()) {
            String key = (String)it.next();
            int value = obj.optInt(key, defaultValue);
            // Keeps the value when it is -1 or not negative, and otherwise substitutes
            // defaultValue. With defaultValue 1, {"a":-1,"b":-5,"c":3} becomes a=-1, b=1, c=3, so
            // -1 is the only negative that survives.
            map.put(key, value != -1 && value < 0 ? defaultValue : value);
         }
      } catch (Exception e) {
         FCLog.exLog(e);
      }

      return map;
   }

   /**
    * Collects the array's entries in order as strings through optString, which turns non-string
    * entries into their string form instead of skipping them. A null array throws inside the try
    * and yields an empty list.
    */
   public static ArrayList toStringList(JSONArray array) {
      ArrayList list = new ArrayList();

      try {
         for(int i = 0; i < array.length(); ++i) {
            String value = array.optString(i, "");
            // Empty strings are dropped, so ["a","","b"] gives [a, b] and the list can be shorter
            // than the array.
            if (!value.isEmpty()) {
               list.add(value);
            }
         }
      } catch (Exception e) {
         FCLog.exLog(e);
      }

      return list;
   }

   /**
    * Copies the cursor's current row into fields, so the cursor must already sit on a row, as the
    * constructor ensures with moveToNext. Each column is looked up by name and read only when
    * getColumnIndex finds it. A table lacking a column therefore leaves that field at its prior
    * value instead of failing. The JSON-derived maps, the list and the unit fields are replaced on
    * every call.
    */
   public final void loadFromCursor(Cursor cursor) {
      int columnIndex = cursor.getColumnIndex("chins_img");
      if (columnIndex >= 0) {
         this.chinsImg = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("chinchins_img");
      if (columnIndex >= 0) {
         this.chinchinsImg = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("chinchins_profile");
      if (columnIndex >= 0) {
         this.chinchinsProfile = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("set_time");
      if (columnIndex >= 0) {
         this.setTime = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("set_period");
      if (columnIndex >= 0) {
         this.setPeriod = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("sqs_time");
      if (columnIndex >= 0) {
         this.sqsTime = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("sqs_period");
      if (columnIndex >= 0) {
         this.sqsPeriod = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("sqs_thread_max");
      if (columnIndex >= 0) {
         this.sqsThreadMax = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("init_chins_time");
      if (columnIndex >= 0) {
         this.initChinsTime = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("init_chins_period");
      if (columnIndex >= 0) {
         this.initChinsPeriod = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("reg_chins_time");
      if (columnIndex >= 0) {
         this.regChinsTime = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("reg_chins_period");
      if (columnIndex >= 0) {
         this.regChinsPeriod = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("sync_chins_image_time");
      if (columnIndex >= 0) {
         this.syncChinsImageTime = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("sync_chins_image_period");
      if (columnIndex >= 0) {
         this.syncChinsImagePeriod = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("sync_chins_profile_time");
      if (columnIndex >= 0) {
         this.syncChinsProfileTime = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("sync_chins_profile_period");
      if (columnIndex >= 0) {
         this.syncChinsProfilePeriod = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("sync_chinchins_image_time");
      if (columnIndex >= 0) {
         this.syncChinchinsImageTime = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("sync_chinchins_image_period");
      if (columnIndex >= 0) {
         this.syncChinchinsImagePeriod = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("sync_chinchins_profile_time");
      if (columnIndex >= 0) {
         this.syncChinchinsProfileTime = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("sync_chinchins_profile_period");
      if (columnIndex >= 0) {
         this.syncChinchinsProfilePeriod = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("open_chin_time");
      if (columnIndex >= 0) {
         this.openChinTime = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("open_chin_period");
      if (columnIndex >= 0) {
         this.openChinPeriod = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("protect_chin_period");
      if (columnIndex >= 0) {
         this.protectChinPeriod = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("delete_chin_period");
      if (columnIndex >= 0) {
         this.deleteChinPeriod = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("protect_chin_max");
      if (columnIndex >= 0) {
         this.protectChinMax = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("init_chins_max");
      if (columnIndex >= 0) {
         this.initChinsMax = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("reg_chins_max");
      if (columnIndex >= 0) {
         this.regChinsMax = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("sync_chinchins_max");
      if (columnIndex >= 0) {
         this.syncChinchinsMax = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("push_type");
      if (columnIndex >= 0) {
         this.pushType = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("vibrate");
      if (columnIndex >= 0) {
         this.vibrate = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("inform_time");
      if (columnIndex >= 0) {
         this.informTime = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("inform_period");
      if (columnIndex >= 0) {
         this.informPeriod = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("current_version");
      if (columnIndex >= 0) {
         this.currentVersion = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("new_version");
      if (columnIndex >= 0) {
         this.newVersion = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("update_my_image");
      if (columnIndex >= 0) {
         this.updateMyImage = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("update_my_profile");
      if (columnIndex >= 0) {
         this.updateMyProfile = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("update_my_image_period");
      if (columnIndex >= 0) {
         this.updateMyImagePeriod = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("update_my_profile_period");
      if (columnIndex >= 0) {
         this.updateMyProfilePeriod = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("init_fc_period");
      if (columnIndex >= 0) {
         this.initFcPeriod = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("bar_list_dsp_period");
      if (columnIndex >= 0) {
         cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("bar_list_dsp_max");
      if (columnIndex >= 0) {
         cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("bar_detail_dsp_period");
      if (columnIndex >= 0) {
         cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("bar_detail_dsp_max");
      if (columnIndex >= 0) {
         cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("recv_meet_period");
      if (columnIndex >= 0) {
         cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("sync_chinchins_each_period");
      if (columnIndex >= 0) {
         cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("giv_rcmd_target_max");
      if (columnIndex >= 0) {
         cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("sc_dsp_period");
      if (columnIndex >= 0) {
         cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("sc_dsp_max");
      if (columnIndex >= 0) {
         cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("key_ratio");
      if (columnIndex >= 0) {
         cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("key_other_sex_ratio");
      if (columnIndex >= 0) {
         cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ran_other_sex_ratio");
      if (columnIndex >= 0) {
         cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("cnt_per_extra_sobaki");
      if (columnIndex >= 0) {
         cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("giv_rcmd_del_period");
      if (columnIndex >= 0) {
         cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("rcv_rcmd_del_period");
      if (columnIndex >= 0) {
         cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("shortest_giv_rcmd_period");
      if (columnIndex >= 0) {
         cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("giv_rcmd_ran_min_ido");
      if (columnIndex >= 0) {
         cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("giv_rcmd_key_min_ido");
      if (columnIndex >= 0) {
         cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("feedback_phone_num");
      if (columnIndex >= 0) {
         cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("pro_keyword_max");
      if (columnIndex >= 0) {
         this.proKeywordMax = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("searching_for_chin_max");
      if (columnIndex >= 0) {
         this.searchingForChinMax = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("keyword2_max");
      if (columnIndex >= 0) {
         this.keyword2Max = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("grouplist_max");
      if (columnIndex >= 0) {
         this.grouplistMax = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("memberlist_max");
      if (columnIndex >= 0) {
         this.memberlistMax = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("join_group_max");
      if (columnIndex >= 0) {
         this.joinGroupMax = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("send_ack");
      if (columnIndex >= 0) {
         this.sendAck = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("show_chins");
      if (columnIndex >= 0) {
         this.showChins = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("show_banner");
      if (columnIndex >= 0) {
         this.showBanner = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("use_ga_v3");
      if (columnIndex >= 0) {
         this.useGAV3 = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("pic_enlarge");
      if (columnIndex >= 0) {
         this.picEnlarge = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("join_ui");
      if (columnIndex >= 0) {
         this.joinUI = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("profile_display_num");
      if (columnIndex >= 0) {
         this.profileDisplayNum = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("default_tab_num");
      if (columnIndex >= 0) {
         this.defaultTabNum = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("survey");
      if (columnIndex >= 0) {
         this.survey = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("limit_link");
      if (columnIndex >= 0) {
         this.limitLink = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("use_today_event");
      if (columnIndex >= 0) {
         this.useTodayEvent = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("use_aca");
      if (columnIndex >= 0) {
         this.useAca = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("main_tab_control_period");
      if (columnIndex >= 0) {
         this.mainTabControlPeriod = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("use_request_review");
      if (columnIndex >= 0) {
         this.useRequestReview = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("basic_function_free");
      if (columnIndex >= 0) {
         this.basicFunctionFree = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("open_whisper");
      if (columnIndex >= 0) {
         this.openWhisper = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("use_crypt");
      if (columnIndex >= 0) {
         this.useCrypt = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("use_crypt_myinfo");
      if (columnIndex >= 0) {
         cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("use_event_chat");
      if (columnIndex >= 0) {
         this.useEventChat = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ver_update_alert_type");
      if (columnIndex >= 0) {
         this.verUpdateAlertType = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ver_update_alert_period");
      if (columnIndex >= 0) {
         this.verUpdateAlertPeriod = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ad_tracking");
      if (columnIndex >= 0) {
         cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ad_coupang_banner_id");
      if (columnIndex >= 0) {
         this.adCoupangBannerId = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ad_type");
      if (columnIndex >= 0) {
         this.adType = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ad_direct_img");
      if (columnIndex >= 0) {
         cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ad_direct_img2");
      if (columnIndex >= 0) {
         this.adDirectImg2 = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ad_direct_link");
      if (columnIndex >= 0) {
         cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ad_direct_link_ios");
      if (columnIndex >= 0) {
         cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ad_direct_link2");
      if (columnIndex >= 0) {
         this.adDirectLink2 = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ad_direct_row_icon");
      if (columnIndex >= 0) {
         cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ad_direct_row_text");
      if (columnIndex >= 0) {
         cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ad_direct_row_text2");
      if (columnIndex >= 0) {
         cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ad_direct_row_text3");
      if (columnIndex >= 0) {
         cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ad_direct_row_link");
      if (columnIndex >= 0) {
         cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ad_direct_row2_icon");
      if (columnIndex >= 0) {
         cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ad_direct_row2_text");
      if (columnIndex >= 0) {
         cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ad_direct_row2_text2");
      if (columnIndex >= 0) {
         cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ad_direct_row2_text3");
      if (columnIndex >= 0) {
         cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ad_direct_row2_link");
      if (columnIndex >= 0) {
         cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ad_inventory_period");
      if (columnIndex >= 0) {
         this.adInventoryPeriod = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("ad_inventory_time");
      if (columnIndex >= 0) {
         this.adInventoryTime = cursor.getInt(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("use_adrop_ad");
      if (columnIndex >= 0) {
         this.useAdropAd = cursor.getString(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("adrop_max_frequency_per_session");
      if (columnIndex >= 0) {
         this.adropMaxFrequencyPerSession = cursor.getInt(columnIndex);
      }

      // getLong keeps adrop timing values that exceed int range intact, which getInt would not.
      columnIndex = cursor.getColumnIndex("adrop_creative_cool_time");
      if (columnIndex >= 0) {
         this.adropCreativeCoolTime = cursor.getLong(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("adrop_load_delay");
      if (columnIndex >= 0) {
         this.adropLoadDelay = cursor.getLong(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("adrop_impression_delay");
      if (columnIndex >= 0) {
         this.adropImpressionDelay = cursor.getLong(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("adrop_use_campaignId");
      if (columnIndex >= 0) {
         this.adropUseCampaignId = cursor.getString(columnIndex);
      }

      // Each of the three unit JSON columns is optional. An absent column or a SQL NULL becomes
      // "{}", and parseJsonObject also absorbs empty or malformed text, so all three maps below
      // are non-null once this method finishes.
      int idsIndex = cursor.getColumnIndex("unit_ids_json");
      int sessCapIndex = cursor.getColumnIndex("unit_session_cap_json");
      int dailyCapIndex = cursor.getColumnIndex("unit_daily_cap_json");
      String unitIdsJson = idsIndex >= 0 && !cursor.isNull(idsIndex) ? cursor.getString(idsIndex) : "{}";
      String unitSessCapJson = sessCapIndex >= 0 && !cursor.isNull(sessCapIndex) ? cursor.getString(sessCapIndex) : "{}";
      String unitDailyCapJson = dailyCapIndex >= 0 && !cursor.isNull(dailyCapIndex) ? cursor.getString(dailyCapIndex) : "{}";
      JSONObject idsObj = parseJsonObject(unitIdsJson);
      JSONObject sessCapObj = parseJsonObject(unitSessCapJson);
      JSONObject dailyCapObj = parseJsonObject(unitDailyCapJson);
      // Built by hand instead of with toIntMap because the values are strings, not ints.
      HashMap idsMap = new HashMap();

      try {
         Iterator it = idsObj.keys();

         while(it.hasNext()) {
            String key = (String)it.next();
            // Entries whose value reads as empty are dropped.
            // {"event_native":"","tab_moim_banner":"x"} keeps only tab_moim_banner, so
            // event_native then falls back to its literal below.
            String value = idsObj.optString(key, null);
            if (value != null && !value.isEmpty()) {
               idsMap.put(key, value);
            }
         }
      } catch (Exception e) {
         // An exception while iterating is logged, and the ids collected so far are still stored.
         FCLog.exLog(e);
      }

      this.unitIds = idsMap;
      // Default 1 for the session map and 2 for the daily map. These match the fallback caps used
      // a few lines below when a unit id has no entry.
      this.unitSessionCap = toIntMap(sessCapObj, 1);
      this.unitDailyCap = toIntMap(dailyCapObj, 2);
      // Each slot's unit id comes from unitIds by slot name. An absent slot falls back to a fixed
      // literal string, which then also serves as the key for the cap lookups.
      this.eventNativeUnitId = this.unitIds != null && this.unitIds.containsKey("event_native") ? (String)this.unitIds.get("event_native") : "YOUR_EVENT_NATIVE_UNIT_ID";
      this.drariRexNativeUnitId = this.unitIds != null && this.unitIds.containsKey("tab_moim_native") ? (String)this.unitIds.get("tab_moim_native") : "YOUR_TAB_MOIM_NATIVE_UNIT_ID";
      this.drariRexBannerUnitId = this.unitIds != null && this.unitIds.containsKey("tab_moim_banner") ? (String)this.unitIds.get("tab_moim_banner") : "YOUR_TAB_MOIM_BANNER_UNIT_ID";
      // Caps are keyed by the resolved unit id, not by slot name. With unit_ids_json
      // {"event_native":"u1"} and unit_session_cap_json {"u1":3}, eventNativeSessionCap becomes 3,
      // while a cap map keyed "event_native" would leave it at 1. The cast to Integer holds
      // because toIntMap stores boxed ints.
      this.eventNativeSessionCap = this.unitSessionCap != null && this.unitSessionCap.containsKey(this.eventNativeUnitId) ? (Integer)this.unitSessionCap.get(this.eventNativeUnitId) : 1;
      this.eventNativeDailyCap = this.unitDailyCap != null && this.unitDailyCap.containsKey(this.eventNativeUnitId) ? (Integer)this.unitDailyCap.get(this.eventNativeUnitId) : 2;
      this.drariRexNativeSessionCap = this.unitSessionCap != null && this.unitSessionCap.containsKey(this.drariRexNativeUnitId) ? (Integer)this.unitSessionCap.get(this.drariRexNativeUnitId) : 1;
      this.drariRexNativeDailyCap = this.unitDailyCap != null && this.unitDailyCap.containsKey(this.drariRexNativeUnitId) ? (Integer)this.unitDailyCap.get(this.drariRexNativeUnitId) : 2;
      this.drariRexBannerSessionCap = this.unitSessionCap != null && this.unitSessionCap.containsKey(this.drariRexBannerUnitId) ? (Integer)this.unitSessionCap.get(this.drariRexBannerUnitId) : 1;
      this.drariRexBannerDailyCap = this.unitDailyCap != null && this.unitDailyCap.containsKey(this.drariRexBannerUnitId) ? (Integer)this.unitDailyCap.get(this.drariRexBannerUnitId) : 2;
      // The TTL columns are read as longs, like the other adrop timings. Absent columns leave 0 on
      // a fresh instance and the previous value on a reused one.
      columnIndex = cursor.getColumnIndex("adrop_event_native_ttl_ms");
      if (columnIndex >= 0) {
         this.adropEventNativeTtlMs = cursor.getLong(columnIndex);
      }

      columnIndex = cursor.getColumnIndex("adrop_drarirex_native_ttl_ms");
      if (columnIndex >= 0) {
         this.adropDrarirexNativeTtlMs = cursor.getLong(columnIndex);
      }

      // Uses the same absent-or-NULL handling as the unit columns, with "[]" as the fallback. A
      // new non-null list is assigned on each call.
      int sectionOrderIndex = cursor.getColumnIndex("tab_interest_section_order_json");
      String sectionOrderJson = sectionOrderIndex >= 0 && !cursor.isNull(sectionOrderIndex) ? cursor.getString(sectionOrderIndex) : "[]";
      this.tabInterestSectionOrder = toStringList(parseJsonArray(sectionOrderJson));
      Objects.toString(this.tabInterestSectionOrder);
      Context context = AppContext.context;
   }

   /**
    * Joins name = value pairs for the fields from chinsImg through useCrypt, in declaration order,
    * for logging. Fields declared after useCrypt, including the ad settings, maps and section
    * order, are left out, and null strings print as "null".
    */
   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("chinsImg = ").append(this.chinsImg);
      sb.append(", chinchinsImg = ").append(this.chinchinsImg);
      sb.append(", chinchinsProfile = ").append(this.chinchinsProfile);
      sb.append(", setTime = ").append(this.setTime);
      sb.append(", setPeriod = ").append(this.setPeriod);
      sb.append(", sqsTime = ").append(this.sqsTime);
      sb.append(", sqsPeriod = ").append(this.sqsPeriod);
      sb.append(", sqsThreadMax = ").append(this.sqsThreadMax);
      sb.append(", initChinsTime = ").append(this.initChinsTime);
      sb.append(", initChinsPeriod = ").append(this.initChinsPeriod);
      sb.append(", regChinsTime = ").append(this.regChinsTime);
      sb.append(", regChinsPeriod = ").append(this.regChinsPeriod);
      sb.append(", syncChinsImageTime = ").append(this.syncChinsImageTime);
      sb.append(", syncChinsImagePeriod = ").append(this.syncChinsImagePeriod);
      sb.append(", syncChinsProfileTime = ").append(this.syncChinsProfileTime);
      sb.append(", syncChinsProfilePeriod = ").append(this.syncChinsProfilePeriod);
      sb.append(", syncChinchinsImageTime = ").append(this.syncChinchinsImageTime);
      sb.append(", syncChinchinsImagePeriod = ").append(this.syncChinchinsImagePeriod);
      sb.append(", syncChinchinsProfileTime = ").append(this.syncChinchinsProfileTime);
      sb.append(", syncChinchinsProfilePeriod = ").append(this.syncChinchinsProfilePeriod);
      sb.append(", openChinTime = ").append(this.openChinTime);
      sb.append(", openChinPeriod = ").append(this.openChinPeriod);
      sb.append(", protectChinPeriod = ").append(this.protectChinPeriod);
      sb.append(", deleteChinPeriod = ").append(this.deleteChinPeriod);
      sb.append(", protectChinMax = ").append(this.protectChinMax);
      sb.append(", initChinsMax = ").append(this.initChinsMax);
      sb.append(", regChinsMax = ").append(this.regChinsMax);
      sb.append(", syncChinchinsMax = ").append(this.syncChinchinsMax);
      sb.append(", pushType = ").append(this.pushType);
      sb.append(", vibrate = ").append(this.vibrate);
      sb.append(", informTime = ").append(this.informTime);
      sb.append(", informPeriod = ").append(this.informPeriod);
      sb.append(", currentVersion = ").append(this.currentVersion);
      sb.append(", newVersion = ").append(this.newVersion);
      sb.append(", updateMyImage = ").append(this.updateMyImage);
      sb.append(", updateMyProfile = ").append(this.updateMyProfile);
      sb.append(", updateMyImagePeriod = ").append(this.updateMyImagePeriod);
      sb.append(", updateMyProfilePeriod = ").append(this.updateMyProfilePeriod);
      sb.append(", initFcPeriod = ").append(this.initFcPeriod);
      sb.append(", proKeywordMax = ").append(this.proKeywordMax);
      sb.append(", searchingForChinMax = ").append(this.searchingForChinMax);
      sb.append(", keyword2Max = ").append(this.keyword2Max);
      sb.append(", grouplistMax = ").append(this.grouplistMax);
      sb.append(", memberlistMax = ").append(this.memberlistMax);
      sb.append(", joinGroupMax = ").append(this.joinGroupMax);
      sb.append(", sendAck = ").append(this.sendAck);
      sb.append(", showChins = ").append(this.showChins);
      sb.append(", showBanner = ").append(this.showBanner);
      sb.append(", useGAV3 = ").append(this.useGAV3);
      sb.append(", picEnlarge = ").append(this.picEnlarge);
      sb.append(", joinUI = ").append(this.joinUI);
      sb.append(", profileDisplayNum = ").append(this.profileDisplayNum);
      sb.append(", defaultTabNum = ").append(this.defaultTabNum);
      sb.append(", survey = ").append(this.survey);
      sb.append(", limitLink = ").append(this.limitLink);
      sb.append(", useTodayEvent = ").append(this.useTodayEvent);
      sb.append(", useAca = ").append(this.useAca);
      sb.append(", mainTabControlPeriod = ").append(this.mainTabControlPeriod);
      sb.append(", useRequestReview = ").append(this.useRequestReview);
      sb.append(", basicFunctionFree = ").append(this.basicFunctionFree);
      sb.append(", openWhisper = ").append(this.openWhisper);
      sb.append(", useCrypt = ").append(this.useCrypt);
      return sb.toString();
   }
}
