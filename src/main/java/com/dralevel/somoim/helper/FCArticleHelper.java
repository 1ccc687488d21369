/*
 * Static helpers for articles: pick the newest one from a list, delete an article's numbered
 * images remotely and then locally, and format an article time with or without the year.
 */
package com.dralevel.somoim.helper;

import com.dralevel.somoim.data.FCArticle;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class FCArticleHelper {

    public static FCArticle getLatestArticle(ArrayList<FCArticle> list)
    {
        // A null list returns null, and an empty list also returns null because the loop never
        // runs.
        if (list == null) return null;

        try {
            FCArticle result = null;
            // Because this starts at 0, only articles with a positive originalTime can be chosen;
            // on ties the first one found wins.
            int max_t = 0;
            for (FCArticle article : list) {
                if (article.originalTime > max_t) {
                    max_t = article.originalTime;
                    result = article;
                }
            }
            return result;
        }
        catch(Exception e) {
            // A null element throws inside the loop; the exception is logged and null is returned.
            FCLog.exLog(e);
        }
        return null;
    }

    public static void deleteImgs(String articlesID, int imgsCount, JSONObject JSONObject) {

        // A zero or negative count deletes nothing.
        if(imgsCount <= 0) return;
        try {

            FCS3Connect s = new FCS3Connect();

            // 3: 게시글 이미지 버킷
            for (int i = 0; i <= imgsCount; i++) {
                // Each object key is the article ID with the index appended, e.g. "a12" + 3 gives
                // "a123".
                String s_db = articlesID + i;
                boolean b_res = s.deleteObject(3, s_db, JSONObject);
                // The local copy is deleted only when the remote delete reports success.
                if (b_res) {
                    FCLog.tLog("i = " + s_db);
                    FCImageHelper.deleteImage(3, s_db);
                }
            }
        }
        catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    public static String getTimeString(int originalTime){

        long millis = FCDateHelper.getMilisecondsFromTime(originalTime);
        Date date = new Date(millis);

        String dateStr;
        // Dates in the current year use the shorter format, and dates in other years use the full
        // format.
        if (FCDateHelper.isThisYear(millis)) {
            dateStr = FCDateHelper.getTimeFormat().format(date);
        } else {
            dateStr = FCDateHelper.getFullTimeFormat().format(date);
        }
        return dateStr;
    }
}
