/*
 * Stores purchase receipts in their own SQLite file and reads them back as PurchaseReceipt2
 * objects. getInstance opens the shared helper and createTable defines the table. onTableReady
 * adds the using_fcid column when an existing table lacks it. queryOwners runs any SELECT the
 * caller supplies.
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
import app.model.PurchaseReceipt2;
import app.util.AppHelper;

public final class ItemOwnersDb extends DbTableHelper {
    public static ItemOwnersDb instance;

    public ItemOwnersDb(Context context, String dbName, String dbTag, String tableName) {
        super(context, dbName, dbTag, tableName);
    }

    public static synchronized ItemOwnersDb getInstance() {
        if (instance == null)
            instance = new ItemOwnersDb(AppContext.context, "sqliteItemOwners.db", "DBItemOwnersHelper", "item_owners");
        return instance;
    }

    @Override
    public final void createTable(SQLiteDatabase database) {
        String query;

        // Same columns as the today's-owners table, plus using_fcid. receipt_id as primary key
        // keeps one row per receipt.
        query = "CREATE TABLE item_owners("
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
                + "referred_group_interest1_id TEXT DEFAULT 'N', "
                + "using_fcid TEXT DEFAULT 'N'"
                + ");";

        try {
            database.execSQL(query);
        } catch (Exception ex) {
            AppHelper.logException(ex);
        }
    }

    @Override
    public final void onTableReady(SQLiteDatabase database) {
        ArrayList<String> tableColumns = getColumnNames(database);
        // A null column list skips the upgrade entirely.
        if (tableColumns == null) return;

        try {
            // If the ALTER throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls back, leaving the table as it was.
            database.beginTransaction();

            // Existing rows get 'N' from the DEFAULT clause, which matches what createTable gives
            // new tables.
            if (!tableColumns.contains("using_fcid"))
                database.execSQL("ALTER TABLE item_owners ADD COLUMN using_fcid TEXT DEFAULT 'N';");

            database.setTransactionSuccessful();
        } catch (SQLException ex) {
            AppHelper.logException(ex);
        } finally {
            if (database != null)
                database.endTransaction();
        }
    }

    /**
     * An empty result gives an empty list. On a SQLiteException the cursor is closed and
     * returnNullOnError chooses between null and a fresh empty list, so with false a database
     * error never yields null.
     */
    public final ArrayList<PurchaseReceipt2> queryOwners(String sql, String[] params, boolean returnNullOnError) {
        ItemOwnersDb mHelper = this;
        String argument = sql;
        String[] selectionArgs = params;
        ArrayList<PurchaseReceipt2> owners = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mHelper.getReadableDatabase().rawQuery(argument, selectionArgs);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    owners.add(new PurchaseReceipt2(cursor));
                }
            }
            cursor.close();
            return owners;
        } catch (SQLiteException ex) {
            AppHelper.logException(ex);
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            return returnNullOnError ? null : new ArrayList<>();
        }
    }


}
