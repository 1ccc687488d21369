/*
 * Stores private chat messages behind a singleton over the private_chats table. Construction also
 * runs a one-time index setup gated by a SharedPreferences flag. buildChatId derives an
 * order-independent conversation key from two user ids, and queryChats maps rows of
 * caller-supplied SQL to ChatMessage objects.
 */
package app.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.Collections;

import app.core.AppContext;
import app.base.DbTableHelper;
import app.model.ChatMessage;
import com.dralevel.somoim.helper.FCLog;
import app.util.SomoimUtil;

public final class PrivateChatDatabase
        extends DbTableHelper {
    public static PrivateChatDatabase instance;

    public PrivateChatDatabase(Context context) {
        super(context, "sqlitePrivateChats.db", "DBPrivateChatsHelper", "private_chats");
        try {
            SharedPreferences prefs = SomoimUtil.getPrefs();
            boolean alreadyCalled = prefs.getBoolean("setTimeOffsetIndexForPrivateChat", false);
            // The flag makes the index work run once. It is written only after both statements
            // succeed, so any failure leaves it false and the setup is retried on the next
            // construction.
            if (alreadyCalled) {
                return;
            }
            SQLiteDatabase db = getWritableDatabase();
            // Dropping first ensures that any existing index with this name is replaced by the
            // (group_id, time desc) definition. That definition suits lookups filtered by group_id
            // and ordered by newest time.
            db.execSQL("DROP INDEX IF EXISTS time_offset_index");
            db.execSQL("CREATE INDEX time_offset_index ON private_chats(group_id, time desc);");
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("setTimeOffsetIndexForPrivateChat", true);
            // commit writes synchronously, so the flag is stored before the constructor returns.
            edit.commit();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static synchronized PrivateChatDatabase getInstance() {
        if (instance == null) {
            instance = new PrivateChatDatabase(AppContext.context);
        }
        return instance;
    }

    /**
     * Sorting makes the key independent of argument order: buildChatId("u9", "u2") and
     * buildChatId("u2", "u9") both give "u2:u9". A null id throws NullPointerException from the
     * sort.
     */
    public static String buildChatId(String uid1, String uid2) {
        ArrayList<String> uidList = new ArrayList<String>();
        uidList.add(uid1);
        uidList.add(uid2);
        Collections.sort(uidList);

        String chatId = "";
        for (String uid : uidList) {
            if (chatId.length() > 0) {
                chatId += ":";
            }
            chatId += uid;
        }

        return chatId;
    }

    /**
     * Returns an empty list when no rows match. On SQLiteException it closes the cursor and
     * returns null if allStatus is true, otherwise an empty list.
     */
    public final ArrayList<ChatMessage> queryChats(String query, String[] arguments, boolean allStatus) {
        ArrayList chatList = new ArrayList<ChatMessage>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(query, arguments);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ChatMessage chatMessage = new ChatMessage(cursor);
                    chatList.add(chatMessage);
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return allStatus ? null : new ArrayList<ChatMessage>();
        }
        return chatList;
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {

            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE private_chats(");
            sb.append(" msg_id TEXT NOT NULL PRIMARY KEY,");
            sb.append(" group_id TEXT NOT NULL,");
            sb.append(" msg_type TEXT NOT NULL,");
            sb.append(" sender_id TEXT,");
            sb.append(" msg TEXT,");
            sb.append(" type INTEGER,");
            sb.append(" time INTEGER DEFAULT 0,");
            sb.append(" offset INTEGER DEFAULT 0,");
            sb.append(" original_time INTEGER DEFAULT 0,");
            sb.append(" is_sent TEXT DEFAULT 'N',");
            sb.append(" is_read TEXT DEFAULT 'N',");
            sb.append(" recv_ack INTEGER DEFAULT 0,");
            sb.append(" give_ack TEXT DEFAULT 'N',");
            sb.append(" sender_name TEXT,");
            sb.append(" has_tag TEXT DEFAULT 'N',");
            // emoticon_id defaults to 'N' rather than NULL, so a message inserted without an
            // emoticon stores that value.
            sb.append(" emoticon_id TEXT DEFAULT 'N',");
            sb.append(" is_whisper TEXT DEFAULT 'N',");
            sb.append(" img_count INTEGER DEFAULT 0,");
            sb.append(" crypt INTEGER DEFAULT 0");
            sb.append(");");

            String query = sb.toString();
            sb.setLength(0);

            db.execSQL(query);

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}
