/*
 * Keeps a local SQLite table of ad records and gives out one ad per call for a given position.
 * getAdsForPosition selects approved ads whose impression window contains the current time, with
 * the least recently shown ad first. popAdForPosition takes that first ad and stamps its
 * latest_impression_time with the current time, so repeated calls rotate through the eligible ads.
 * insertAds writes incoming records in one transaction and replaces rows that have the same key.
 * Every call goes through one lazily created shared instance backed by its own database file.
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
import app.model.AdRecord;
import app.text.Utils;
import app.util.SomoimUtil;
import com.dralevel.somoim.helper.FCLog;

public final class AdInventoryHelper extends DbTableHelper {
    public static AdInventoryHelper instance;

    public AdInventoryHelper(final Context context, final String s, final String s2, final String s3) {
        super(context, s, s2, s3);
    }

    /**
     * rawQuery binds only strings, so the position and the current time are turned into text. The
     * window is half open, start <= now < end: with start 100 and end 200, the ad is returned at
     * now 100 and at now 199 but not at now 200. Ordering by latest_impression_time ascending puts
     * ads that were never shown, which hold the default 0, ahead of any ad that was shown.
     */
    public static ArrayList getAdsForPosition(final int n) {
        final int nowTimeInt = SomoimUtil.nowTimeInt();
        final AdInventoryHelper instance = getInstance();
        final String concatIntString = Utils.concatIntString(n, "");
        final String concatIntString2 = Utils.concatIntString(nowTimeInt, "");
        final String concatIntString3 = Utils.concatIntString(nowTimeInt, "");
        return instance.queryAds("SELECT * FROM ad_inventory WHERE is_approval = 'Y' AND ad_position = ? AND impression_start_time <= ? AND impression_end_time > ? ORDER BY latest_impression_time", new String[]{concatIntString, concatIntString2, concatIntString3}, false);
    }

    public static synchronized AdInventoryHelper getInstance() {
        if (AdInventoryHelper.instance == null) {
            AdInventoryHelper.instance = new AdInventoryHelper(AppContext.context, "sqliteAdInventory.db", "DBAdInventoryHelper", "ad_inventory");
        }
        return AdInventoryHelper.instance;
    }

    /**
     * Synchronized on the class, so two concurrent pops cannot both read the same head ad before
     * either of them updates its time. Any exception is logged and turns into null, the same
     * result as when no ad is eligible.
     */
    public static synchronized AdRecord popAdForPosition(final int n) {
        try {
            final ArrayList adsForPosition = getAdsForPosition(n);
            if (adsForPosition.isEmpty()) {
                return null;
            }
            final AdRecord adRecord2 = (AdRecord) adsForPosition.get(0);
            final ContentValues contentValues = new ContentValues();
            contentValues.put("latest_impression_time", SomoimUtil.nowTimeInt());
            // The update matches on ad_id alone, so every row of this ad, across all of its
            // positions, gets the new impression time.
            getInstance().updateRows(contentValues, "ad_id = ?", new String[]{adRecord2.adId});
            return adRecord2;
        } catch (Exception ex) {
            FCLog.exLog(ex);
            return null;
        }
    }

    /**
     * Returns a new empty list when the query fails with SQLiteException. The finally block closes
     * the cursor on that path, where the close inside the try was never reached.
     */
    public final ArrayList queryAds(final String s, final String[] array, final boolean b) {
        final ArrayList list = new ArrayList();
        Cursor cursor = null;
        try {
            try {
                cursor = this.getReadableDatabase().rawQuery(s, array);
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        list.add(new AdRecord(cursor));
                    }
                }
                cursor.close();
                return list;
            } catch (SQLiteException ex) {
                FCLog.exLog(ex);
                return new ArrayList();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Each record that fails to convert or insert is logged and skipped, and the rest still commit
     * together. Conflict mode 5 is CONFLICT_REPLACE, so a record whose (ad_id, ad_position)
     * already exists overwrites the old row.
     */
    public static void insertAds(final ArrayList list) {
        try {
            final SQLiteDatabase writableDatabase = getInstance().getWritableDatabase();
            writableDatabase.beginTransaction();
            for (final Object item : list) {
                final AdRecord adRecord = (AdRecord) item;
                final ContentValues contentValues = new ContentValues();
                contentValues.clear();
                try {
                    adRecord.writeToValues(contentValues);
                    writableDatabase.insertWithOnConflict("ad_inventory", null, contentValues, 5);
                } catch (Exception ex) {
                    FCLog.eLog("db exception = " + ex.getMessage());
                }
            }
            if (writableDatabase.inTransaction()) {
                writableDatabase.setTransactionSuccessful();
            }
            writableDatabase.endTransaction();
        } catch (Exception ex2) {
            FCLog.exLog(ex2);
        }
    }

    @Override
    public final void createTable(final SQLiteDatabase sqLiteDatabase) {
        try {
            // The key is (ad_id, ad_position), so one ad can hold one row for each position.
            // is_approval defaults to 'Y', so rows stored without that value count as approved.
            sqLiteDatabase.execSQL("CREATE TABLE ad_inventory( ad_id TEXT NOT NULL, ad_position INTEGER DEFAULT 0, write_time INTEGER DEFAULT 0, impression_start_time INTEGER DEFAULT 0, impression_end_time INTEGER DEFAULT 0, link_url TEXT, banner_img TEXT, banner_ratio TEXT, icon_img TEXT, title TEXT, content TEXT, advertiser TEXT, is_approval TEXT DEFAULT 'Y', latest_impression_time INTEGER DEFAULT 0, PRIMARY KEY (ad_id, ad_position));");
        } catch (Exception ex) {
            FCLog.exLog(ex);
        }
    }
}
