/*
 * Lazily creates one shared helper over its own database file. The analytics_period table it
 * creates holds a single row with a first-time flag and the latest times for the daily, weekly and
 * monthly periods.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.base.DbTableHelper;
import app.core.AppContext;
import com.dralevel.somoim.helper.FCLog;

public final class AnalyticsPeriodHelper extends DbTableHelper {
    public static AnalyticsPeriodHelper instance;

    public AnalyticsPeriodHelper(final Context context, final String s, final String s2, final String s3) {
        super(context, s, s2, s3);
    }

    public static synchronized AnalyticsPeriodHelper getInstance() {
        if (AnalyticsPeriodHelper.instance == null) {
            AnalyticsPeriodHelper.instance = new AnalyticsPeriodHelper(AppContext.context, "sqliteAnalyticsPeriod.db", "DBAnalyticsPeriodHelper", "analytics_period");
        }
        return AnalyticsPeriodHelper.instance;
    }

    @Override
    public final void createTable(final SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL("CREATE TABLE analytics_period(_id INTEGER PRIMARY KEY, is_first_time INTEGER DEFAULT 1, latest_dau_time INTEGER DEFAULT 0, latest_wau_time INTEGER DEFAULT 0, latest_mau_time INTEGER DEFAULT 0, latest_dag_time INTEGER DEFAULT 0, latest_wag_time INTEGER DEFAULT 0, latest_mag_time INTEGER DEFAULT 0);");
            // Seeds the single row with _id 0. Its other columns take their defaults:
            // is_first_time is 1 and every time column is 0.
            sqLiteDatabase.execSQL("INSERT INTO analytics_period (_id) VALUES (0)");
        } catch (Exception ex) {
            FCLog.exLog(ex);
        }
    }
}
