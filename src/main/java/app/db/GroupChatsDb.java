/*
 * Keeps group chat messages in a local SQLite table through one shared GroupChatsDb obtained from
 * getInstance. Its constructor also builds a (group_id, time desc) index once, as recorded in a
 * shared preference. createTable lays out the full current schema for a new database, while
 * onTableReady brings an older table up to that schema by adding any missing columns. Reads go
 * through queryMessages, which turns each row into a ChatMessage, and the static helpers
 * findMessage, existsMessage and deleteMessages run their lookups and deletes on that shared
 * instance.
 */
package app.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.model.ChatMessage;
import app.model.Event;
import app.text.Utils;
import app.util.SomoimUtil;
import com.dralevel.somoim.helper.FCLog;

public final class GroupChatsDb extends DbTableHelper {
    /**
     * Lazily filled by getInstance; every static helper below goes through that method rather than
     * reading this field.
     */
    public static GroupChatsDb instance;

    public GroupChatsDb( Context context ) {
        super( context, "sqliteGroupChats.db", "DBGroupChatsHelper", "group_chats" );

        // The time/offset index is created only once, tracked by a preference flag.
        try {
            SharedPreferences pref = SomoimUtil.getPrefs();
            boolean setIndex = pref.getBoolean( "setTimeOffsetIndex", false );
            if ( setIndex ) return;

            // Both statements run before the flag is written, so if either throws, the catch only
            // logs it, the flag stays false and the next construction tries again. Dropping first
            // lets a retry recreate the index even if an earlier run created it but failed before
            // the flag was saved.
            SQLiteDatabase db = getWritableDatabase();
            String q = "DROP INDEX IF EXISTS time_offset_index";
            db.execSQL( q );

            // The index keeps each group's rows ordered by newest time first; findMessage filters
            // on group_id and time, which are the index's leading columns.
            q = "CREATE INDEX time_offset_index ON group_chats(group_id, time desc);";
            db.execSQL( q );

            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean( "setTimeOffsetIndex", true );
            // commit writes synchronously, so the flag is stored before the constructor returns.
            editor.commit();
        }
        catch ( Exception e ) {
            FCLog.exLog( e );
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one helper, using the
     * application-wide context from AppContext.
     */
    public static synchronized GroupChatsDb getInstance() {
        if ( instance == null ) {
            instance = new GroupChatsDb( AppContext.context );
        }
        return instance;
    }

    @Override
    public final void createTable( SQLiteDatabase db ) {
        try {
            // Lists every column that onTableReady may add, with the same defaults, so a fresh
            // table and an upgraded one end up with the same columns. msg_id is the primary key,
            // so no two rows can share a message id.
            StringBuilder createTable = new StringBuilder();
            createTable.append( "CREATE TABLE " ).append( "group_chats" ).append( "( " );
            createTable.append( "msg_id" ).append( " TEXT NOT NULL PRIMARY KEY" ).append( ", " );
            createTable.append( "group_id" ).append( " TEXT NOT NULL" ).append( ", " );
            createTable.append( "msg_type" ).append( " TEXT NOT NULL" ).append( ", " );
            createTable.append( "sender_id" ).append( " TEXT" ).append( ", " );
            createTable.append( "msg" ).append( " TEXT" ).append( ", " );
            createTable.append( "type" ).append( " INTEGER" ).append( ", " );
            createTable.append( "time" ).append( " INTEGER DEFAULT 0" ).append( ", " );
            createTable.append( "offset" ).append( " INTEGER DEFAULT 0" ).append( ", " );
            createTable.append( "original_time" ).append( " INTEGER DEFAULT 0" ).append( ", " );
            createTable.append( "is_sent" ).append( " TEXT DEFAULT 'N'" ).append( ", " );
            createTable.append( "is_read" ).append( " TEXT DEFAULT 'N'" ).append( ", " );
            createTable.append( "recv_ack" ).append( " INTEGER DEFAULT 0" ).append( ", " );
            createTable.append( "give_ack" ).append( " TEXT DEFAULT 'N'" ).append( ", " );
            createTable.append( "sender_name" ).append( " TEXT" ).append( ", " );
            createTable.append( "has_tag" ).append( " TEXT DEFAULT 'N'" ).append( ", " );
            createTable.append( "emoticon_id" ).append( " TEXT DEFAULT 'N'" ).append( ", " );
            createTable.append( "is_whisper" ).append( " TEXT DEFAULT 'N'" ).append( ", " );
            createTable.append( "img_count" ).append( " INTEGER DEFAULT 0" ).append( ", " );
            createTable.append( "event_info" ).append( " TEXT DEFAULT ''" ).append( ", " );
            createTable.append( "article_info" ).append( " TEXT DEFAULT ''" ).append( ", " );
            createTable.append( "photo_info" ).append( " TEXT DEFAULT ''" ).append( ", " );
            createTable.append( "reply_info" ).append( " TEXT DEFAULT ''" ).append( ", " );
            createTable.append( "crypt" ).append( " INTEGER DEFAULT 0" );
            createTable.append( ");" );
            db.execSQL( createTable.toString() );
        }
        catch ( Exception e ) {
            // A failure is only logged and not rethrown, so the caller carries on without any
            // signal that the table was not created.
            FCLog.exLog( e );
        }
    }

    @Override
    public final void onTableReady( SQLiteDatabase db ) {
        // A null list means the columns could not be read, and the whole upgrade is skipped.
        ArrayList columnNames = getColumnNames( db );
        if ( columnNames == null ) return;

        try {
            // All column additions share one transaction. If any ALTER throws,
            // setTransactionSuccessful is never reached and endTransaction rolls back every
            // addition made in this call, leaving the table unchanged for the next attempt.
            db.beginTransaction();
            // Each column is added only when it is missing, so running this on a table that is
            // already current changes nothing. The defaults match createTable, so existing rows
            // read the same as new ones.
            if ( !columnNames.contains( "has_tag" ) ) {
                String query = "ALTER TABLE group_chats ADD COLUMN has_tag TEXT DEFAULT 'N';";
                db.execSQL( query );
            }
            if ( !columnNames.contains( "is_whisper" ) ) {
                String query = "ALTER TABLE group_chats ADD COLUMN is_whisper TEXT DEFAULT 'N';";
                db.execSQL( query );
            }
            if ( !columnNames.contains( "emoticon_id" ) ) {
                String query = "ALTER TABLE group_chats ADD COLUMN emoticon_id TEXT DEFAULT 'N';";
                db.execSQL( query );
            }
            if ( !columnNames.contains( "crypt" ) ) {
                String query = "ALTER TABLE group_chats ADD COLUMN crypt INTEGER DEFAULT 0;";
                db.execSQL( query );
            }
            if ( !columnNames.contains( "img_count" ) ) {
                String query = "ALTER TABLE group_chats ADD COLUMN img_count INTEGER DEFAULT 0;";
                db.execSQL( query );
            }
            if ( !columnNames.contains( "event_info" ) ) {
                String query = "ALTER TABLE group_chats ADD COLUMN event_info TEXT DEFAULT '';";
                db.execSQL( query );
            }
            if ( !columnNames.contains( "article_info" ) ) {
                String query = "ALTER TABLE group_chats ADD COLUMN article_info TEXT DEFAULT '';";
                db.execSQL( query );
            }
            if ( !columnNames.contains( "photo_info" ) ) {
                String query = "ALTER TABLE group_chats ADD COLUMN photo_info TEXT DEFAULT '';";
                db.execSQL( query );
            }
            if ( !columnNames.contains( "reply_info" ) ) {
                String query = "ALTER TABLE group_chats ADD COLUMN reply_info TEXT DEFAULT '';";
                db.execSQL( query );
            }
            db.setTransactionSuccessful();
        }
        catch ( SQLException e ) {
            FCLog.exLog( e );
        }
        finally {
            if ( db != null ) {
                db.endTransaction();
            }
        }
    }

    /**
     * Runs any SQL with bound arguments and builds one ChatMessage per row, in cursor order. On
     * SQLiteException the cursor is closed and the result depends on isTransaction: true returns
     * null so a caller can tell a failure from no rows, and false returns an empty list. Example:
     * a query that matches three rows returns three messages, while the same query failing with
     * isTransaction true returns null.
     */
    public final ArrayList queryMessages( String query, String[] selectionArgs, boolean isTransaction ) {
        Cursor cursor = null;
        ArrayList msgs = new ArrayList();
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery( query, selectionArgs );
            if ( cursor.getCount() > 0 ) {
                while ( cursor.moveToNext() ) {
                    ChatMessage msgInfo = new ChatMessage( cursor );
                    msgs.add( msgInfo );
                }
            }
            cursor.close();
        }
        catch ( SQLiteException e ) {
            FCLog.exLog( e );
            if ( cursor != null && !cursor.isClosed() ) {
                cursor.close();
            }
            msgs = isTransaction ? null : new ArrayList();
        }
        return msgs;
    }

    /**
     * Matches by group, by sender, and by the exact time and offset pair; the two numbers are
     * turned into strings because rawQuery binds only String arguments. When several rows match,
     * the first one returned is used. No match and a query error both give null, because
     * queryMessages is called with isTransaction true.
     */
    public static ChatMessage findMessage( String groupId, int time, int offset, String senderId ) {
        String query = "SELECT * FROM group_chats WHERE group_id = ? AND sender_id = ? AND (time = ? AND offset = ?)";
        String[] selectionArgs = { groupId, senderId, Utils.concatIntString( time, "" ), Utils.concatIntString( offset, "" ) };
        ArrayList msgs = getInstance().queryMessages( query, selectionArgs, true );
        return msgs != null && !msgs.isEmpty() ? (ChatMessage)msgs.get( 0 ) : null;
    }

    public static boolean existsMessage( String msgId ) {
        String query = "SELECT COUNT(*) AS count FROM group_chats WHERE msg_id = ?";
        String[] selectionArgs = { msgId };
        int count = getInstance().queryInt( query, selectionArgs );
        // Any count above zero means the id is stored; msg_id is the primary key, so the count
        // here is 0 or 1.
        return count > 0;
    }

    public static void deleteMessages( String groupId, int time, int offset ) {
        // Returns without deleting anything when groupId is null.
        if ( groupId == null ) return;

        String whereClause = "group_id = ?";
        // The bound value is not groupId itself but the key Event.concatKey builds from groupId,
        // time and offset, so only rows whose group_id equals that key are deleted.
        String[] selectionArgs = { Event.concatKey( groupId, time, offset ) };
        getInstance().deleteRows( whereClause, selectionArgs );
    }
}
