/*
 * Defines the intent action names used for the app's own broadcasts, numeric result codes for data
 * events, and the system SMS-received action. The result codes cover group info, chat, article,
 * photo, comment, notification and NG article and comment changes. sentBroadCast sends an intent
 * through the given activity; it returns without sending when the activity is null and logs any
 * exception.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.content.Intent;

public class FCBroadCast {
    public static final String BC_TOTAL                 = "com.dralevel.somoim.BC_TOTAL";
    public static final String BC_NOTIFICATION          = "com.dralevel.somoim.BC_NOTIFICATION";
    public static final String BC_NEW_FCINFORMS         = "com.dralevel.somoim.BC_NEW_FCINFORMS";
    public static final String BC_PREMIUMMOIM           = "com.dralevel.somoim.BC_PREMIUMMOIM";
    public static final String BC_PURCHASE              = "com.dralevel.somoim.BC_PURCHASE";

    /**
     * For articles, photos, comments, NG articles and NG comments, the tens select the kind and
     * the last digit is 1 for insert, 2 for delete and 3 for sync, e.g. 61, 62 and 63 for
     * articles.
     */
    public static final int BC_RES_GROUPINFO_SYNC       = 51;
    public static final int BC_RES_GROUPINFO_EP         = 52;
    public static final int BC_RES_CHAT_INSERT          = 55;
    public static final int BC_RES_ARTICLE_INSERT       = 61;
    public static final int BC_RES_ARTICLE_DELETE       = 62;
    public static final int BC_RES_ARTICLE_SYNC         = 63;
    public static final int BC_RES_PHOTO_INSERT         = 71;
    public static final int BC_RES_PHOTO_DELETE         = 72;
    public static final int BC_RES_PHOTO_SYNC           = 73;
    public static final int BC_RES_COMMENT_INSERT       = 91;
    public static final int BC_RES_COMMENT_DELETE       = 92;
    public static final int BC_RES_COMMENT_SYNC         = 93;
    public static final int BC_RES_NOTIFICATION_INSERT  = 110;
    public static final int BC_RES_NG_ARTICLE_INSERT    = 111;
    public static final int BC_RES_NG_ARTICLE_DELETE    = 112;
    public static final int BC_RES_NG_ARTICLE_SYNC      = 113;
    public static final int BC_RES_NG_COMMENT_INSERT    = 121;
    public static final int BC_RES_NG_COMMENT_DELETE    = 122;
    public static final int BC_RES_NG_COMMENT_SYNC      = 123;


    /**
     * Platform action for an incoming SMS, unlike the app-defined actions above.
     */
    public static final String BC_SMS_RECEIVED          = "android.provider.Telephony.SMS_RECEIVED"; // SMS 수신 후

    static public void sentBroadCast(Activity aActivity, Intent intent) {

        try {

            if (aActivity == null) return;

            aActivity.sendBroadcast(intent);
        } catch (Exception ex) {
            FCLog.exLog(ex);
        }
    }
}
