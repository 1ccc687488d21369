/*
 * Records reward item ids in an SQLite table and mirrors them in a static in-memory list.
 * getItemList loads that list once from the table; isItemIncluded and getItemOne scan it linearly
 * by id, and addItem writes the row first and then patches the list to match. Every static entry
 * point is synchronized on the class, the same lock getInstance takes, so cache reads and updates
 * do not interleave.
 */
package com.dralevel.somoim.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCRewardItem;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBRewardItemsHelper extends FCSQLiteOpenHelper{
	/**
	 * Cache of every row; it stays null until a load succeeds, so after a failed load the next
	 * getItemList call queries again.
	 */
	private static ArrayList<FCRewardItem> mItemList;
    private static final String helperName = "DBRewardItemsHelper";
    public static final String tableName = "reward_items";
    private static final String fileName = "sqliteRewardItems.db";
    private static DBRewardItemsHelper sInstance;

    public synchronized static DBRewardItemsHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DBRewardItemsHelper(FCApp.appContext);
        }         
        return sInstance;
    }
    private DBRewardItemsHelper(Context context) {
        super(context, fileName, null, 1, helperName, tableName);
    }
    @Override
    public void createTable(SQLiteDatabase database) {
        try {
	        database.execSQL(
	        		"CREATE TABLE " + tableName + "(" +
	        		"reward_item_id TEXT NOT NULL, " +
	        		"insert_time INTEGER DEFAULT 0, " +
	        		"PRIMARY KEY (reward_item_id));");
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    /**
     * One FCRewardItem per row; on an SQLiteException the cursor is closed and errorNull chooses
     * between null and an empty list.
     */
    public ArrayList<FCRewardItem> selectAll(String sql, String[] condition, boolean errorNull) {
        ArrayList<FCRewardItem> tempArray = new ArrayList<FCRewardItem>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(sql, condition);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    tempArray.add(new FCRewardItem(cursor));
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if(cursor != null && cursor.isClosed() == false)
                cursor.close();
            return errorNull ? null : new ArrayList<FCRewardItem>();
        }
        return tempArray;
    }
    public static synchronized ArrayList<FCRewardItem> getItemList() {
    	if (mItemList == null) {
    		// errorNull true means a failed query leaves mItemList null rather than caching an
    		// empty list as if the table were empty.
    		mItemList = getInstance().selectAll("SELECT * FROM " + tableName, null, true);
    	}
    	return mItemList;
    }
    /**
     * Returns 1 when an item with this id is cached, 0 when not, and -1 when the list could not be
     * loaded. A null id never matches, since equals(null) is false, so it yields 0.
     */
    public static synchronized int isItemIncluded(String rewardItemId) {
    	try {
    		ArrayList<FCRewardItem> list = getItemList();
    		if (list == null) {
    			FCLog.eLog("list is null error");
    			return -1;
    		}
    		int index = 0;
    		while(true) {
    			if (index >= list.size()) break;
    			FCRewardItem rewardItem = list.get(index);
    			if (rewardItem.rewardItemId != null && rewardItem.rewardItemId.equals(rewardItemId)) {
            		return 1;
    			}
    			index++;
        	}
    	} catch (SQLiteException e) {
    		FCLog.exLog(e);
    		return -1;
    	}
		return 0;
    }
    /**
     * Returns the first cached item with a matching id, or null when none matches, when the id is
     * null, or when the list could not be loaded.
     */
    public static synchronized FCRewardItem getItemOne(String rewardItemId) {
    	try {
    		ArrayList<FCRewardItem> list = getItemList();
    		if (list == null) {
    			FCLog.eLog("list is null error");
    			return null;
    		}
    		int index = 0;
    		while(true) {
    			if (index >= list.size()) break;
    			FCRewardItem rewardItem = list.get(index);
    			if (rewardItem.rewardItemId != null && rewardItem.rewardItemId.equals(rewardItemId)) {
    				return rewardItem;
    			}
    			index++;
        	}
    	} catch (SQLiteException e) {
    		FCLog.exLog(e);
    	}
		return null;
    }
    public static synchronized boolean addItem(FCRewardItem rewardItem) {
    	try {
    		if (rewardItem == null) {
    			FCLog.eLog("item is null error");
    			return false;
    		}
			ContentValues values = new ContentValues();
			values.put("reward_item_id", rewardItem.rewardItemId);
			values.put("insert_time", rewardItem.insertTime);
			// The row is written before the cache is touched, so a failed insert leaves the list
			// unchanged.
			boolean isSuccess = getInstance().insertOrReplace(values);
			if (isSuccess == false) {
				FCLog.eLog("insert or replace table error");
				return false;
			}
    		// If the cache was still null, this load already contains the new row; the loop below
    		// removes that copy and the append puts the caller's object back, so the id still
    		// appears once.
    		ArrayList<FCRewardItem> list = getItemList();
    		if (list == null) {
    			FCLog.eLog("list is null error");
    			return false;
    		}
    		int index = 0;
    		while(true) {
    			if (index >= list.size()) break;
    			FCRewardItem _rewardItem = list.get(index);
    			if (_rewardItem.rewardItemId != null && _rewardItem.rewardItemId.equals(rewardItem.rewardItemId)) {
    				// Stopping at the first match is enough because reward_item_id is the primary
    				// key, so the cache holds each id at most once.
    				list.remove(_rewardItem);
    				break;
    			}
    			index++;
        	}
    		list.add(rewardItem);
    	} catch (SQLiteException e) {
    		FCLog.exLog(e);
    		return false;
    	}
		return true;
    }
}
