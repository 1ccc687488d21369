/*
 * Base for helpers that each own one SQLite table in a database file at schema version 1.
 * Subclasses supply createTable, which runs when the file is first created and again from
 * ensureTable or resetTable; onTableReady is an optional hook. Read helpers return a list or a
 * number, with null or -1 when the query throws. Write helpers wrap each change in a transaction
 * and return false when it throws. Failures are logged and not passed on to the caller.
 */
package app.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public abstract class DbTableHelper extends SQLiteOpenHelper {
    /**
     * tag prefixes each log line; tableName is the target of the write, clear and count helpers.
     */
    public final String tag, tableName;

    public DbTableHelper(Context context, String dbName, String tag, String tblName) {
        super(context, dbName, null, 1);
        this.tag = tag;
        this.tableName = tblName;
        // Opening the writable database here creates the file and calls onCreate if needed, so the
        // table exists before the hook runs. Because this happens inside the constructor, an
        // override of onTableReady runs before the subclass's own field initializers.
        onTableReady(getWritableDatabase());
    }

    /**
     * Empty by default; called from the constructor and from ensureTable when the table is already
     * there, but not after ensureTable has had to create it.
     */
    public void onTableReady(SQLiteDatabase db) {
    }

    public abstract void createTable(SQLiteDatabase db);

    @Override
    public final void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs the two versions; no schema change is made.
        FCLog.eLog(tag + " : oldVersion = " + oldVersion + ", newVersion = " + newVersion);
    }

    /**
     * Reads the time column of the fc_informs table, not tableName, newest first. Returns an empty
     * list when there are no rows and null when the query throws.
     */
    public final ArrayList getInformTimes() {
        ArrayList resultList = new ArrayList<Integer>();
        Cursor cursor = null;
        try {
            String query = "SELECT time FROM fc_informs ORDER BY time DESC";
            cursor = getReadableDatabase().rawQuery(query, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    resultList.add(cursor.getInt(0));
                }
            }
            cursor.close();
            return resultList;
        } catch (Exception e) {
            FCLog.eLog(tag + " : exception = " + e.getMessage());
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return null;
    }

    /**
     * Collects the first column of every row as a string, with selectionArgs bound to the query's
     * ? placeholders; empty list when there are no rows, null on failure.
     */
    public final ArrayList queryStrings(String queryStr, String[] selectionArgs) {
        ArrayList resultList = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(queryStr, selectionArgs);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    resultList.add(cursor.getString(0));
                }
            }
            cursor.close();
            return resultList;
        } catch (Exception e) {
            FCLog.eLog(tag + " : exception = " + e.getMessage());
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return null;
    }

    /**
     * Reads the first column of the first row as an int: 0 when the query returns no row, -1 when
     * it throws.
     */
    public final int queryInt(String query, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(query, selectionArgs);
            int count = cursor.getCount();
            int result = 0;
            if (count > 0) {
                cursor.moveToNext();
                result = cursor.getInt(0);
            }
            cursor.close();
            return result;
        } catch (Exception e) {
            FCLog.eLog(tag + " : exception = " + e.getMessage());
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return -1;
    }

    public final void ensureTable(final SQLiteDatabase db) {
        final String tableName = this.tableName;
        try {
            // sqlite_master lists every table in the file, so a non-empty result means the table
            // is present.
            Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'", null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.close();
                    onTableReady(db);
                    return;
                }
                cursor.close();
            }
            FCLog.eLog(tag + " : table is not exists error!! (" + tableName + ")");
            // Reached only when the lookup finds no row; creating the table here does not call
            // onTableReady.
            createTable(db);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * true means no exception was thrown, not that a row was written: insertWithOnConflict reports
     * an ignored conflict by returning -1 rather than throwing.
     */
    public boolean insertIgnore(final ContentValues values) {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            db.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            FCLog.eLog(tag + " : exception = " + e.getMessage());
        } finally {
            // db is still null if getWritableDatabase threw, so there is no transaction to end;
            // ending one not marked successful rolls it back.
            if (db != null)
                db.endTransaction();
        }
        return result;
    }

    /**
     * Like insertIgnore, but a row that clashes on a unique key is removed and replaced by the new
     * values.
     */
    public boolean insertOrReplace(final ContentValues values) {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            FCLog.eLog(tag + " : exception = " + e.getMessage());
        } finally {
            if (db != null)
                db.endTransaction();
        }
        return result;
    }

    /**
     * Same steps as insertIgnore, but final, so subclasses cannot change it.
     */
    public final boolean insertIgnoreSafe(final ContentValues values) {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            db.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            FCLog.eLog(tag + " : exception = " + e.getMessage());
        } finally {
            if (db != null)
                db.endTransaction();
        }
        return result;
    }

    /**
     * All rows go in through one transaction with replace-on-conflict, so an exception on any row
     * rolls back the whole batch; an empty list commits nothing.
     */
    public final void insertAll(ArrayList contentValues) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (ContentValues values : (ArrayList<ContentValues>)contentValues) {
                db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            FCLog.eLog(tag + " : exception = " + e.getMessage());
        } finally {
            if (db != null)
                db.endTransaction();
        }
    }

    /**
     * Drops the table, then rebuilds it with createTable, returning false if either step throws;
     * if the second step fails, the table stays dropped.
     */
    public final boolean resetTable() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
        } catch (Exception e) {
            FCLog.eLog(tag + " : exception = " + e.getMessage());
            return false;
        }
        try {
            SQLiteDatabase db = getWritableDatabase();
            createTable(db);
        } catch (Exception e) {
            FCLog.exLog(e);
            return false;
        }
        return true;
    }

    public final boolean deleteRows(String whereClause, String[] whereArgs) {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            db.delete(tableName, whereClause, whereArgs);
            db.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            FCLog.eLog(tag + " : exception = " + e.getMessage());
        } finally {
            if (db != null)
                db.endTransaction();
        }
        return result;
    }

    public boolean updateRows(ContentValues values, String whereClause, String[] whereArgs) {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            db.update(this.tableName, values, whereClause, whereArgs);
            db.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            FCLog.eLog(tag + " : exception = " + e.getMessage());
        } finally {
            if (db != null)
                db.endTransaction();
        }
        return result;
    }

    /**
     * Deletes all rows but keeps the table, in one transaction. Returns false if the delete
     * throws.
     */
    public final boolean clearAll() {
        return deleteRows(null, null);
    }

    /**
     * Unlike clearAll, runs a plain DELETE with no explicit transaction and gives the caller no
     * result.
     */
    public final void clearTable() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("DELETE FROM " + tableName);
        } catch (Exception e) {
            FCLog.eLog(tag + " : exception = " + e.getMessage());
        }
    }

    /**
     * Row count of tableName, or -1 if the count query throws.
     */
    public final int countRows() {
        String query = "SELECT COUNT(*) AS count FROM " + tableName;
        return queryInt(query, null);
    }

    public final ArrayList getColumnNames(SQLiteDatabase db) {
        final ArrayList columnNames = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    if (name != null)
                        columnNames.add(name);
                }
            }
            cursor.close();
            return columnNames;
        } catch (Exception e) {
            FCLog.eLog(tag + " : exception = " + e.getMessage());
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return null;
    }
}
