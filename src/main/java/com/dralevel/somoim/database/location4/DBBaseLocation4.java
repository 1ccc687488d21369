/*
 * Writes fourth-level location rows into the location4s table. A subclass fixes the top-level id
 * and name once through the constructor, and its initTable() then passes one entry list per
 * district to the protected initTable, which expands each entry into a full row.
 */
package com.dralevel.somoim.database.location4;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.data.FCLocation4;

import java.util.ArrayList;

public abstract class DBBaseLocation4 {
    private SQLiteDatabase mDB;

    protected String mLocation1Id;
    protected String mLocation1Name;

    public DBBaseLocation4(SQLiteDatabase db, String location1Id, String location1Name) {
        mDB = db;
        
        mLocation1Id = location1Id;
        mLocation1Name = location1Name;
    }

    /**
     * Seeds every district of the region, each through initTable(location2Id, ...) below.
     */
    public abstract void initTable();

    /**
     * Adds the shared top-level id and name and the given parent ids to each entry, so 17 entries
     * yield 17 rows that differ only in location4_id and location4_name; an empty list writes
     * nothing.
     */
    protected void initTable(String location2Id, String location3Id, String location3Name, ArrayList<FCLocation4> list) {
        ArrayList<ContentValues> contentValueList = new ArrayList<>();

        for (FCLocation4 fcLocation4 : list) {
            ContentValues contentValues = new ContentValues();

            contentValues.put("location1_id", mLocation1Id);
            contentValues.put("location1_name", mLocation1Name);
            contentValues.put("location2_id", location2Id);
            contentValues.put("location3_id", location3Id);
            contentValues.put("location3_name", location3Name);
            contentValues.put("location4_id", fcLocation4.location4Id);
            contentValues.put("location4_name", fcLocation4.location4Name);
            
            contentValueList.add(contentValues);
        }

        insertOrReplace(contentValueList);
    }

    private void insertOrReplace(ArrayList<ContentValues> list) {
        SQLiteDatabase database = mDB;

        for (ContentValues cv : list) {
            // CONFLICT_REPLACE makes a row that clashes with a unique or primary key constraint
            // replace the stored one, so rerunning a seed overwrites rather than fails.
            database.insertWithOnConflict("location4s", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
