/*
 * Keeps a history of search words in a SQLite table, reached through one shared helper from
 * getInstance. insertWord stamps a word with a generated key and the current time and stores it,
 * getRecentWords reads back the newest entries, and deleteWord removes entries by their text.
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
import app.model.SearchHistory;
import com.dralevel.somoim.helper.FCLog;

public final class SearchWordTempDb extends DbTableHelper {
    public static SearchWordTempDb instance;

    public SearchWordTempDb( Context context, String databaseName, String logTag, String tableName ) {
        super( context, databaseName, logTag, tableName );
    }

    public static synchronized SearchWordTempDb getInstance() {
        if ( instance == null ) {
            instance = new SearchWordTempDb( AppContext.context, "sqliteSearchWordTemp.db", "DBSearchWordTempHelper", "search_word_temp" );
        }
        return instance;
    }

    @Override
    public final void createTable( SQLiteDatabase db ) {
        try {
            StringBuilder createTable = new StringBuilder();
            createTable.append( "CREATE TABLE " ).append( "search_word_temp" ).append( "(" );
            // pk holds the key built in insertWord, and searchword must be present in every row.
            createTable.append( "pk" ).append( " TEXT NOT NULL PRIMARY KEY" ).append( ", " );
            createTable.append( "searchword" ).append( " TEXT NOT NULL" ).append( ", " );
            createTable.append( "write_time" ).append( " INTEGER DEFAULT 0" ).append( ", " );
            createTable.append( "type" ).append( " INTEGER DEFAULT 0" ).append( ", " );
            createTable.append( "interest1_id" ).append( " TEXT" ).append( ", " );
            createTable.append( "interest2_id" ).append( " TEXT" ).append( ", " );
            createTable.append( "interest2_name" ).append( " TEXT" );
            createTable.append( ");" );
            db.execSQL( createTable.toString() );
        }
        catch ( Exception e ) {
            FCLog.exLog( e );
        }
    }

    /**
     * Changes the word passed in: its primaryKey and writeTime are set to the values stored before
     * the insert runs.
     */
    public static void insertWord( SearchHistory word ) {
        long writeTime = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        // The key joins type and the millisecond time, so type 1 saved at time 5000 gives 1_5000.
        // Two words of the same type saved in the same millisecond get the same key and collide on
        // the primary key.
        String primaryKey = word.type + "_" + writeTime;
        word.primaryKey = primaryKey;
        word.writeTime = writeTime;
        values.put( "pk", word.primaryKey );
        // Null fields are left out so that their columns take their defaults. A null searchWord
        // leaves out a column declared NOT NULL, so SQLite rejects that row.
        if ( word.searchWord != null ) {
            values.put( "searchword", word.searchWord );
        }
        values.put( "write_time", word.writeTime );
        values.put( "type", word.type );
        if ( word.interest1Id != null ) {
            values.put( "interest1_id", word.interest1Id );
        }
        if ( word.interest2Id != null ) {
            values.put( "interest2_id", word.interest2Id );
        }
        if ( word.interest2Name != null ) {
            values.put( "interest2_name", word.interest2Name );
        }
        getInstance().insertIgnoreSafe( values );
    }

    public static ArrayList getRecentWords() {
        ArrayList words = new ArrayList();
        // Returns at most 20 entries, newest write_time first, with the limit bound as the string
        // 20. On SQLiteException the cursor is closed and an empty list is returned, so a caller
        // cannot tell a failure from an empty history.
        String query = "SELECT * FROM search_word_temp ORDER BY write_time desc LIMIT ?";
        String[] selectionArgs = { "20" };
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getInstance().getReadableDatabase();
            cursor = db.rawQuery( query, selectionArgs );
            if ( cursor.getCount() > 0 ) {
                while ( cursor.moveToNext() ) {
                    SearchHistory word = new SearchHistory( cursor );
                    words.add( word );
                }
            }
            cursor.close();
        }
        catch ( SQLiteException e ) {
            FCLog.exLog( e );
            if ( cursor != null && !cursor.isClosed() ) {
                cursor.close();
            }
            words = new ArrayList();
        }
        return words;
    }

    public static void deleteWord( SearchHistory word ) {
        // Matches on the text alone, so every stored entry with the same search word is deleted,
        // whatever its type or key.
        String whereClause = "searchword = ?";
        String[] selectionArgs = { word.searchWord };
        getInstance().deleteRows( whereClause, selectionArgs );
    }
}
