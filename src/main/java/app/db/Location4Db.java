/*
 * Holds location records in the location4s table, each keyed by location4_id and carrying the ids
 * and names of three other location levels. initLocationData fills the table through a series of
 * RegionLoader objects that write into one shared transaction. insertSpecialCities reruns four of
 * those loaders on their own. queryLocations turns any SELECT the caller supplies into
 * LocationDetail objects, and createTable and onTableReady keep the schema current.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.model.LocationDetail;
import app.region.RegionLoader;
import com.dralevel.somoim.helper.FCLog;
import app.util.SomoimUtil;

public final class Location4Db extends DbTableHelper {

    public Location4Db(Context context, String dbName, String tag, String tableName) {
        super(context, dbName, tag, tableName);
    }

    public static Location4Db instance;

    /**
     * Creates the one helper for sqliteLocation4s.db on first use. Because the method is
     * synchronized, concurrent first calls cannot build two.
     */
    public static synchronized Location4Db getInstance() {
        if (instance == null)
            instance = new Location4Db(AppContext.context, "sqliteLocation4s.db", "DBLocation4sHelper", "location4s");

        return instance;
    }

    // Fills the table only once; a preference flag records that it was done
    public final void initLocationData() {
        try {
            // The flag is checked before the database is opened, so once it is set, later calls
            // return at once without touching the table.
            boolean isInit = SomoimUtil.getPrefBoolean("isInitLocation4Table");
            if (isInit)
                return;

            long startTime = System.currentTimeMillis();

            SQLiteDatabase writeDb = getWritableDatabase();
            // Every loader writes through writeDb inside this one transaction. If any populate
            // call throws, setTransactionSuccessful is skipped and endTransaction in the finally
            // discards every row written so far, so this method does not leave the table half
            // filled.
            writeDb.beginTransaction();
            try {

            // Seventeen loaders run in a fixed order, each with the same handle and an index from
            // 0 to 16. Those at 9, 14, 15 and 16 are built from the index alone, while the rest
            // also get a region code and name.
            RegionLoader seoul = new RegionLoader(writeDb, "010000", "서울특별시", 0);
            seoul.populate();

            RegionLoader gangwon = new RegionLoader(writeDb, "020000", "강원도", 1);
            gangwon.populate();

            RegionLoader chungbuk = new RegionLoader(writeDb, "030000", "충청북도", 2);
            chungbuk.populate();

            RegionLoader chungnam = new RegionLoader(writeDb, "040000", "충청남도", 3);
            chungnam.populate();

            RegionLoader gyengnam = new RegionLoader(writeDb, "050000", "경상남도", 4);
            gyengnam.populate();

            RegionLoader gyengbuk = new RegionLoader(writeDb, "060000", "경상북도", 5);
            gyengbuk.populate();

            RegionLoader jeonnam = new RegionLoader(writeDb, "070000", "전라남도", 6);
            jeonnam.populate();

            RegionLoader jeonbuk = new RegionLoader(writeDb, "080000", "전라북도", 7);
            jeonbuk.populate();

            RegionLoader jeju = new RegionLoader(writeDb, "090000", "제주특별자치도", 8);
            jeju.populate();

            RegionLoader hyesoo = new RegionLoader(writeDb, 9);
            hyesoo.populate();

            RegionLoader busan = new RegionLoader(writeDb, "110000", "부산광역시", 10);
            busan.populate();

            RegionLoader daegu = new RegionLoader(writeDb, "120000", "대구광역시", 11);
            daegu.populate();

            RegionLoader ulsan = new RegionLoader(writeDb, "130000", "울산광역시", 12);
            ulsan.populate();

            RegionLoader gwangju = new RegionLoader(writeDb, "140000", "광주광역시", 13);
            gwangju.populate();

            RegionLoader daejon = new RegionLoader(writeDb, 14);
            daejon.populate();

            RegionLoader jeju2 = new RegionLoader(writeDb, 15);
            jeju2.populate();

            RegionLoader sejong = new RegionLoader(writeDb, 16);
            sejong.populate();

            writeDb.setTransactionSuccessful();
            } finally {
                writeDb.endTransaction();
            }

            // The flag is set only after the transaction finishes without throwing. A failed fill
            // jumps to the catch below with the flag still false, so the next call runs the whole
            // fill again.
            SomoimUtil.putPrefBoolean("isInitLocation4Table", true);

            Context context = AppContext.context;

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }


    /**
     * Runs the four index-only loaders, which initLocationData also runs, in a transaction of
     * their own. It neither checks nor sets the preference flag, so each call repeats the work.
     */
    public final void insertSpecialCities() {
        try {
            SQLiteDatabase writeDb = getWritableDatabase();
            writeDb.beginTransaction();
            try {

            RegionLoader hyesoo = new RegionLoader(writeDb, 9);
            hyesoo.populate();

            RegionLoader daejon = new RegionLoader(writeDb, 14);
            daejon.populate();

            RegionLoader jeju2 = new RegionLoader(writeDb, 15);
            jeju2.populate();

            RegionLoader sejong = new RegionLoader(writeDb, 16);
            sejong.populate();

            writeDb.setTransactionSuccessful();
            } finally {
                writeDb.endTransaction();
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }

    }


    /**
     * Runs the caller's SQL with its ? placeholders filled from bindings in order, and maps each
     * row to a LocationDetail. Unlike LocalGroupDb.getAllGroups, a SQLiteException here yields an
     * empty list, so callers cannot tell a failed query from one with no matches.
     */
    public final ArrayList<LocationDetail> queryLocations(String sql, String[] bindings, boolean wantLocation4Name) {
        ArrayList<LocationDetail> list = new ArrayList<>();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(sql, bindings);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    LocationDetail location4 = new LocationDetail(cursor);
                    list.add(location4);
                }
            }

            cursor.close();

            return list;

        } catch (SQLiteException se) {
            FCLog.exLog(se);

            if (cursor != null) {
                if (!cursor.isClosed())
                    cursor.close();
            }

            return new ArrayList<>();
        }
    }


    @Override
    public final void createTable(SQLiteDatabase db) {
        try {
            // location4_id is the primary key, so no two rows can share an id.
            String createLocation4sTable = "CREATE TABLE location4s("
                    + "location4_id TEXT NOT NULL PRIMARY KEY, "
                    + "location4_name TEXT, "
                    + "location1_id TEXT, "
                    + "location2_id TEXT, "
                    + "location3_id TEXT, "

                    + "location1_name TEXT, "
                    + "location2_name TEXT, "
                    + "location3_name TEXT"
                    + ");";

            db.execSQL(createLocation4sTable);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public final void onTableReady(SQLiteDatabase db) {
        ArrayList<String> columnNames = getColumnNames(db);

        if (columnNames != null) {
            try {
                db.beginTransaction();

                // A table lacking location2_name gets it appended. Existing rows hold NULL there,
                // since no default is given.
                if (!columnNames.contains("location2_name")) {
                    String sql_1 = "ALTER TABLE location4s ADD COLUMN location2_name TEXT;";
                    db.execSQL(sql_1);
                }

                db.setTransactionSuccessful();

            } catch (SQLException se) {
                FCLog.exLog(se);

            } finally {
                if (db != null)
                    db.endTransaction();
            }
        }
    }

}
