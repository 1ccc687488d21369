/*
 * Purges cached image files and their database rows on two schedules, tracked by two timestamps in
 * shared preferences. deleteCachedImages clears rows marked deleted once 17 hours have passed
 * since the last such purge, and all remaining rows after 60 days. Each purge deletes the matching
 * fcid.png files in the CachedImage folder and reloads the in-memory cached list.
 * initRecentDeleteCachedImageTime sets both timestamps to now, which postpones both purges. The
 * debug-only helpers wipe the table and folder, or remove one entry.
 */
package com.dralevel.somoim.helper;

import android.content.SharedPreferences;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.database.DBCachedImagesHelper;

import java.util.ArrayList;

public class FCCachedImagesHelper {

    /**
     * Sets both timestamps to the same time; commit writes them synchronously.
     */
    public static void initRecentDeleteCachedImageTime() {
        try {
            int nowTime = FCDateHelper.getNowTime();
            SharedPreferences.Editor editor = FCLocalDataHelper.getSharedPreferences().edit();
            editor.putInt("recentDeleteCachedImageTime", nowTime);
            editor.putInt("recentDeleteCachedImageTime2", nowTime);
            editor.commit();
        } catch (Exception ex) {
            FCLog.exLog(ex);
        }
    }

    public static void deleteCachedImages() {
        try {
            int nowTime = FCDateHelper.getNowTime();
            SharedPreferences prefs = FCLocalDataHelper.getSharedPreferences();
            // 17시간이 지났으면 삭제표시된 캐시 삭제
            int recentDeleteCachedImageTime = prefs.getInt("recentDeleteCachedImageTime", 0);
            // A stored time later than now resets to 0, so the purge runs now instead of waiting;
            // the threshold is 60*60*17 = 61200.
            if (recentDeleteCachedImageTime > nowTime) recentDeleteCachedImageTime = 0;
            if (nowTime - recentDeleteCachedImageTime > 60 * 60 * 17) {
                FCLog.tLog("delete cache #1");
                ArrayList<String> strings = DBCachedImagesHelper.getInstance().selectStrings("SELECT fcid FROM cached_images WHERE is_deleted = 'Y'", null);

                // Rows are deleted only after the id query returns a list, and files and the
                // timestamp are updated only when deleteRow succeeds, so a failed purge is retried
                // on the next call.
                boolean success = strings != null && DBCachedImagesHelper.getInstance().deleteRow("is_deleted = 'Y'", null);
                if (success) {
                    // cached file delete
                    if (strings != null && strings.size() > 0) {
                        ArrayList<String> fileNames = new ArrayList<String>();
                        for (String str : strings) {
                            // Each cached file is named by its fcid plus ".png".
                            str += ".png";
                            fileNames.add(str);
                        }

                        FCFileHelper.deleteFiles(FCApp.fileDir() + "CachedImage", fileNames);
                    }

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("recentDeleteCachedImageTime", nowTime);
                    editor.commit();

                    // refresh cached list in ram
                    DBCachedImagesHelper.refreshCachedImageList();
                }
            }

            // 60일이 지났으면 나머지 캐시도 삭제
            int recentDeleteCachedImageTime2 = prefs.getInt("recentDeleteCachedImageTime2", 0);
            if (recentDeleteCachedImageTime2 > nowTime) recentDeleteCachedImageTime2 = 0;
            // Threshold 60*60*24*60 = 5184000. This pass removes rows not marked deleted, so
            // together with the first pass it can empty the table.
            if (nowTime - recentDeleteCachedImageTime2 > 60 * 60 * 24 * 60) {
                FCLog.tLog("delete cache #2");
                ArrayList<String> strings = DBCachedImagesHelper.getInstance().selectStrings("SELECT fcid FROM cached_images WHERE is_deleted = 'N'", null);

                boolean success = strings != null && DBCachedImagesHelper.getInstance().deleteRow("is_deleted = 'N'", null);
                if (success) {
                    // cached file delete
                    if (strings != null && strings.size() > 0) {
                        ArrayList<String> fileNames = new ArrayList<String>();
                        for (String str : strings) {
                            str += ".png";
                            fileNames.add(str);
                        }

                        FCFileHelper.deleteFiles(FCApp.fileDir() + "CachedImage", fileNames);
                    }

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("recentDeleteCachedImageTime2", nowTime);
                    editor.commit();

                    // refresh cached list in ram
                    DBCachedImagesHelper.refreshCachedImageList();
                }
            }

        } catch (Exception ex) {
            FCLog.exLog(ex);
        }
    }

    public static void clearForDebug() {
        // Acts only in debug mode; it recreates the table and empties the CachedImage folder.
        if (FCApp.debugMode == true) {
            FCLog.eLog("START");
            DBCachedImagesHelper.getInstance().dropAndCreateTable();
            FCFileHelper.clearFolder(FCApp.fileDir() + "CachedImage");
        }
    }

    public static void deleteForDebug() {
        if (FCApp.debugMode == true) {
            // Removes one cached entry picked by LIMIT 1, deleting its file first and then its
            // row.
            ArrayList<String> strings = DBCachedImagesHelper.getInstance().selectStrings("SELECT fcid FROM cached_images LIMIT 1", null);

            if (strings != null && strings.size() > 0) {
                // cached file delete
                ArrayList<String> fileNames = new ArrayList<String>();
                for (String str : strings) {
                    str += ".png";
                    fileNames.add(str);
                }

                FCFileHelper.deleteFiles(FCApp.fileDir() + "CachedImage", fileNames);

                for (String str : strings) {
                    DBCachedImagesHelper.deleteCachedImageOne(str);
                }
            }
        }
    }
}
