/*
 * Stores each member's own start and end day in a group, one row per group-and-member pair, in its
 * own SQLite file. findPeriod looks that row up by the combined key and maps it to a
 * GroupMembership.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.model.GroupMembership;
import app.text.StringFormatter;
import app.util.AppHelper;

public final class TripPeriodDb extends DbTableHelper {
    public static TripPeriodDb instance;

    public TripPeriodDb(Context context, String dbName, String dbTag, String tableName) {
        super(context, dbName, dbTag, tableName);
    }

    public static synchronized TripPeriodDb getInstance() {
        if (instance == null) {
            instance = new TripPeriodDb(AppContext.context, "sqliteTripPeriod.db", "DBTripPeriodHelper", "trip_period");
        }
        return instance;
    }

    @Override
    public final void createTable(SQLiteDatabase database) {
        // gid_fcid is the primary key, so a given group-and-member pair has at most one row.
        // group_id and member_id are also stored separately.
        String query = "CREATE TABLE trip_period("
                + "gid_fcid TEXT NOT NULL PRIMARY KEY, "
                + "group_id TEXT NOT NULL, "
                + "group_category_id TEXT, "
                + "group_category_name TEXT, "
                + "member_id TEXT NOT NULL, "
                + "my_start_day INTEGER, "
                + "my_end_day INTEGER"
                + ");";

        try {
            database.execSQL(query);
        } catch (Exception ex) {
            AppHelper.logException(ex);
        }
    }

    static public GroupMembership findPeriod(String groupId, String myId) {
        TripPeriodDb db = getInstance();

        // lookup key built from the group id and the member id
        String[] args = new String[1];
        // Only a row whose stored gid_fcid equals this formatted string matches.
        args[0] = StringFormatter.format(groupId, myId);

        ArrayList<GroupMembership> dataList = new ArrayList<>();
        Cursor cursor = null;
        String query = "SELECT * FROM trip_period WHERE gid_fcid = ?";
        try {
            SQLiteDatabase mDB = db.getReadableDatabase();
            cursor = mDB.rawQuery(query, args);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    GroupMembership item = new GroupMembership(cursor);
                    dataList.add(item);
                }
            }
            cursor.close();
        } catch (SQLiteException ex) {
            AppHelper.logException(ex);
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            dataList = new ArrayList<>();
        }
        // The primary key limits the list to at most one row. Null is returned both when no row
        // matches and when the query fails with a SQLiteException, so callers cannot tell the two
        // apart.
        return !dataList.isEmpty() ? dataList.get(0) : null;
    }


}
