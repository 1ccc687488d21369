/*
 * Stores the app's configuration in a single-row SQLite table, fc_configs, whose one row has _id
 * 0, and keeps that row's version fields in step with the running app. A lazily created shared
 * instance from getInstance opens the database through DbTableHelper. createTable builds the full
 * column set with defaults and seeds row 0, while onTableReady adds columns an older table lacks,
 * inside one transaction. resetVersion writes the current version name and a zero set_time into
 * row 0 and then copies the same values into the AppConfig singleton. createTable and resetVersion
 * log and swallow any exception; onTableReady does so only for SQLException.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.core.AppContext;
import app.base.DbTableHelper;
import app.model.AppConfig;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

/**
 * Final, so the schema and upgrade steps below are the only ones this helper applies. The
 * constructor is still public, so helpers other than the shared one can be built with other names.
 */
public final class FcConfigDbHelper extends DbTableHelper
{
    /**
     * Null until the first getInstance call. Reading the field directly instead of calling
     * getInstance can therefore yield null.
     */
    public static FcConfigDbHelper instance;

    /**
     * Points row 0 at the running app's version and zeroes its set_time, then mirrors both values
     * into AppConfig. The in-memory copy changes only after updateRows returns true, so a failed
     * write leaves AppConfig as it was and logs "update is fail". Any thrown exception, including
     * one raised while getInstance opens the database, is logged and swallowed and also leaves
     * AppConfig untouched.
     */
    public static void resetVersion()
    {
        // Read once and reused, so the database row and AppConfig receive the same string.
        final String versionName = AppContext.getVersionName();
        try
        {
            // Only these two columns change; every other column of row 0 keeps its stored value.
            ContentValues contentValues = new ContentValues();
            contentValues.put("current_version", versionName);
            // The value 0 goes to set_time both here and in AppConfig below, and it equals that
            // column's default in createTable.
            contentValues.put("set_time", 0);
            // The where clause selects the single seeded row by its fixed _id of 0. No where
            // arguments are passed because the value is written literally into the clause.
            if (FcConfigDbHelper.getInstance().updateRows(contentValues, "_id = 0", null))
            {
                // This local name shadows the static field above: it holds the AppConfig
                // singleton, not this helper.
                AppConfig instance = AppConfig.getInstance();
                instance.currentVersion = versionName;
                instance.setTime = 0;
            }
            else
                FCLog.eLog("update is fail");
        }
        catch (Exception e)
        {
            // Logged only, so the caller gets no signal that the reset failed.
            FCLog.exLog(e);
        }
    }

    /**
     * Synchronized on the class, so concurrent first calls build only one helper. The first call
     * needs AppContext.context to be set, because it is passed to the DbTableHelper constructor.
     * Later calls return the cached helper.
     */
    public synchronized static FcConfigDbHelper getInstance()
    {
        // The database file sqliteFCConfigs.db, the log tag DBFCConfigsHelper and the table
        // fc_configs are fixed here. The table name must match the literal fc_configs used in
        // every SQL statement of this class.
        if (instance == null)
            instance = new FcConfigDbHelper(
                    AppContext.context, "sqliteFCConfigs.db", "DBFCConfigsHelper", "fc_configs");
        return instance;
    }

    /**
     * Forwards all four values to DbTableHelper unchanged. Only getInstance supplies the table
     * name that the hard-coded SQL in this class expects.
     */
    public FcConfigDbHelper(Context context, String dbName, String logName, String tableName)
    {
        super(context, dbName, logName, tableName);
    }

