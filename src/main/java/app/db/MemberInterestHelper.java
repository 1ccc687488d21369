/*
 * Stores each member's interest entries in a separate database file, keyed by pk_id. Readers look
 * entries up by member id, or by member id together with a first-level interest id. Both lookups
 * go through queryInterests, which maps each row to an InterestItem. replaceInterests writes a
 * whole batch in one transaction, and each entry replaces any row with the same pk_id.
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
import app.model.InterestItem;
import com.dralevel.somoim.helper.FCLog;

public final class MemberInterestHelper extends DbTableHelper {
    public static MemberInterestHelper instance;

    public MemberInterestHelper(final Context context, final String s, final String s2, final String s3) {
        super(context, s, s2, s3);
    }

    public static synchronized MemberInterestHelper getInstance() {
        if (MemberInterestHelper.instance == null) {
            MemberInterestHelper.instance = new MemberInterestHelper(AppContext.context, "sqliteMemberInterests.db", "DBMemberInterestHelper", "member_interest");
        }
        return MemberInterestHelper.instance;
    }

    /**
     * Returns every interest row stored for the member, or an empty list if there are none or the
     * query fails.
     */
    public static ArrayList getInterestsByMember(final String s) {
        return getInstance().queryInterests("SELECT * FROM member_interest WHERE member_id = ?", new String[]{s}, false);
    }

    /**
     * Narrows the lookup to a single first-level interest id. For example, member "m1" with
     * interest "i3" returns only the rows whose member_id is "m1" and whose interest1_id is "i3".
     */
    public static ArrayList getInterestsByMemberPair(final String s, final String s2) {
        return getInstance().queryInterests("SELECT * FROM member_interest WHERE member_id = ? AND interest1_id = ?", new String[]{s, s2}, false);
    }

    /**
     * Returns a new empty list on SQLiteException, and closes the cursor first if it is still
     * open.
     */
    public final ArrayList queryInterests(final String s, final String[] array, final boolean b) {
        final ArrayList list = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = this.getReadableDatabase().rawQuery(s, array);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(new InterestItem(cursor));
                }
            }
            cursor.close();
            return list;
        } catch (SQLiteException ex) {
            FCLog.exLog(ex);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return new ArrayList();
        }
    }

    /**
     * A single ContentValues is reused for every item. It is cleared at the start of each pass so
     * that values from one item never carry over into the next.
     */
    public static void replaceInterests(final ArrayList list) {
        final SQLiteDatabase writableDatabase = getInstance().getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
        final ContentValues contentValues = new ContentValues();
        for (final Object item : list) {
            final InterestItem interestItem = (InterestItem) item;
            contentValues.clear();
            final String pkId = interestItem.pkId;
            // Null string fields are left out. Under REPLACE the old row is deleted before the
            // insert, so a column left out takes its default or NULL and does not keep the
            // previous value.
            if (pkId != null) {
                contentValues.put("pk_id", pkId);
            }
            final String memberId = interestItem.memberId;
            if (memberId != null) {
                contentValues.put("member_id", memberId);
            }
            final String interest1Id = interestItem.interest1Id;
            if (interest1Id != null) {
                contentValues.put("interest1_id", interest1Id);
            }
            final String interest2Id = interestItem.interest2Id;
            if (interest2Id != null) {
                contentValues.put("interest2_id", interest2Id);
            }
            // Numeric fields are always written, so a 0 in the item overwrites the stored value.
            contentValues.put("type", interestItem.type);
            final String interest2Name = interestItem.interest2Name;
            if (interest2Name != null) {
                contentValues.put("interest2_name", interest2Name);
            }
            contentValues.put("total_select_count", interestItem.totalSelectCount);
            contentValues.put("age_line", interestItem.ageLine);
            final String local1Id = interestItem.local1Id;
            if (local1Id != null) {
                contentValues.put("local1_id", local1Id);
            }
            final String local2Id = interestItem.local2Id;
            if (local2Id != null) {
                contentValues.put("local2_id", local2Id);
            }
            contentValues.put("recent_refresh_time", interestItem.recentRefreshTime);
            // Mode 5 is CONFLICT_REPLACE. An item without member_id or interest1_id breaks a NOT
            // NULL column with no default, and it is not stored. insertWithOnConflict reports that
            // failure by returning -1, so the rest of the batch goes on.
            writableDatabase.insertWithOnConflict("member_interest", null, contentValues, 5);
        }
        if (writableDatabase.inTransaction()) {
            writableDatabase.setTransactionSuccessful();
        }
        } finally {
            // Runs in finally, so an exception that escapes the loop, such as a failed cast, ends
            // the transaction without marking it successful and rolls back the whole batch. The
            // exception still reaches the caller.
            writableDatabase.endTransaction();
        }
    }

    @Override
    public final void createTable(final SQLiteDatabase sqLiteDatabase) {
        try {
            // pk_id alone is the key, so member_id and interest1_id can repeat across rows. Both
            // are NOT NULL with no default.
            sqLiteDatabase.execSQL("CREATE TABLE member_interest( pk_id TEXT NOT NULL PRIMARY KEY, member_id TEXT NOT NULL, interest1_id TEXT NOT NULL, interest2_id TEXT, type INTEGER DEFAULT 0, interest2_name TEXT, total_select_count INTEGER DEFAULT 0, age_line INTEGER DEFAULT 0, local1_id TEXT, local2_id TEXT, recent_refresh_time INTEGER DEFAULT 0);");
        } catch (Exception ex) {
            FCLog.exLog(ex);
        }
    }
}
