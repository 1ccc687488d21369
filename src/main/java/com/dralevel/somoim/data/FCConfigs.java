/*
 * Loads one row of app settings from the local fc_configs table into public fields and shares it
 * through one lazily built static instance. fcConfigs() builds that instance on first use by
 * running the constructor. The constructor opens a readable database, selects the row whose _id is
 * 0, copies its columns through initWithCursor, and then closes both cursor and database. Values
 * changed in the table are seen only after initFCConfigs() builds a new instance. The static
 * checks read the shared instance: most turn a string column into a boolean by comparing it with
 * "Y", needUpdateVersion compares version numbers, and some return fixed values.
 */
package com.dralevel.somoim.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.database.DBFCConfigsHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCString;

public class FCConfigs extends FCBaseData {
    /**
     * String fields hold the column text as stored; they stay null when the row or the column is
     * missing, and the flag-like ones are tested against "Y" by the static checks further down.
     */
    public String chinsImg;
    public String chinchinsImg;
    public String chinchinsProfile;
    /**
     * Int fields stay 0 when the row or the column is missing, so a caller that uses one as a
     * period or maximum gets 0 whenever the table could not be read.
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
    public String currentVersion;
    public String newVersion;
    public String updateMyImage;
    public String updateMyProfile;
    public int updateMyImagePeriod;
    public int updateMyProfilePeriod;
    public int initFcPeriod;
    public int barListDspPeriod;
    public int barListDspMax;
    public int barDetailDspPeriod;
    public int barDetailDspMax;
    public int recvMeetPeriod;
    public int syncChinchinsEachPeriod;
    public int givRcmdTargetMax;
    public int scDspPeriod;
    public int scDspMax;
    public int keyRatio;
    public int keyOtherSexRatio;
    public int ranOtherSexRatio;
    public int cntPerExtraSobaki;
    public int givRcmdDelPeriod;
    public int rcvRcmdDelPeriod;
    public int shortestGivRcmdPeriod;
    public int givRcmdKeyMinIdo;
    public int givRcmdRanMinIdo;
    public String feedbackPhoneNum;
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
    public String useNeighborEvent;
    public String useAca;
    public int mainTabControlPeriod;
    public String useRequestReview;
    public String basicFunctionFree;
    public String openWhisper;
    public String useCrypt;
    public String useCryptMyInfo;

    /**
     * Shared instance for the whole process; it is written only inside the two synchronized static
     * methods below, which both lock on the class object.
     */
    private static FCConfigs sInstance;

    /**
     * Discards the current instance and reads the table again at once, so settings saved after the
     * first load take effect; it runs the database read while holding the class lock.
     */
    static public synchronized void initFCConfigs() {
        sInstance = new FCConfigs();
    }

    /**
     * Builds the instance on the first call and returns the same one afterwards. Because the
     * constructor never throws, the result is never null, which is why the static checks use it
     * without a null test.
     */
    static public synchronized FCConfigs fcConfigs() {
        if (sInstance == null) {
            sInstance = new FCConfigs();
        }
        return sInstance;
    }