    /**
     * Creates fc_configs with every column and its default in one statement, then inserts row 0
     * with only _id and current_version set, so all other columns start from their declared
     * defaults. Both statements share one try: if CREATE fails, the insert is skipped, and any
     * failure is logged, not rethrown. Any column added to this list must also get a matching
     * check in onTableReady, or existing tables will never receive it.
     */
    @Override
    public final void createTable(SQLiteDatabase db)
    {
        try
        {
            // The version name is concatenated into the SQL text. The current_version and
            // new_version defaults are therefore fixed at the version that built the table and
            // keep that name after later app updates.
            db.execSQL("CREATE TABLE fc_configs("
                    + "_id INTEGER PRIMARY KEY, "
                    + "chins_img TEXT DEFAULT 'Y', "
                    + "chinchins_img TEXT DEFAULT 'Y', "
                    + "chinchins_profile TEXT DEFAULT 'Y', "
                    + "set_time INTEGER DEFAULT 0, "
                    + "set_period INTEGER DEFAULT 3600, "
                    + "sqs_time INTEGER DEFAULT 0, "
                    + "sqs_period INTEGER DEFAULT 2592000, "
                    + "sqs_thread_max INTEGER DEFAULT 3, "

                    + "init_chins_time INTEGER DEFAULT 0, "
                    + "init_chins_period INTEGER DEFAULT 0, "
                    + "reg_chins_time INTEGER DEFAULT 0, "
                    + "reg_chins_period INTEGER DEFAULT 0, "
                    + "sync_chins_image_time INTEGER DEFAULT 0, "
                    + "sync_chins_image_period INTEGER DEFAULT 0, "
                    + "sync_chins_profile_time INTEGER DEFAULT 0, "
                    + "sync_chins_profile_period INTEGER DEFAULT 0, "
                    + "sync_chinchins_image_time INTEGER DEFAULT 0, "
                    + "sync_chinchins_image_period INTEGER DEFAULT 0, "
                    + "sync_chinchins_profile_time INTEGER DEFAULT 0, "
                    + "sync_chinchins_profile_period INTEGER DEFAULT 0, "
                    + "open_chin_time INTEGER DEFAULT 0, "
                    + "open_chin_period INTEGER DEFAULT 86400, "
                    + "protect_chin_period INTEGER DEFAULT 86400, "
                    + "delete_chin_period INTEGER DEFAULT 86400, "
                    + "protect_chin_max INTEGER DEFAULT 3, "

                    + "init_chins_max INTEGER DEFAULT 30, "
                    + "reg_chins_max INTEGER DEFAULT 30, "
                    + "sync_chinchins_max INTEGER DEFAULT 10, "

                    + "push_type INTEGER DEFAULT 7,"
                    + "vibrate TEXT DEFAULT 'Y', "
                    + "inform_time INTEGER DEFAULT 0, "
                    + "inform_period INTEGER DEFAULT 3600, "
                    + "current_version TEXT DEFAULT '" + AppContext.getVersionName() + "', "
                    + "new_version TEXT DEFAULT '" + AppContext.getVersionName() + "', "

                    + "update_my_image TEXT DEFAULT 'Y', "
                    + "update_my_profile TEXT DEFAULT 'Y', "
                    + "update_my_image_period INTEGER DEFAULT 0, "
                    + "update_my_profile_period INTEGER DEFAULT 0, "

                    + "init_fc_period INTEGER DEFAULT 60000, "

                    + "bar_list_dsp_period INTEGER DEFAULT 5, "
                    + "bar_list_dsp_max INTEGER DEFAULT 15, "
                    + "bar_detail_dsp_period INTEGER DEFAULT 5, "
                    + "bar_detail_dsp_max INTEGER DEFAULT 15, "
                    + "recv_meet_period INTEGER DEFAULT 259200, "
                    + "giv_rcmd_target_max INTEGER DEFAULT 10, "

                    + "sc_dsp_period INTEGER DEFAULT 86400, "
                    + "sc_dsp_max INTEGER DEFAULT 10, "
                    + "key_ratio INTEGER DEFAULT 50, "
                    + "key_other_sex_ratio INTEGER DEFAULT 50, "
                    + "ran_other_sex_ratio INTEGER DEFAULT 60, "
                    + "cnt_per_extra_sobaki INTEGER DEFAULT 1, "
                    + "giv_rcmd_del_period INTEGER DEFAULT 1209600, "
                    + "rcv_rcmd_del_period INTEGER DEFAULT 1209600, "

                    + "shortest_giv_rcmd_period INTEGER DEFAULT 1209600, "
                    + "giv_rcmd_ran_min_ido INTEGER DEFAULT 1, "
                    + "giv_rcmd_key_min_ido INTEGER DEFAULT 0, "
                    + "sync_chinchins_each_period INTEGER DEFAULT 10800, "
                    + "feedback_phone_num TEXT DEFAULT '0', "

                    + "pro_keyword_max INTEGER DEFAULT 3, "
                    + "searching_for_chin_max INTEGER DEFAULT 5, "
                    + "keyword2_max INTEGER DEFAULT 3, "

                    + "grouplist_max INTEGER DEFAULT 20, "
                    + "memberlist_max INTEGER DEFAULT 20, "

                    + "join_group_max INTEGER DEFAULT 7, "
                    + "send_ack TEXT DEFAULT 'N', "
                    + "show_chins TEXT DEFAULT 'N', "
                    + "show_banner TEXT DEFAULT 'N', "
                    + "pic_enlarge TEXT DEFAULT 'Y', "

                    + "join_ui TEXT DEFAULT 'N', "
                    + "use_ga_v3 TEXT DEFAULT 'N', "
                    + "profile_display_num INTEGER DEFAULT 3, "
                    + "default_tab_num INTEGER DEFAULT 3, "
                    + "survey INTEGER DEFAULT 1, "
                    + "limit_link INTEGER DEFAULT 0, "
                    + "use_today_event TEXT DEFAULT 'N', "
                    + "use_aca TEXT DEFAULT 'N', "

                    + "main_tab_control_period INTEGER DEFAULT 3600, "

                    + "use_request_review TEXT DEFAULT 'Y', "

                    + "basic_function_free TEXT DEFAULT 'N', "
                    + "open_whisper TEXT DEFAULT 'N', "
                    + "use_crypt TEXT DEFAULT 'N', "
                    + "use_crypt_myinfo TEXT DEFAULT 'N', "

                    + "ad_type INTEGER DEFAULT 0, "
                    + "ad_direct_img TEXT DEFAULT 'N', "
                    + "ad_direct_img2 TEXT DEFAULT 'N', "
                    + "ad_direct_link TEXT DEFAULT 'N', "
                    + "ad_direct_link_ios TEXT DEFAULT 'N', "
                    + "ad_tracking TEXT DEFAULT 'N', "
                    + "ad_coupang_banner_id TEXT DEFAULT '596065', "
                    + "use_event_chat TEXT DEFAULT 'N', "

                    + "ver_update_alert_type INTEGER DEFAULT 0, "
                    + "ver_update_alert_period INTEGER DEFAULT 0, "
                    + "ad_direct_link2 TEXT DEFAULT 'N', "
                    + "ad_direct_row_icon TEXT DEFAULT 'N', "
                    + "ad_direct_row_text TEXT DEFAULT '', "
                    + "ad_direct_row_text2 TEXT DEFAULT '', "
                    + "ad_direct_row_text3 TEXT DEFAULT '', "
                    + "ad_direct_row_link TEXT DEFAULT 'N', "
                    + "ad_direct_row2_icon TEXT DEFAULT 'N', "
                    + "ad_direct_row2_text TEXT DEFAULT '', "
                    + "ad_direct_row2_text2 TEXT DEFAULT '', "
                    + "ad_direct_row2_text3 TEXT DEFAULT '', "
                    + "ad_direct_row2_link TEXT DEFAULT 'N', "
                    + "ad_inventory_period INTEGER DEFAULT 0, "
                    + "ad_inventory_time INTEGER DEFAULT 0, "

                    + "use_adrop_ad TEXT DEFAULT 'N', "
                    + "adrop_max_frequency_per_session INTEGER DEFAULT 2, "
                    + "adrop_creative_cool_time INTEGER DEFAULT 30000, "
                    + "adrop_load_delay INTEGER DEFAULT 300, "
                    + "adrop_impression_delay INTEGER DEFAULT 400, "
                    + "unit_ids_json TEXT DEFAULT '{}', "
                    + "unit_session_cap_json TEXT DEFAULT '{}', "
                    + "unit_daily_cap_json TEXT DEFAULT '{}', "
                    + "adrop_event_native_ttl_ms INTEGER DEFAULT 60000, "
                    + "adrop_drarirex_native_ttl_ms INTEGER DEFAULT 30000, "
                    + "adrop_use_campaignId TEXT DEFAULT 'N', "
                    + "tab_interest_section_order_json TEXT DEFAULT '[]'"

                    + ");");

            //기본 값 설정하기
            db.execSQL("INSERT INTO fc_configs (_id, current_version) VALUES (0, " + "'" + AppContext.getVersionName() + "');");
        }
        catch (Exception e)
        {
            // The method returns normally whether or not the table and row 0 now exist.
            FCLog.exLog(e);
        }
    }

