/*
 * Records reward item ids with their insert time in a SQLite table and keeps an in-memory list of
 * the same items. getInstance supplies the shared helper, getItems loads the whole table into
 * cachedItems on first use, and saveItem writes one item to the table and then replaces its entry
 * in that list. getItems and saveItem are both static synchronized, so they lock on the class and
 * cache loads and updates made through them do not interleave.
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
import app.model.RewardItem;
import com.dralevel.somoim.helper.FCLog;

public final class RewardItemsDb extends DbTableHelper {
    public static RewardItemsDb instance;
    /**
     * Stays null until getItems loads it, and also stays null after a failed load, so the next
     * getItems call queries again. Callers receive this list itself, so any change they make
     * alters the cache.
     */
    public static ArrayList cachedItems;

    public RewardItemsDb( Context context, String databaseName, String logTag, String tableName ) {
        super( context, databaseName, logTag, tableName );
    }

    public static synchronized RewardItemsDb getInstance() {
        if ( instance == null ) {
            instance = new RewardItemsDb( AppContext.context, "sqliteRewardItems.db", "DBRewardItemsHelper", "reward_items" );
        }
        return instance;
    }

    /**
     * Loads only once; later calls return the same list without touching the database, so rows
     * written other than through saveItem do not appear in it.
     */
    public static synchronized ArrayList getItems() {
        if ( cachedItems == null ) {
            cachedItems = getInstance().queryItems( "SELECT * FROM " + "reward_items", null, true );
        }
        return cachedItems;
    }

    @Override
    public final void createTable( SQLiteDatabase db ) {
        try {
            StringBuilder createTable = new StringBuilder();
            createTable.append( "CREATE TABLE " ).append( "reward_items" ).append( "(" );
            createTable.append( "reward_item_id" ).append( " TEXT NOT NULL" ).append( ", " );
            createTable.append( "insert_time" ).append( " INTEGER DEFAULT 0" ).append( ", " );
            // reward_item_id is made the primary key by a table-level constraint, so each id
            // appears at most once.
            createTable.append( "PRIMARY KEY (" ).append( "reward_item_id" ).append( ")" ).append( ");" );
            db.execSQL( createTable.toString() );
        }
        catch ( Exception e ) {
            FCLog.exLog( e );
        }
    }

    // Always reads the whole table; the query arguments are not used.
    public final ArrayList queryItems( String query, String[] selectionArgs, boolean isTransaction ) {
        ArrayList items = new ArrayList();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String queryStr = "SELECT * FROM reward_items";
            cursor = db.rawQuery( queryStr, null );
            if ( cursor.getCount() > 0 ) {
                while ( cursor.moveToNext() ) {
                    RewardItem item = new RewardItem();
                    // Columns are looked up by name and skipped when absent, leaving the
                    // RewardItem's own field values.
                    int columnIndex = cursor.getColumnIndex( "reward_item_id" );
                    if ( columnIndex >= 0 ) {
                        item.rewardItemId = cursor.getString( columnIndex );
                    }
                    columnIndex = cursor.getColumnIndex( "insert_time" );
                    if ( columnIndex >= 0 ) {
                        item.insertTime = cursor.getInt( columnIndex );
                    }
                    items.add( item );
                }
            }
            cursor.close();
        }
        catch ( SQLiteException e ) {
            FCLog.exLog( e );
            if ( cursor != null && !cursor.isClosed() ) {
                cursor.close();
            }
            // null is returned whatever isTransaction is, and getItems does not cache a null
            // result.
            items = null;
        }
        return items;
    }

    /**
     * A null item throws NullPointerException, which the catch for SQLiteException does not
     * handle.
     */
    public static synchronized boolean saveItem( RewardItem item ) {
        try {
            ContentValues values = new ContentValues();
            values.put( "reward_item_id", item.rewardItemId );
            values.put( "insert_time", item.insertTime );

            // The table is written first; if that write fails, the cache is left untouched and
            // false is returned.
            boolean result = getInstance().insertOrReplace( values );
            if ( !result ) {
                FCLog.eLog( "insert or replace table error" );
                return false;
            }

            // If this call is the first to load the cache, the list already holds the row just
            // written; the loop below removes it before item is added again, so the id is never
            // listed twice. Example: with a cache of [a, b], saving a new b gives [a, b] with the
            // new b at the end, and saving c gives [a, b, c].
            ArrayList items = getItems();
            if ( items != null ) {
                int size = items.size();
                RewardItem cachedItem;
                int i = 0;
                // Only the first entry with a matching id is removed; entries with a null id are
                // skipped.
                while ( i < size ) {
                    cachedItem = (RewardItem)items.get( i );
                    if ( cachedItem.rewardItemId == null || !cachedItem.rewardItemId.equals( item.rewardItemId ) ) {
                        i++;
                    }
                    else {
                        items.remove( cachedItem );
                        break;
                    }
                }
                items.add( item );
                return true;
            }
            else {
                // Reached when the cache could not be loaded; the row is already in the table even
                // though false is returned.
                FCLog.eLog( "list is null error" );
                return false;
            }
        }
        catch ( SQLiteException e ) {
            FCLog.exLog( e );
            return false;
        }
    }
}