    /**
     * Reads the settings row when the object is created; any failure is logged and leaves the
     * fields at their Java defaults instead of throwing, so an instance always comes back even
     * with an empty or missing table.
     */
    public FCConfigs() {

        Cursor cursor = null;
        SQLiteDatabase db = null;
        // Only the single row with _id 0 is used; other rows in the table are ignored.
        String sql = "SELECT * FROM fc_configs WHERE _id = 0";

        try {
            // The inner try separates opening the database from querying it, so a failure to open
            // can stop early while the outer finally still runs.
            try {
                DBFCConfigsHelper dbFCConfigsHelper = DBFCConfigsHelper.getInstance();
                db = dbFCConfigsHelper.getReadableDatabase();
            } catch (Exception ex) {
                FCLog.exLog(ex);
                // Returning here still runs the finally block; cursor and db are both null at this
                // point, so nothing is closed and all fields keep their defaults.
                return;
            }

            try {
                cursor = db.rawQuery(sql, null);
                // A new cursor sits before the first row, so moveToNext() moves it onto that row;
                // the count test also skips the copy when no row has _id 0.
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                    initWithCursor(cursor);
                } else {
                    // No matching row is logged but not thrown, so the instance keeps null strings
                    // and zero ints.
                    FCLog.eLog("cursor error");
                }
            } catch (Exception ex) {
                // An error from the query or from the copy is logged; fields set before the error
                // keep their values and the rest keep defaults.
                FCLog.exLog(ex);
            }
        } finally {
            // Cursor is closed before the database it came from; errors while closing are logged
            // so the constructor still returns normally.
            try {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                if (db != null && db.isOpen()) db.close();
            } catch (Exception ex) {
                FCLog.exLog(ex);
            }
        }
    }

    /**
     * Copies the cursor's current row into the fields. It does not move the cursor, so the caller
     * must place it on a row first, as the constructor does.
     */
    @Override
    public void initWithCursor(Cursor cursor) {
        // A null cursor leaves every field unchanged rather than throwing.
        if (cursor == null) return;
        int index;
        // getColumnIndex returns -1 for a column the table lacks, so each line copies only columns
        // that exist and leaves the field's previous value otherwise; a table without, for
        // example, pic_enlarge keeps picEnlarge null.
        if ((index = cursor.getColumnIndex("chins_img")) >= 0) this.chinsImg = cursor.getString(index);
        if ((index = cursor.getColumnIndex("chinchins_img")) >= 0) this.chinchinsImg = cursor.getString(index);
        if ((index = cursor.getColumnIndex("chinchins_profile")) >= 0) this.chinchinsProfile = cursor.getString(index);
        // getInt reads the column as an int; the string fields above use getString, so a
        // maintainer adding a field must pick the getter that matches its Java type.
        if ((index = cursor.getColumnIndex("set_time")) >= 0) this.setTime = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("set_period")) >= 0) this.setPeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("sqs_time")) >= 0) this.sqsTime = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("sqs_period")) >= 0) this.sqsPeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("sqs_thread_max")) >= 0) this.sqsThreadMax = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("init_chins_time")) >= 0) this.initChinsTime = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("init_chins_period")) >= 0) this.initChinsPeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("reg_chins_time")) >= 0) this.regChinsTime = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("reg_chins_period")) >= 0) this.regChinsPeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("sync_chins_image_time")) >= 0) this.syncChinsImageTime = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("sync_chins_image_period")) >= 0) this.syncChinsImagePeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("sync_chins_profile_time")) >= 0) this.syncChinsProfileTime = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("sync_chins_profile_period")) >= 0) this.syncChinsProfilePeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("sync_chinchins_image_time")) >= 0) this.syncChinchinsImageTime = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("sync_chinchins_image_period")) >= 0) this.syncChinchinsImagePeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("sync_chinchins_profile_time")) >= 0) this.syncChinchinsProfileTime = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("sync_chinchins_profile_period")) >= 0) this.syncChinchinsProfilePeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("open_chin_time")) >= 0) this.openChinTime = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("open_chin_period")) >= 0) this.openChinPeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("protect_chin_period")) >= 0) this.protectChinPeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("delete_chin_period")) >= 0) this.deleteChinPeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("protect_chin_max")) >= 0) this.protectChinMax = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("init_chins_max")) >= 0) this.initChinsMax = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("reg_chins_max")) >= 0) this.regChinsMax = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("sync_chinchins_max")) >= 0) this.syncChinchinsMax = cursor.getInt(index);
        // pushType is stored as an int, while vibrate on the next line is kept as text.
        if ((index = cursor.getColumnIndex("push_type")) >= 0) this.pushType = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("vibrate")) >= 0) this.vibrate = cursor.getString(index);
        if ((index = cursor.getColumnIndex("inform_time")) >= 0) this.informTime = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("inform_period")) >= 0) this.informPeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("current_version")) >= 0) this.currentVersion = cursor.getString(index);
        if ((index = cursor.getColumnIndex("new_version")) >= 0) this.newVersion = cursor.getString(index);
        if ((index = cursor.getColumnIndex("update_my_image")) >= 0) this.updateMyImage = cursor.getString(index);
        if ((index = cursor.getColumnIndex("update_my_profile")) >= 0) this.updateMyProfile = cursor.getString(index);
        if ((index = cursor.getColumnIndex("update_my_image_period")) >= 0) this.updateMyImagePeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("update_my_profile_period")) >= 0) this.updateMyProfilePeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("init_fc_period")) >= 0) this.initFcPeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("bar_list_dsp_period")) >= 0) this.barListDspPeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("bar_list_dsp_max")) >= 0) this.barListDspMax = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("bar_detail_dsp_period")) >= 0) this.barDetailDspPeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("bar_detail_dsp_max")) >= 0) this.barDetailDspMax = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("recv_meet_period")) >= 0) this.recvMeetPeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("sync_chinchins_each_period")) >= 0) this.syncChinchinsEachPeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("giv_rcmd_target_max")) >= 0) this.givRcmdTargetMax = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("sc_dsp_period")) >= 0) this.scDspPeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("sc_dsp_max")) >= 0) this.scDspMax = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("key_ratio")) >= 0) this.keyRatio = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("key_other_sex_ratio")) >= 0) this.keyOtherSexRatio = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("ran_other_sex_ratio")) >= 0) this.ranOtherSexRatio = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("cnt_per_extra_sobaki")) >= 0) this.cntPerExtraSobaki = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("giv_rcmd_del_period")) >= 0) this.givRcmdDelPeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("rcv_rcmd_del_period")) >= 0) this.rcvRcmdDelPeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("shortest_giv_rcmd_period")) >= 0) this.shortestGivRcmdPeriod = cursor.getInt(index);
        // These two lines read giv_rcmd_ran_min_ido before giv_rcmd_key_min_ido; each goes to its
        // own field, so the order does not change the result.
        if ((index = cursor.getColumnIndex("giv_rcmd_ran_min_ido")) >= 0) this.givRcmdRanMinIdo = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("giv_rcmd_key_min_ido")) >= 0) this.givRcmdKeyMinIdo = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("feedback_phone_num")) >= 0) this.feedbackPhoneNum = cursor.getString(index);
        if ((index = cursor.getColumnIndex("pro_keyword_max")) >= 0) this.proKeywordMax = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("searching_for_chin_max")) >= 0) this.searchingForChinMax = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("keyword2_max")) >= 0) this.keyword2Max = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("grouplist_max")) >= 0) this.grouplistMax = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("memberlist_max")) >= 0) this.memberlistMax = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("join_group_max")) >= 0) this.joinGroupMax = cursor.getInt(index);
        // The flag columns from here on are copied as raw text; the static is... methods interpret
        // them.
        if ((index = cursor.getColumnIndex("send_ack")) >= 0) this.sendAck = cursor.getString(index);
        if ((index = cursor.getColumnIndex("show_chins")) >= 0) this.showChins = cursor.getString(index);
        if ((index = cursor.getColumnIndex("show_banner")) >= 0) this.showBanner = cursor.getString(index);
        if ((index = cursor.getColumnIndex("use_ga_v3")) >= 0) this.useGAV3 = cursor.getString(index);
        if ((index = cursor.getColumnIndex("pic_enlarge")) >= 0) this.picEnlarge = cursor.getString(index);
        if ((index = cursor.getColumnIndex("join_ui")) >= 0) this.joinUI = cursor.getString(index);
        if ((index = cursor.getColumnIndex("profile_display_num")) >= 0) this.profileDisplayNum = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("default_tab_num")) >= 0) this.defaultTabNum = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("survey")) >= 0) this.survey = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("limit_link")) >= 0) this.limitLink = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("use_today_event")) >= 0) this.useTodayEvent = cursor.getString(index);
        if ((index = cursor.getColumnIndex("use_aca")) >= 0) this.useAca = cursor.getString(index);
        if ((index = cursor.getColumnIndex("main_tab_control_period")) >= 0) this.mainTabControlPeriod = cursor.getInt(index);
        if ((index = cursor.getColumnIndex("use_request_review")) >= 0) this.useRequestReview = cursor.getString(index);
        if ((index = cursor.getColumnIndex("basic_function_free")) >= 0) this.basicFunctionFree = cursor.getString(index);
        if ((index = cursor.getColumnIndex("open_whisper")) >= 0) this.openWhisper = cursor.getString(index);
        if ((index = cursor.getColumnIndex("use_crypt")) >= 0) this.useCrypt = cursor.getString(index);
        if ((index = cursor.getColumnIndex("use_crypt_myinfo")) >= 0) this.useCryptMyInfo = cursor.getString(index);

    }

    /**
     * Returns true only when the stored newVersion is numerically greater than the running app's
     * version name. Both strings go through FCString.getOnlyNum and then Integer.valueOf. If
     * getOnlyNum gave "123" for the app and "130" for the stored value, 123 < 130 gives true;
     * equal values give false.
     */
    static public boolean needUpdateVersion() {
        boolean isNeedUpdate = false;
        try {
            FCConfigs fcConfigs = FCConfigs.fcConfigs();
            // A missing row or a null new_version column leaves the answer false without any
            // parsing.
            if (fcConfigs != null && fcConfigs.newVersion != null) {
                String currentVersion = FCApp.getVersionName();
                String newVersion = fcConfigs.newVersion;
                if (newVersion != null) {
                    // Integer.valueOf throws NumberFormatException on an empty string, a
                    // non-numeric string or a value beyond the int range; the catch below logs
                    // that and the method answers false.
                    if (Integer.valueOf(FCString.getOnlyNum(currentVersion)) < Integer.valueOf(FCString.getOnlyNum(newVersion))) {
                        isNeedUpdate = true;
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure, including a null version name from FCApp, makes the method report that
            // no update is needed.
            FCLog.exLog(ex);
        }
        return isNeedUpdate;
    }

    /**
     * Returns false whatever the stored sendAck value is; the column is copied into the instance
     * but not consulted here.
     */
    static public boolean isUsingSendAck(){
        return false;
    }

    /**
     * Returns false without reading showChins from the instance.
     */
    static public boolean isShowingChins() {
        return false;
    }

    /**
     * True only for the exact text "Y"; the comparison is case-sensitive, so "y", "YES" or null
     * all give false. Calling this may trigger the first database read through fcConfigs().
     */
    static public boolean isUsingPicEnlarge() {
        FCConfigs fcConfigs = FCConfigs.fcConfigs();
        if (fcConfigs.picEnlarge != null && fcConfigs.picEnlarge.equals("Y")) return true;
        else return false;
    }

    /**
     * Same "Y" test as isUsingPicEnlarge, applied to the join_ui column.
     */
    static public boolean isUsingJoinUI() {
        FCConfigs fcConfigs = FCConfigs.fcConfigs();
        if (fcConfigs.joinUI != null && fcConfigs.joinUI.equals("Y")) return true;
        else return false;
    }

    /**
     * Same "Y" test, applied to the use_today_event column.
     */
    static public boolean isUsingTodayEvent() {
        FCConfigs fcConfigs = FCConfigs.fcConfigs();
        if (fcConfigs.useTodayEvent != null && fcConfigs.useTodayEvent.equals("Y")) return true;
        else return false;
    }

    /**
     * Returns true without reading any stored value; unlike the other fixed checks, this one is
     * fixed on rather than off.
     */
    static public boolean isUsingNeighborEvent() {
        return true;
    }

    /**
     * Returns false without reading the use_aca column that initWithCursor copies.
     */
    static public boolean isUsingAca() {
        return false;
    }

    /**
     * Same "Y" test, applied to the use_request_review column.
     */
    static public boolean isUsingRequestReview() {
        FCConfigs fcConfigs = FCConfigs.fcConfigs();
        if (fcConfigs.useRequestReview != null && fcConfigs.useRequestReview.equals("Y")) return true;
        else return false;
    }

    /**
     * Same "Y" test, applied to the basic_function_free column; a missing row therefore makes
     * basic functions count as not free.
     */
    static public boolean isBasicFunctionFree() {
        FCConfigs fcConfigs = FCConfigs.fcConfigs();
        if (fcConfigs.basicFunctionFree != null && fcConfigs.basicFunctionFree.equals("Y")) return true;
        else return false;
    }

    /**
     * Same "Y" test, applied to the open_whisper column.
     */
    static public boolean isOpenWhisper() {
        FCConfigs fcConfigs = FCConfigs.fcConfigs();
        if (fcConfigs.openWhisper != null && fcConfigs.openWhisper.equals("Y")) return true;
        else return false;
    }

    /**
     * Same "Y" test, applied to the use_crypt column.
     */
    static public boolean isUsingCrypt() {
        FCConfigs fcConfigs = FCConfigs.fcConfigs();
        if (fcConfigs.useCrypt != null && fcConfigs.useCrypt.equals("Y")) return true;
        else return false;
    }

    /**
     * Returns false without reading useCryptMyInfo, even though initWithCursor copies the
     * use_crypt_myinfo column.
     */
    static public boolean isUsingCryptMyInfo() {
        return false;
    }

    /**
     * Builds a single comma-separated "name = value" line for logging. Null strings print as
     * "null" and ints print in decimal. The fields from barListDspPeriod through feedbackPhoneNum,
     * along with useNeighborEvent and useCryptMyInfo, are not part of this string, so a logged
     * line does not show them.
     */
    @Override
    public String toString() {
        String s = "chinsImg = " + chinsImg;
        s += ", chinchinsImg = " + chinchinsImg;
        s += ", chinchinsProfile = " + chinchinsProfile;
        s += ", setTime = " + Integer.toString(setTime);
        s += ", setPeriod = " + Integer.toString(setPeriod);
        s += ", sqsTime = " + Integer.toString(sqsTime);
        s += ", sqsPeriod = " + Integer.toString(sqsPeriod);
        s += ", sqsThreadMax = " + Integer.toString(sqsThreadMax);
        s += ", initChinsTime = " + Integer.toString(initChinsTime);
        s += ", initChinsPeriod = " + Integer.toString(initChinsPeriod);
        s += ", regChinsTime = " + Integer.toString(regChinsTime);
        s += ", regChinsPeriod = " + Integer.toString(regChinsPeriod);
        s += ", syncChinsImageTime = " + Integer.toString(syncChinsImageTime);
        s += ", syncChinsImagePeriod = " + Integer.toString(syncChinsImagePeriod);
        s += ", syncChinsProfileTime = " + Integer.toString(syncChinsProfileTime);
        s += ", syncChinsProfilePeriod = " + Integer.toString(syncChinsProfilePeriod);
        s += ", syncChinchinsImageTime = " + Integer.toString(syncChinchinsImageTime);
        s += ", syncChinchinsImagePeriod = " + Integer.toString(syncChinchinsImagePeriod);
        s += ", syncChinchinsProfileTime = " + Integer.toString(syncChinchinsProfileTime);
        s += ", syncChinchinsProfilePeriod = " + Integer.toString(syncChinchinsProfilePeriod);
        s += ", openChinTime = " + Integer.toString(openChinTime);
        s += ", openChinPeriod = " + Integer.toString(openChinPeriod);
        s += ", protectChinPeriod = " + Integer.toString(protectChinPeriod);
        s += ", deleteChinPeriod = " + Integer.toString(deleteChinPeriod);
        s += ", protectChinMax = " + Integer.toString(protectChinMax);
        s += ", initChinsMax = " + Integer.toString(initChinsMax);
        s += ", regChinsMax = " + Integer.toString(regChinsMax);
        s += ", syncChinchinsMax = " + Integer.toString(syncChinchinsMax);
        s += ", pushType = " + Integer.toString(pushType);
        s += ", vibrate = " + vibrate;
        s += ", informTime = " + Integer.toString(informTime);
        s += ", informPeriod = " + Integer.toString(informPeriod);
        s += ", currentVersion = " + currentVersion;
        s += ", newVersion = " + newVersion;
        s += ", updateMyImage = " + updateMyImage;
        s += ", updateMyProfile = " + updateMyProfile;
        s += ", updateMyImagePeriod = " + Integer.toString(updateMyImagePeriod);
        s += ", updateMyProfilePeriod = " + Integer.toString(updateMyProfilePeriod);
        s += ", initFcPeriod = " + Integer.toString(initFcPeriod);
        s += ", proKeywordMax = " + Integer.toString(proKeywordMax);
        s += ", searchingForChinMax = " + Integer.toString(searchingForChinMax);
        s += ", keyword2Max = " + Integer.toString(keyword2Max);
        s += ", grouplistMax = " + Integer.toString(grouplistMax);
        s += ", memberlistMax = " + Integer.toString(memberlistMax);
        s += ", joinGroupMax = " + Integer.toString(joinGroupMax);
        s += ", sendAck = " + sendAck;
        s += ", showChins = " + showChins;
        s += ", showBanner = " + showBanner;
        s += ", useGAV3 = " + useGAV3;
        s += ", picEnlarge = " + picEnlarge;
        s += ", joinUI = " + joinUI;
        // From here on, int fields are appended by plain string concatenation rather than
        // Integer.toString; the output text is the same either way.
        s += ", profileDisplayNum = " + profileDisplayNum;
        s += ", defaultTabNum = " + defaultTabNum;
        s += ", survey = " + survey;
        s += ", limitLink = " + limitLink;
        s += ", useTodayEvent = " + useTodayEvent;
        s += ", useAca = " + useAca;
        s += ", mainTabControlPeriod = " + mainTabControlPeriod;
        s += ", useRequestReview = " + useRequestReview;
        s += ", basicFunctionFree = " + basicFunctionFree;
        s += ", openWhisper = " + openWhisper;
        s += ", useCrypt = " + useCrypt;
        return s;
    }
}
