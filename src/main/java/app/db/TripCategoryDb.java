/*
 * Keeps a list of trip categories in its own SQLite file, each with an id, a name and a sort
 * number. createTable builds the table and seeds two rows. saveCategories replaces the whole list
 * inside one transaction, and getCategories reads it back sorted by number, ascending.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.model.CategoryItem;
import app.util.AppHelper;

public final class TripCategoryDb extends DbTableHelper {
    public static TripCategoryDb instance;

    public TripCategoryDb(Context context, String dbName, String dbTag, String tableName) {
        super(context, dbName, dbTag, tableName);
    }

    public static synchronized TripCategoryDb getInstance() {
        if (instance == null)
            instance = new TripCategoryDb(AppContext.context, "sqliteTripCategory.db", "DBTripCategoryHelper", "trip_category");
        return instance;
    }

    @Override
    public final void createTable(SQLiteDatabase database) {
        String query;

        // category_id is the primary key, so each id appears once. number is the sort key used by
        // getCategories.
        query = "CREATE TABLE trip_category("
                + "category_id TEXT NOT NULL PRIMARY KEY, "
                + "name TEXT, "
                + "number INTEGER"
                + ");";

        try {
            database.execSQL(query);
        } catch (Exception ex) {
            AppHelper.logException(ex);
        }

        // Seeding sits in its own try, so it still runs after a logged CREATE failure.
        // CONFLICT_REPLACE overwrites a row with the same id instead of failing, leaving one row
        // per id.
        try {
            ContentValues values = new ContentValues();
            values.clear();
            values.put("category_id", "01010000");
            values.put("name", "제주도");
            // With numbers 1 and 3, this row sorts before the next one in getCategories.
            values.put("number", 1);
            database.insertWithOnConflict("trip_category", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            values.clear();
            values.put("category_id", "02000000");
            values.put("name", "해외여행");
            values.put("number", 3);
            database.insertWithOnConflict("trip_category", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {
            AppHelper.logException(ex);
        }
    }

    public static void saveCategories(ArrayList<CategoryItem> categories) {
        TripCategoryDb mHelper = TripCategoryDb.getInstance();
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        // Deleting every row first makes the new list replace the old one rather than merge with
        // it. An empty list leaves the table empty.
        db.delete("trip_category", null, null);
        ContentValues values = new ContentValues();
        for (CategoryItem c : categories) {
            // Cleared on each pass, so a null field on this category does not inherit the previous
            // category's value.
            values.clear();
            if (c.categoryId != null)
                values.put("category_id", c.categoryId);
            if (c.categoryName != null)
                values.put("name", c.categoryName);
            values.put("number", c.categoryNumber);
            // If two entries share an id, the later one replaces the earlier.
            db.insertWithOnConflict("trip_category", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        // Marks success only while the transaction is open. endTransaction then commits the delete
        // and the inserts together.
        if (db.inTransaction())
            db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static ArrayList<CategoryItem> getCategories() {
        TripCategoryDb mHelper = TripCategoryDb.getInstance();
        ArrayList<CategoryItem> items = new ArrayList<>();
        Cursor cursor = null;
        String query = "SELECT * FROM trip_category ORDER BY number";
        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();
            cursor = db.rawQuery(query, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    CategoryItem item = new CategoryItem();
                    // Each column is looked up by name. A missing column gives index -1 and leaves
                    // that field at its default.
                    int columnIndex = cursor.getColumnIndex("category_id");
                    if (columnIndex >= 0) {
                        item.categoryId = cursor.getString(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("name");
                    if (columnIndex >= 0) {
                        item.categoryName = cursor.getString(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("number");
                    if (columnIndex >= 0) {
                        item.categoryNumber = cursor.getInt(columnIndex);
                    }
                    items.add(item);
                }
            }
            cursor.close();
        } catch (SQLiteException ex) {
            AppHelper.logException(ex);
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            items = new ArrayList<>();
        }
        return items;
    }

}
