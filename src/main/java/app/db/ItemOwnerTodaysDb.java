/*
 * Keeps purchase receipts in a table in its own SQLite file and finds one that is still valid
 * right now. getInstance opens one shared helper, and createTable defines the columns. The two
 * static finders run parameterised SELECTs through queryOwners, which turns each row into a
 * LegacyPurchaseReceipt. Each finder keeps only the first row.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.model.LegacyPurchaseReceipt;
import app.util.AppHelper;

public final class ItemOwnerTodaysDb extends DbTableHelper {
    public static ItemOwnerTodaysDb instance;

    public ItemOwnerTodaysDb(Context context, String dbName, String dbTag, String tableName) {
        super(context, dbName, dbTag, tableName);
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and create two helpers
     * for the same file.
     */
    public static synchronized ItemOwnerTodaysDb getInstance() {
        if (instance == null)
            instance = new ItemOwnerTodaysDb(AppContext.context, "sqliteItemOwnerTodays.db", "DBItemOwnerTodaysHelper", "item_owner_todays");
        return instance;
    }

    @Override
    public final void createTable(SQLiteDatabase database) {
        String query;

        // receipt_id is the primary key, so each receipt appears at most once. referred_group_id
        // defaults to 'N', the value getTodaysOwnerByLevel filters on.
        query = "CREATE TABLE item_owner_todays("
                + "receipt_id TEXT NOT NULL PRIMARY KEY, "
                + "item_id TEXT NOT NULL, "
                + "owner_id TEXT, "
                + "first_payment_date INTEGER, "
                + "expiration_date INTEGER, "
                + "is_payment_complete TEXT DEFAULT 'N', "
                + "os_type TEXT DEFAULT '01', "
                + "paying_type TEXT, "
                + "item_type TEXT, "
                + "item_level TEXT, "
                + "is_expired_payment TEXT DEFAULT 'N', "
                + "referred_group_id TEXT DEFAULT 'N', "
                + "referred_group_interest1_id TEXT DEFAULT 'N'"
                + ");";

        // A failing CREATE is only logged and never reaches the caller.
        try {
            database.execSQL(query);
        } catch (Exception ex) {
            AppHelper.logException(ex);
        }
    }

    /**
     * Reads every row of the query into a new list. An empty result gives an empty list, while a
     * SQLiteException is logged and gives null, so callers must handle both.
     */
    public final ArrayList<LegacyPurchaseReceipt> queryOwners(String sql, String[] params, boolean returnNullOnError) {
        ItemOwnerTodaysDb mHelper = this;
        String argument = sql;
        String[] selectionArgs = params;
        ArrayList<LegacyPurchaseReceipt> owners = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mHelper.getReadableDatabase().rawQuery(argument, selectionArgs);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    owners.add(new LegacyPurchaseReceipt(cursor));
                }
            }
            cursor.close();
            return owners;
        } catch (SQLiteException ex) {
            AppHelper.logException(ex);
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            return null;
        }
    }

    public static LegacyPurchaseReceipt getTodaysOwnerByGroup(String groupId) {
        ItemOwnerTodaysDb itemOwnerTodaysDb = ItemOwnerTodaysDb.getInstance();
        ItemOwnerTodaysDb itemOwnerTodaysDb2 = itemOwnerTodaysDb;
        // The time is bound as text, but SQLite applies numeric affinity when comparing it with
        // the INTEGER column. An expiration_date of 1700000000500 therefore beats a now of
        // 1700000000000 numerically. With several matches, which row comes first is not fixed,
        // because there is no ORDER BY.
        ArrayList<LegacyPurchaseReceipt> owners = itemOwnerTodaysDb2.queryOwners(
                "SELECT * FROM item_owner_todays WHERE referred_group_id = ? AND expiration_date > ? AND item_type = '04'",
                new String[]{groupId, Long.valueOf(System.currentTimeMillis()).toString()},
                true
        );
        return owners != null && !owners.isEmpty() ? owners.get(0) : null;
    }

    public static LegacyPurchaseReceipt getTodaysOwnerByLevel(String level) {
        ItemOwnerTodaysDb itemOwnerTodaysDb = ItemOwnerTodaysDb.getInstance();
        ItemOwnerTodaysDb itemOwnerTodaysDb2 = itemOwnerTodaysDb;
        // Unlike the group lookup, this one also needs is_payment_complete 'Y' and
        // referred_group_id 'N', and it matches the given item_level.
        ArrayList<LegacyPurchaseReceipt> owners = itemOwnerTodaysDb2.queryOwners(
                "SELECT * FROM item_owner_todays WHERE is_payment_complete = 'Y' AND referred_group_id = 'N' AND expiration_date > ? AND item_type = '04' AND item_level = ?",
                new String[]{Long.valueOf(System.currentTimeMillis()).toString(), level},
                true
        );
        return owners != null && !owners.isEmpty() ? owners.get(0) : null;
    }



}
