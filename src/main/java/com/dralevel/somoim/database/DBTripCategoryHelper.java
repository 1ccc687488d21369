/*
 * Holds trip categories, each with an id, a name and a sort number, in their own SQLite file. When
 * createTable builds the table it seeds two default categories through initTable.
 * insertAllCategory later replaces the whole set in one transaction, and getAllCategory reads it
 * back sorted by number through selectAll, which maps each row to an FCTripCategory.
 */
package com.dralevel.somoim.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCTripCategory;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBTripCategoryHelper extends FCSQLiteOpenHelper {
    private static final String helperName = "DBTripCategoryHelper";
    private static final int version = 1;
    private static final String fileName = "sqliteTripCategory.db";
    public static final String tableName = "trip_category";

    /**
     * singleton
     */
    private static DBTripCategoryHelper sInstance;

    /**
     * Synchronized so concurrent first calls cannot build two helpers over the same file.
     */
    public static synchronized DBTripCategoryHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DBTripCategoryHelper(FCApp.appContext);
        }
        return sInstance;
    }

    private DBTripCategoryHelper(Context context) {
        super(context, fileName, null, version, helperName, tableName);
    }

    /**
     * ///////////////////////////////////////////////////////////////////////
     * FCSQLiteOpenHelper 오버라이드하는 부분
     * ///////////////////////////////////////////////////////////////////////
     */
    @Override
    public void createTable(SQLiteDatabase db) {
        //테이블 처음 생성시만 호출되는 것이기 때문에, 기존의 device에는 컬럼 새로 추가된게 없는지 직접 확인해 주어야함
        try {
            // number has no DEFAULT, so a row inserted without it holds NULL, and SQLite sorts
            // NULL before any number under getAllCategory's ascending ORDER BY.
            String sql = "CREATE TABLE " + tableName + "("
                    + " category_id TEXT NOT NULL PRIMARY KEY,"        //주제명 아이디
                    + " name TEXT,"                    //주제명
                    + " number INTEGER"                //주제 숫자 나타내는 값
                    + ");";
            db.execSQL(sql);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        // Sits outside the try block, so seeding is attempted even when CREATE TABLE threw.
        initTable(db);
    }

    // table에 처음 row들 넣어주는 부분
    public void initTable(SQLiteDatabase db) {
        try {
            // A single ContentValues is reused, and clearing it before each row keeps one row's
            // keys from leaking into the next.
            ContentValues values = new ContentValues();

            values.clear();
            values.put("category_id", "01010000");
            values.put("name", "제주도");
            values.put("number", 1);
            // CONFLICT_REPLACE replaces a row with the same category_id instead of failing, so
            // running initTable again rewrites these two rows rather than duplicating them.
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);

            values.clear();
            values.put("category_id", "02000000");
            values.put("name", "해외여행");
            // The numbers 1 and 3 put 제주도 before 해외여행 in getAllCategory; a category numbered 2
            // would sort between them.
            values.put("number", 3);
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Binds selectionArgs to the ? marks, maps each row to FCTripCategory, and on SQLiteException
     * returns null or an empty list according to isNullWhenFail.
     */
    public ArrayList<FCTripCategory> selectAll(
            String rawQuery,
            String[] selectionArgs,
            boolean isNullWhenFail) {
        ArrayList<FCTripCategory> rows = new ArrayList<FCTripCategory>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(rawQuery, selectionArgs);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FCTripCategory row = new FCTripCategory(cursor);
                    rows.add(row);
                }
            }
            cursor.close();
            return rows;

        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            if (isNullWhenFail) {
                return null;
            }
            return new ArrayList<FCTripCategory>();
        }
    }

    public static ArrayList<FCTripCategory> getAllCategory() { //테이블에 들어있는 주제 모두 불러오는 부분
        DBTripCategoryHelper helper = getInstance();
        // With false passed, a failure yields an empty list rather than null.
        String sql = "SELECT * FROM " + tableName + " ORDER BY number";
        ArrayList<FCTripCategory> rows = helper.selectAll(sql, null, false);
        return rows;
    }

    /**
     * categoryList must be non-null because the loop dereferences it. The delete and all inserts
     * share one transaction and commit together at endTransaction, so an empty list leaves the
     * table empty. Under CONFLICT_REPLACE a repeated category_id keeps only the later entry: two
     * rows with id A leave one row holding the second row's values.
     */
    public static void insertAllCategory(ArrayList<FCTripCategory> categoryList) { //기존 주제를 모두 지우고 새 목록으로 채우는 함수
        DBTripCategoryHelper helper = getInstance();
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();            // begin

        db.delete(tableName, null, null);

        ContentValues values = new ContentValues();
        for (FCTripCategory row : categoryList) {
            values.clear();
            // initRow receives the cleared values, and whatever keys it puts there become the
            // inserted row.
            row.initRow(values);
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        // setTransactionSuccessful is called only while a transaction is open, so endTransaction
        // then commits the delete and the inserts.
        if (db.inTransaction()) {
            db.setTransactionSuccessful();        // commit
        }
        db.endTransaction();            // end
    }

    public static void showAllRows() {
        // debugging 용 row 보는 부분
        if (FCApp.debugMode) {
            DBTripCategoryHelper helper = getInstance();
            String sql = "SELECT * FROM " + tableName;
            // Passing false guarantees a list, so rows.size() still works when the query fails.
            ArrayList<FCTripCategory> rows = helper.selectAll(sql, null, false);
            FCLog.tLog("rows size = " + rows.size());
        }
    }
}
