/*
 * Loads the single analytics_period row with _id 0 from the database that AnalyticsPeriodHelper
 * opens, as soon as an instance is constructed. The constructor runs the query and passes the
 * positioned cursor to readCursor, which copies the first-time flag and three latest times into
 * public int fields. The cursor and database are closed in the finally block whether or not the
 * read succeeded. A missing row or a thrown exception is only logged, and the fields keep their
 * default of 0.
 */
package app.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.check.MiscUtils;
import app.db.AnalyticsPeriodHelper;
import app.util.AppHelper;

public final class AnalyticsPeriod extends MiscUtils {

    public int latestWagTime;

    public int isFirstTime;

    public int latestDagTime;

    public int latestMagTime;

    public AnalyticsPeriod() {
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = AnalyticsPeriodHelper.getInstance().getReadableDatabase();
            cursor = database.rawQuery("SELECT * FROM analytics_period WHERE _id = 0", null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                readCursor(cursor);
            } else {
                AppHelper.logMessage("cursor error");
            }
        } catch (Exception e) {
            AppHelper.logException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
    }

    /**
     * Each column is looked up by name and read only when getColumnIndex finds it; a missing
     * column gives -1, so a table without that column leaves the matching field at 0.
     */
    public final void readCursor(Cursor cursor) {
        int i = cursor.getColumnIndex("_id");
        if (i >= 0) {
            cursor.getInt(i);
        }
        i = cursor.getColumnIndex("is_first_time");
        if (i >= 0) {
            isFirstTime = cursor.getInt(i);
        }
        i = cursor.getColumnIndex("latest_dau_time");
        if (i >= 0) {
            cursor.getInt(i);
        }
        i = cursor.getColumnIndex("latest_wau_time");
        if (i >= 0) {
            cursor.getInt(i);
        }
        i = cursor.getColumnIndex("latest_mau_time");
        if (i >= 0) {
            cursor.getInt(i);
        }
        i = cursor.getColumnIndex("latest_dag_time");
        if (i >= 0) {
            latestDagTime = cursor.getInt(i);
        }
        i = cursor.getColumnIndex("latest_wag_time");
        if (i >= 0) {
            latestWagTime = cursor.getInt(i);
        }
        i = cursor.getColumnIndex("latest_mag_time");
        if (i >= 0) {
            latestMagTime = cursor.getInt(i);
        }
    }

}