    /**
     * Brings an existing fc_configs up to date by adding each missing column that createTable
     * lists after join_group_max, using the same defaults except for send_ack. Earlier columns are
     * not checked here. Column names come from getColumnNames in DbTableHelper, read once before
     * any ALTER. Each addition runs only when its column is absent, so a second call on an
     * up-to-date table changes nothing.
     */
    @Override
    public final void onTableReady(SQLiteDatabase db)
    {
        // Adds any column the existing table lacks
        ArrayList<String> columnNames = getColumnNames(db);
        // A null list skips the upgrade entirely and opens no transaction.
        if (columnNames == null)
        {
            return;
        }
        try
        {
            // All additions share one transaction. If any ALTER throws SQLException,
            // setTransactionSuccessful is skipped and endTransaction rolls back every column added
            // in this call, so the table is either fully upgraded or left as it was.
            db.beginTransaction(); //트랜잭션 시작
            if (!columnNames.contains("send_ack"))
            {
                // SQLite fills existing rows with a new column's default. Row 0 of an upgraded
                // table therefore gets 'Y' here, while a table built by createTable starts with
                // 'N'.
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN send_ack TEXT DEFAULT 'Y';");
            }
            if (!columnNames.contains("show_chins"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN show_chins TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("show_banner"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN show_banner TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("use_ga_v3"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN use_ga_v3 TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("pic_enlarge"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN pic_enlarge TEXT DEFAULT 'Y';");
            }
            if (!columnNames.contains("join_ui"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN join_ui TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("profile_display_num"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN profile_display_num INTEGER DEFAULT 3;");
            }
            if (!columnNames.contains("default_tab_num"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN default_tab_num INTEGER DEFAULT 3;");
            }
            if (!columnNames.contains("survey"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN survey INTEGER DEFAULT 1;");
            }
            if (!columnNames.contains("limit_link"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN limit_link INTEGER DEFAULT 0;");
            }
            if (!columnNames.contains("use_today_event"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN use_today_event TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("use_aca"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN use_aca TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("main_tab_control_period"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN main_tab_control_period INTEGER DEFAULT 3600;");
            }
            if (!columnNames.contains("use_request_review"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN use_request_review TEXT DEFAULT 'Y';");
            }
            if (!columnNames.contains("basic_function_free"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN basic_function_free TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("open_whisper"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN open_whisper TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("use_crypt"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN use_crypt TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("use_crypt_myinfo"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN use_crypt_myinfo TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("ad_type"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ad_type INTEGER DEFAULT 0;");
            }
            if (!columnNames.contains("ad_direct_img"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ad_direct_img TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("ad_direct_img2"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ad_direct_img2 TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("ad_direct_link"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ad_direct_link TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("ad_direct_link_ios"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ad_direct_link_ios TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("ad_tracking"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ad_tracking TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("ad_coupang_banner_id"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ad_coupang_banner_id TEXT DEFAULT '596065';");
            }
            if (!columnNames.contains("use_event_chat"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN use_event_chat TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("ver_update_alert_type"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ver_update_alert_type INTEGER DEFAULT 0;");
            }
            if (!columnNames.contains("ver_update_alert_period"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ver_update_alert_period INTEGER DEFAULT 0;");
            }
            if (!columnNames.contains("ad_direct_link2"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ad_direct_link2 TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("ad_direct_row_icon"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ad_direct_row_icon TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("ad_direct_row_text"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ad_direct_row_text TEXT DEFAULT '';");
            }
            if (!columnNames.contains("ad_direct_row_text2"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ad_direct_row_text2 TEXT DEFAULT '';");
            }
            if (!columnNames.contains("ad_direct_row_text3"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ad_direct_row_text3 TEXT DEFAULT '';");
            }
            if (!columnNames.contains("ad_direct_row_link"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ad_direct_row_link TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("ad_direct_row2_icon"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ad_direct_row2_icon TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("ad_direct_row2_text"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ad_direct_row2_text TEXT DEFAULT '';");
            }
            if (!columnNames.contains("ad_direct_row2_text2"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ad_direct_row2_text2 TEXT DEFAULT '';");
            }
            if (!columnNames.contains("ad_direct_row2_text3"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ad_direct_row2_text3 TEXT DEFAULT '';");
            }
            if (!columnNames.contains("ad_direct_row2_link"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ad_direct_row2_link TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("ad_inventory_period"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ad_inventory_period INTEGER DEFAULT 0;");
            }
            if (!columnNames.contains("ad_inventory_time"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN ad_inventory_time INTEGER DEFAULT 0;");
            }
            if (!columnNames.contains("use_adrop_ad"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN use_adrop_ad TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("adrop_max_frequency_per_session"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN adrop_max_frequency_per_session INTEGER DEFAULT 2;");
            }
            if (!columnNames.contains("adrop_creative_cool_time"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN adrop_creative_cool_time INTEGER DEFAULT 30000;");
            }
            if (!columnNames.contains("adrop_load_delay"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN adrop_load_delay INTEGER DEFAULT 300;");
            }
            if (!columnNames.contains("adrop_impression_delay"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN adrop_impression_delay INTEGER DEFAULT 400;");
            }
            // Multi-unit + per-unit caps + Native-event TTL
            if (!columnNames.contains("unit_ids_json"))
            {
                // '{}' is an empty JSON object, the same default createTable gives these unit
                // columns.
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN unit_ids_json TEXT DEFAULT '{}';");
            }
            if (!columnNames.contains("unit_session_cap_json"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN unit_session_cap_json TEXT DEFAULT '{}';");
            }
            if (!columnNames.contains("unit_daily_cap_json"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN unit_daily_cap_json TEXT DEFAULT '{}';");
            }
            if (!columnNames.contains("adrop_event_native_ttl_ms"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN adrop_event_native_ttl_ms INTEGER DEFAULT 60000;");
            }
            // Same add-if-missing pattern as the rest; the default 30000 matches createTable.
            if (! columnNames.contains("adrop_drarirex_native_ttl_ms")) {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN adrop_drarirex_native_ttl_ms INTEGER DEFAULT 30000;");
            }
            if (!columnNames.contains("adrop_use_campaignId"))
            {
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN adrop_use_campaignId TEXT DEFAULT 'N';");
            }
            if (!columnNames.contains("tab_interest_section_order_json")) {
                // '[]' is an empty JSON array, unlike the empty-object defaults of the unit JSON
                // columns.
                db.execSQL("ALTER TABLE fc_configs ADD COLUMN tab_interest_section_order_json TEXT DEFAULT '[]';");
            }

            // Reached only when every ALTER above ran without exception. The commit itself happens
            // in endTransaction.
            db.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            // Only SQLException is caught. Any other exception still runs the finally block, which
            // rolls back, and then propagates to the caller.
            FCLog.exLog(e);
        }
        finally
        {
            // Runs on every path after beginTransaction, committing when marked successful and
            // rolling back otherwise.
            db.endTransaction();
        }
    }
}
