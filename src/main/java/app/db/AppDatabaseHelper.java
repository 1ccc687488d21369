package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import com.dralevel.somoim.helper.FCLog;

public final class AppDatabaseHelper extends SQLiteOpenHelper {
    public static AppDatabaseHelper instance;

    public AppDatabaseHelper(final Context context, final String s, final SQLiteDatabase.CursorFactory cursorFactory, final int n) {
        super(context, s, cursorFactory, n);
    }

    public static ArrayList getColumnNames(final SQLiteDatabase sqLiteDatabase, final String s) {
        final ArrayList list = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("PRAGMA table_info(" + s + ")", (String[])null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Reads the "name" column of each table_info row, and leaves out any null
                    // name.
                    final String string = cursor.getString(cursor.getColumnIndex("name"));
                    if (string != null) {
                        list.add(string);
                    }
                }
            }
            cursor.close();
            return list;
        } catch (SQLiteException ex) {
            FCLog.exLog(ex);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return null;
        }
    }

    @Override
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL("CREATE TABLE members( fcid TEXT NOT NULL PRIMARY KEY, name TEXT, name_initial TEXT, nickname TEXT, nickname_initial TEXT, phone_num TEXT, is_open_chin TEXT DEFAULT 'Y', image TEXT DEFAULT 'N', sex TEXT, noti_id TEXT DEFAULT 'N', dev_id TEXT, os TEXT, fbid TEXT, user_id TEXT, age INTEGER, saying TEXT, keyword TEXT, keyword2 TEXT, key2ex TEXT, ido INTEGER DEFAULT 0, favorited_cnt INTEGER DEFAULT 0, open_chin_time INTEGER DEFAULT 0, protect_time INTEGER DEFAULT 0, delete_time INTEGER DEFAULT 0, reg_time INTEGER DEFAULT 0, nation TEXT, image1_time INTEGER DEFAULT 0, image2_time INTEGER DEFAULT 0, image3_time INTEGER DEFAULT 0, give_meet_intent INTEGER DEFAULT 2, recv_meet_intent INTEGER DEFAULT 2, home1 TEXT, home2 TEXT, home3 TEXT, home4 TEXT, home5 TEXT, interests TEXT DEFAULT '', location TEXT, location2 TEXT, birth INTEGER DEFAULT 0, age_line INTEGER DEFAULT 0);");
            sqLiteDatabase.execSQL("CREATE TABLE chins( fcid TEXT NOT NULL, chin_fcid TEXT NOT NULL, phone_num TEXT, is_open_chin TEXT DEFAULT 'Y', is_chin_and_chinchin TEXT DEFAULT 'N', is_protected TEXT DEFAULT 'N', give_cnt INTEGER DEFAULT 0, recv_cnt INTEGER DEFAULT 0, is_sync_chinchin TEXT DEFAULT 'N', sync_chinchins_profile_time INTEGER DEFAULT 0, sync_chinchins_image_time INTEGER DEFAULT 0, is_get_rcmd INTEGER DEFAULT 0, get_rcmd_time INTEGER DEFAULT 0, clicked INTEGER DEFAULT 0, PRIMARY KEY (fcid, chin_fcid));");
        } catch (Exception ex) {
            FCLog.exLog(ex);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, final int n, final int n2) {
        // Both column lists are read before the transaction starts, so the lookups are not part of
        // it.
        final ArrayList columnNames = getColumnNames(db, "members");
        final ArrayList columnNames2 = getColumnNames(db, "chins");
        try {
            db.beginTransaction();
            columnNames.contains("");
            columnNames2.contains("");
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            FCLog.exLog(ex);
        } finally {
            // endTransaction runs in finally, so the transaction is closed even when a
            // SQLException is caught. It is committed only if setTransactionSuccessful was
            // reached.
            if (db != null) {
                db.endTransaction();
            }
        }
    }
}
