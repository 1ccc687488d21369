/*
 * Keeps the app's settings in a one-row SQLite table whose row has _id 0, and gives the whole
 * process one shared helper for it. createTable builds every column with its default and then
 * inserts that row, so reads see the defaults until values are written. updateTable brings an
 * older table up to date by adding any missing column, each with a default, inside one
 * transaction. updateCurrentVersion writes a version string into the row and, only when that
 * succeeds, copies it into the in-memory FCConfigs object so the two agree.
 */
package com.dralevel.somoim.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCConfigs;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

/**
 * Subclass of FCSQLiteOpenHelper that supplies the fc_configs schema through createTable and
 * updateTable; row operations such as updateRow come from the base class.
 */
public class DBFCConfigsHelper extends FCSQLiteOpenHelper {

    /**
     * The single shared instance, set on the first getInstance call and never cleared in this
     * class.
     */
    private static DBFCConfigsHelper sInstance = null;
    private static final String helperName = "DBFCConfigsHelper";
    private static final String fileName = "sqliteFCConfigs.db";
    /**
     * Public so other code can name the table in its own SQL.
     */
    public static final String tableName = "fc_configs";

    /**
     * Synchronized so two threads calling at once cannot each build a helper; the first call
     * builds it from FCApp.appContext and every later call returns that same object.
     */
    public static synchronized DBFCConfigsHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DBFCConfigsHelper(FCApp.appContext);
        }
        return sInstance;
    }

    /**
     * Private so getInstance is the only way to get a helper; passes the file name, the version
     * argument 1, the helper name and the table name to the base class.
     */
    private DBFCConfigsHelper(Context context) {
        super(context, fileName, null, 1, helperName, tableName);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        try {
            // The columns are mostly 'Y'/'N' text flags, *_time and *_period pairs, and *_max
            // limits; where an inline note gives a unit the period is in seconds, e.g. 86400 for
            // 24 hours and 1209600 for 14 days. The current_version and new_version defaults are
            // fixed to the version name at the moment the table is created, because it is
            // concatenated into the statement.
            db.execSQL(
"CREATE TABLE " + tableName + "(" +
        "_id INTEGER PRIMARY KEY, " +
        "chins_img TEXT DEFAULT 'Y', " +
        "chinchins_img TEXT DEFAULT 'Y', " +
        "chinchins_profile TEXT DEFAULT 'Y', " +
        "set_time INTEGER DEFAULT 0, " +
        "set_period INTEGER DEFAULT 3600, " +           // 1Hour
        "sqs_time INTEGER DEFAULT 0, " +
        "sqs_period INTEGER DEFAULT 2592000, " +
        "sqs_thread_max INTEGER DEFAULT 3, " +
        "init_chins_time INTEGER DEFAULT 0, " +
        "init_chins_period INTEGER DEFAULT 0, " +
        "reg_chins_time INTEGER DEFAULT 0, " +
        "reg_chins_period INTEGER DEFAULT 0, " +
        "sync_chins_image_time INTEGER DEFAULT 0, " +
        "sync_chins_image_period INTEGER DEFAULT 0, " +
        "sync_chins_profile_time INTEGER DEFAULT 0, " +
        "sync_chins_profile_period INTEGER DEFAULT 0, " +
        "sync_chinchins_image_time INTEGER DEFAULT 0, " +
        "sync_chinchins_image_period INTEGER DEFAULT 0, " +
        "sync_chinchins_profile_time INTEGER DEFAULT 0, " +
        "sync_chinchins_profile_period INTEGER DEFAULT 0, " +
        "open_chin_time INTEGER DEFAULT 0, " +
        "open_chin_period INTEGER DEFAULT 86400, " +    // 24Hours
        "protect_chin_period INTEGER DEFAULT 86400, " + // 24Hours
        "delete_chin_period INTEGER DEFAULT 86400, " +  // 24Hours
        "protect_chin_max INTEGER DEFAULT 3, " +
        "init_chins_max INTEGER DEFAULT 30, " +
        "reg_chins_max INTEGER DEFAULT 30, " +
        "sync_chinchins_max INTEGER DEFAULT 10, " +
        "push_type INTEGER DEFAULT 7," +
        "vibrate TEXT DEFAULT 'Y', " +
        "inform_time INTEGER DEFAULT 0, " +
        "inform_period INTEGER DEFAULT 3600, " +        // 1Hour
        "current_version TEXT DEFAULT '" + FCApp.getVersionName() + "', " +
        "new_version TEXT DEFAULT '" + FCApp.getVersionName() + "', " +
        "update_my_image TEXT DEFAULT 'Y', " +
        "update_my_profile TEXT DEFAULT 'Y', " +
        "update_my_image_period INTEGER DEFAULT 0, " +
        "update_my_profile_period INTEGER DEFAULT 0, " +
        "init_fc_period INTEGER DEFAULT 60000, " +
        "bar_list_dsp_period INTEGER DEFAULT 5, " +
        "bar_list_dsp_max INTEGER DEFAULT 15, " +
        "bar_detail_dsp_period INTEGER DEFAULT 5, " +
        "bar_detail_dsp_max INTEGER DEFAULT 15, " +
        "recv_meet_period INTEGER DEFAULT 259200, " +   // 3Day
        "giv_rcmd_target_max INTEGER DEFAULT 10, " +
        "sc_dsp_period INTEGER DEFAULT 86400, " +       // 24Hours
        "sc_dsp_max INTEGER DEFAULT 10, " +
        "key_ratio INTEGER DEFAULT 50, " +
        "key_other_sex_ratio INTEGER DEFAULT 50, " +
        "ran_other_sex_ratio INTEGER DEFAULT 60, " +
        "cnt_per_extra_sobaki INTEGER DEFAULT 1, " +
        "giv_rcmd_del_period INTEGER DEFAULT 1209600, " + // 14일
        "rcv_rcmd_del_period INTEGER DEFAULT 1209600, " + // 14일
        "shortest_giv_rcmd_period INTEGER DEFAULT 1209600, " + // 14일
        "giv_rcmd_ran_min_ido INTEGER DEFAULT 1, " +
        "giv_rcmd_key_min_ido INTEGER DEFAULT 0, " +
        "sync_chinchins_each_period INTEGER DEFAULT 10800, " + // 3Hours
        "feedback_phone_num TEXT DEFAULT '0', " +
        "pro_keyword_max INTEGER DEFAULT 3, " +
        "searching_for_chin_max INTEGER DEFAULT 5, " +
        "keyword2_max INTEGER DEFAULT 3, " +
        "grouplist_max INTEGER DEFAULT 20, " +
        "memberlist_max INTEGER DEFAULT 20, " +
        "join_group_max INTEGER DEFAULT 7, " +
        "send_ack TEXT DEFAULT 'N', " +
        "show_chins TEXT DEFAULT 'N', " +
        "show_banner TEXT DEFAULT 'N', " +
        "pic_enlarge TEXT DEFAULT 'Y', " +
        "join_ui TEXT DEFAULT 'N', " +
        "use_ga_v3 TEXT DEFAULT 'Y', " +
        "profile_display_num INTEGER DEFAULT 3, " +
        "default_tab_num INTEGER DEFAULT 3, " +
        "survey INTEGER DEFAULT 1, " +
        "limit_link INTEGER DEFAULT 0, " +
        "use_today_event TEXT DEFAULT 'N', " +
        "use_aca TEXT DEFAULT 'N', " +
        "main_tab_control_period INTEGER DEFAULT 3600, " +        // 1Hour
        "use_request_review TEXT DEFAULT 'Y', " +
        "basic_function_free TEXT DEFAULT 'N', " +
        "open_whisper TEXT DEFAULT 'N', " +
        "use_crypt TEXT DEFAULT 'N', " +
        "use_crypt_myinfo TEXT DEFAULT 'N');");

            // Creates the single row that the rest of the code addresses as _id = 0; every column
            // not listed here takes its default from the statement above. If either statement
            // throws, the error is only logged, so the table or the row may be missing afterwards.
            db.execSQL("INSERT INTO " + tableName + " (_id, current_version) VALUES (0, '" + FCApp.getVersionName() + "');");
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Adds each listed column that getSchema does not report and leaves columns already present
     * untouched, so running it again on an up-to-date table changes nothing.
     */
    @Override
    public void updateTable(SQLiteDatabase db) {
        ArrayList<String> columnNameList = getSchema(db);
        // A null list means the columns could not be read, so nothing is altered.
        if (columnNameList == null) {
            return;
        }

        try {
            // All ALTER statements share one transaction: an SQLException on any of them skips
            // setTransactionSuccessful, and endTransaction then rolls back the columns already
            // added in this pass.
            db.beginTransaction();

            // Each added column carries a default, so the existing _id 0 row reads that value
            // without a separate UPDATE.
            if (columnNameList.contains("send_ack") == false) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN send_ack TEXT DEFAULT 'Y';");
            }

            if (columnNameList.contains("show_chins") == false) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN show_chins TEXT DEFAULT 'N';");
            }

            if (columnNameList.contains("show_banner") == false) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN show_banner TEXT DEFAULT 'N';");
            }
            if (columnNameList.contains("use_ga_v3") == false) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN use_ga_v3 TEXT DEFAULT 'Y';");
            }

            if (columnNameList.contains("pic_enlarge") == false) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN pic_enlarge TEXT DEFAULT 'Y';");
            }

            if (columnNameList.contains("join_ui") == false) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN join_ui TEXT DEFAULT 'N';");
            }

            if (columnNameList.contains("profile_display_num") == false) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN profile_display_num INTEGER DEFAULT 3;");
            }

            if (columnNameList.contains("default_tab_num") == false) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN default_tab_num INTEGER DEFAULT 3;");
            }

            if (columnNameList.contains("survey") == false) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN survey INTEGER DEFAULT 1;");
            }

            if (columnNameList.contains("limit_link") == false) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN limit_link INTEGER DEFAULT 0;");
            }

            if (columnNameList.contains("use_today_event") == false) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN use_today_event TEXT DEFAULT 'N';");
            }

            if (columnNameList.contains("use_aca") == false) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN use_aca TEXT DEFAULT 'N';");
            }

            if (columnNameList.contains("main_tab_control_period") == false) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN main_tab_control_period INTEGER DEFAULT 3600;");
            }

            if (columnNameList.contains("use_request_review") == false) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN use_request_review TEXT DEFAULT 'Y';");
            }

            if (columnNameList.contains("basic_function_free") == false) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN basic_function_free TEXT DEFAULT 'N';");
            }

            if (columnNameList.contains("open_whisper") == false) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN open_whisper TEXT DEFAULT 'N';");
            }

            if (columnNameList.contains("use_crypt") == false) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN use_crypt TEXT DEFAULT 'N';");
            }

            if (columnNameList.contains("use_crypt_myinfo") == false) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN use_crypt_myinfo TEXT DEFAULT 'N';");
            }

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            FCLog.exLog(e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    /**
     * Overload that stores the running app's own version name.
     */
    public static boolean updateCurrentVersion() {
        return updateCurrentVersion(FCApp.getVersionName());
    }

    /**
     * Touches only row _id 0, writing the given version and setting set_time back to 0, the same
     * value a new table starts with.
     */
    public static boolean updateCurrentVersion(String version) {
        FCLog.tLog("START");

        try {
            ContentValues cv = new ContentValues();
            cv.put("current_version", version);
            cv.put("set_time", 0);
            // The in-memory FCConfigs copy changes only when the row update reports success, so a
            // failed write leaves both memory and database on the old values.
            boolean ret = DBFCConfigsHelper.getInstance().updateRow(cv, "_id = " + 0, null);
            if (ret) {
                FCConfigs configs = FCConfigs.fcConfigs();
                configs.currentVersion = version;
                configs.setTime = 0;
            } else {
                // Error
                FCLog.eLog("update is fail");
            }
            return ret;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        // Reached when an exception was thrown, so the caller gets false both for a failed update
        // and for an error.
        return false;
    }
}
