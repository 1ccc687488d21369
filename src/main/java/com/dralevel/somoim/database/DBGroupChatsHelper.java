/*
 * Stores group chat messages in the group_chats table and applies optional message encryption.
 * Each insert and update override runs its values through FCGroupChat.encrypt before handing them
 * to the base class, and the crypt column records for each row whether msg is stored plain or
 * encrypted. encryptAll switches stored messages between the two forms in bulk, finding candidates
 * with getCryptGroupChats. Building the singleton also creates a (group_id, time desc) index once,
 * tracked by a flag in shared preferences; static helpers check whether a message exists, count
 * unread tagged messages and delete by group.
 */
package com.dralevel.somoim.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCGroupChat;
import com.dralevel.somoim.helper.FCCryptHelper;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBGroupChatsHelper extends FCSQLiteOpenHelper {

    private static DBGroupChatsHelper sInstance = null;
    private static final String helperName = "DBGroupChatsHelper";
    private static final String fileName = "sqliteGroupChats.db";
    public static final String tableName = "group_chats";

    public static synchronized DBGroupChatsHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DBGroupChatsHelper(FCApp.appContext);
        }
        return sInstance;
    }

    private DBGroupChatsHelper(Context context) {
        super(context, fileName, null, 1, helperName, tableName);

        // Runs while the singleton is first built, so the index exists before any caller gets the
        // helper.
        createIndex();
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        try {
            // msg_id is the primary key, so a second row with the same message id conflicts with
            // the first; crypt starts at 0, the plain-text marker.
            db.execSQL(
"CREATE TABLE " + tableName + "( " +
        "msg_id TEXT NOT NULL PRIMARY KEY, " +
        "group_id TEXT NOT NULL, " +
        "msg_type TEXT NOT NULL, " +
        "sender_id TEXT, " +
        "msg TEXT, " +
        "type INTEGER, " +
        "time INTEGER DEFAULT 0, " +
        "offset INTEGER DEFAULT 0, " +
        "original_time INTEGER DEFAULT 0, " +
        "is_sent TEXT DEFAULT 'N', " +
        "is_read TEXT DEFAULT 'N', " +
        "recv_ack INTEGER DEFAULT 0, " +
        "give_ack TEXT DEFAULT 'N', " +
        "sender_name TEXT, " +
        "has_tag TEXT DEFAULT 'N', " +
        "emoticon_id TEXT DEFAULT 'N', " +
        "is_whisper TEXT DEFAULT 'N', " +
        "crypt INTEGER DEFAULT 0);"
                        );
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public void updateTable(SQLiteDatabase db) {
        // Adds only the columns getSchema does not report, each with a default, and rolls all of
        // them back if any ALTER throws an SQLException.
        ArrayList<String> columnNameList = getSchema(db);
        if (columnNameList == null) {
            return;
        }

        try {
            db.beginTransaction();

            if (columnNameList.contains("has_tag") == false) {
                db.execSQL(
                        "ALTER TABLE " + tableName + " ADD COLUMN has_tag TEXT DEFAULT 'N';");
            }

            if (columnNameList.contains("is_whisper") == false) {
                db.execSQL(
                        "ALTER TABLE " + tableName + " ADD COLUMN is_whisper TEXT DEFAULT 'N';");
            }

            if (columnNameList.contains("emoticon_id") == false) {
                db.execSQL(
                        "ALTER TABLE " + tableName + " ADD COLUMN emoticon_id TEXT DEFAULT 'N';");
            }

            // encrypt
            if (columnNameList.contains("crypt") == false) {
                // Rows that existed before this column get crypt 0, so their messages are treated
                // as plain text.
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN crypt INTEGER DEFAULT 0;");
            }

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            FCLog.exLog(e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    /**
     * Once the setTimeOffsetIndex flag is true this returns without touching the database, so the
     * index is built at most once per flag.
     */
    public void createIndex() {
        // time 내림차순 오프셋(index)
        try {
            SharedPreferences sharedPref = FCLocalDataHelper.getSharedPreferences();
            if(sharedPref.getBoolean("setTimeOffsetIndex", false)) {
                return;
            }
            SQLiteDatabase db = getWritableDatabase();
            // Dropping first lets a retry succeed when an earlier run created the index but failed
            // before the flag was saved.
            db.execSQL("DROP INDEX IF EXISTS time_offset_index");
            db.execSQL("CREATE INDEX time_offset_index ON group_chats(group_id, time desc);");
            SharedPreferences.Editor editor = sharedPref.edit();
            // The flag is saved only after both statements succeed, so an exception leaves it
            // false and the next construction tries again; commit writes the preference
            // synchronously.
            editor.putBoolean("setTimeOffsetIndex", true);
            editor.commit();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Builds one FCGroupChat per result row; on an SQLiteException it closes the cursor if still
     * open and returns null or an empty list depending on isReturnNull.
     */
    public ArrayList<FCGroupChat> selectAll(String sql, String[] selectionArgs, boolean isReturnNull) {

        ArrayList<FCGroupChat> list = new ArrayList<FCGroupChat>();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(sql, selectionArgs);
            if(cursor.getCount() > 0) {
                while(cursor.moveToNext()) {
                    list.add(new FCGroupChat(cursor));
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if(cursor != null) {    // error 발생 - cursor가 close되지 않고 남는현상 방어
                if (cursor.isClosed() == false) {
                    cursor.close();
                }
            }

            if (isReturnNull) {
                return null;
            } else {
                list.clear();
                return list;
            }
        }
        return list;
    }

    ///
    /// insertRow, insertOrReplace, insertOrIgnore, updateRow 실행 전 모두 암호화
    ///

    @Override
    public boolean insertRow(ContentValues values) {
        FCGroupChat.encrypt(values);
        return super.insertRow(values);
    }
    @Override
    public boolean insertOrReplace(ContentValues values) {
        FCGroupChat.encrypt(values);
        return super.insertOrReplace(values);
    }
    @Override
    public boolean insertOrReplace(ArrayList<ContentValues> listContentValues) {
        // The whole list goes through FCGroupChat.encrypt before the base class inserts any of it.
        FCGroupChat.encrypt(listContentValues);
        return super.insertOrReplace(listContentValues);
    }
    @Override
    public boolean insertOrIgnore(ContentValues values) {
        FCGroupChat.encrypt(values);
        return super.insertOrIgnore(values);
    }
    @Override
    public boolean updateRow(ContentValues values, String whereClause, String[] whereArgs) {
        FCGroupChat.encrypt(values);
        return super.updateRow(values, whereClause, whereArgs);
    }

    ///
    /// 암호화 active/inactive
    ///
    public void encryptAll(boolean isEncrypt) {
        // crypt column: 0 = plain, 1 = encrypted
        int fromCrypt = 0;
        // Example: encryptAll(true) reads rows with crypt 0 and writes them back with crypt 1;
        // encryptAll(false) reads crypt 1 rows and writes them back with crypt 0.
        int toCrypt = 1;
        if (isEncrypt == false) {
            fromCrypt = 1;
            toCrypt = 0;
        }

        SQLiteDatabase db = null;
        try {
            ArrayList<FCGroupChat> list = getCryptGroupChats(fromCrypt);
            // Nothing to convert, so it returns before a write transaction is opened.
            if (list.size() == 0) {
                return;
            }

            // 전처리
            FCCryptHelper cryptHelper = FCCryptHelper.getInstance();
            // Every message is converted in memory before any write, so an exception thrown by the
            // crypt helper ends the method before a single row is changed.
            for (FCGroupChat groupChat : list) {
                String msg;
                if (isEncrypt) {
                    msg = cryptHelper.encrypt(groupChat.msg);
                } else {
                    msg = cryptHelper.decrypt(groupChat.msg);
                }
                // decrypt gives "" when it fails, so "" from a non-empty message counts as failed.
                if (msg == null || (msg.length() == 0 && groupChat.msg != null && groupChat.msg.length() > 0)) {
                    FCLog.e("msg null error : " + groupChat.msg);
                    // A message that cannot be converted is left as null and skipped below, so its
                    // row keeps its stored text and crypt value.
                    msg = null;
                }
                groupChat.msg = msg;
            }

            // 변경 로직 수행
            ContentValues values = new ContentValues();
            db = getWritableDatabase();
            db.beginTransaction();
            for (FCGroupChat tempElement : list) {
                String msgId = tempElement.msgId;
                String msg = tempElement.msg;
                if (msg == null) {
                    continue;
                }
                // One ContentValues object serves every row, so it is cleared first to drop the
                // previous row's values.
                values.clear();
                values.put("msg", msg);
                values.put("crypt", toCrypt);
                // Calls db.update directly instead of this class's updateRow, so
                // FCGroupChat.encrypt is not run again on the text just converted.
                db.update(tableName, values, "msg_id = ?", new String[] {msgId});
            }
            // Reached only if every update ran without throwing; otherwise endTransaction rolls
            // back all rows changed in this call.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            FCLog.exLog(e);
        } finally {
            if (db != null){
                db.endTransaction();
            }
        }
    }

    /**
     * Reads only msg_id and msg for rows whose crypt equals the given value; the other fields of
     * each FCGroupChat keep what its no-argument constructor set. On an error it logs and returns
     * the rows gathered so far.
     */
    public ArrayList<FCGroupChat> getCryptGroupChats(int crypt) {
        ArrayList<FCGroupChat> list = new ArrayList<FCGroupChat>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String cryptString = Integer.toString(crypt);
            // The number is bound as text, but because crypt has INTEGER affinity SQLite converts
            // '1' to 1 before comparing, so rows still match.
            cursor = db.rawQuery("SELECT msg_id, msg FROM group_chats WHERE crypt = ?", new String[]{cryptString});
            if(cursor.getCount() > 0) {
                int column;
                while(cursor.moveToNext()) {
                    FCGroupChat model = new FCGroupChat();
                    column = cursor.getColumnIndex("msg_id");
                    // getColumnIndex returns -1 for a column the cursor lacks, so this guard
                    // leaves the field unset instead of throwing.
                    if (column >= 0) {
                        model.msgId = cursor.getString(column);
                    }
                    column = cursor.getColumnIndex("msg");
                    if (column >= 0) {
                        model.msg = cursor.getString(column);
                    }
                    list.add(model);
                }
            }
            cursor.close();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return list;
    }

    // static methods

    public static boolean isExistGroupChat(String msgId) {
        boolean isExist = false;
        String[] selectionArgs = new String[] {msgId};
        String sql = "SELECT COUNT(*) AS count FROM group_chats WHERE msg_id = ?";
        // True when getCount reports at least one row with this msg_id.
        if (DBGroupChatsHelper.getInstance().getCount(sql, selectionArgs) > 0) {
            isExist = true;
        }
        return isExist;
    }

    public static int getUnReadTagMessageCount() {
        DBGroupChatsHelper helper = DBGroupChatsHelper.getInstance();
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT COUNT(*)");
        sql.append(" AS count");
        sql.append(" FROM ");
        sql.append(tableName);
        sql.append(" WHERE");
        // The parentheses matter: AND binds tighter than OR, so without them is_read = 'N' would
        // apply only to whisper rows and every tagged message would be counted, read or not.
        sql.append(" (has_tag = 'Y' OR is_whisper = 'Y')");
        sql.append(" AND is_read = 'N'");
        return helper.getCount(sql.toString(), null);
    }

    public static boolean deleteAllByGroupId(String groupId) {
        String whereClause = "group_id = ?";
        String[] whereArgs = {groupId};
        // Deletes every message of the group through the base class deleteRow; no values are
        // written, so this path has no encryption step.
        return getInstance().deleteRow(whereClause, whereArgs);
    }
}
