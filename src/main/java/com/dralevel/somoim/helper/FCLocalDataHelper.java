/*
 * Wraps one private SharedPreferences file, sm_pref, behind static getters and setters, and
 * defines the key names other code stores in it. Every call fetches the preferences through
 * FCApp.appContext, so that field must be set before any method here runs. Each writer creates its
 * own Editor and calls commit(), which blocks the calling thread until the write finishes and
 * returns whether it succeeded.
 */
package com.dralevel.somoim.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralevel.somoim.FCApp;

/**
 * Local Data 핸들링용 Helper
 */
public class FCLocalDataHelper {
    private static final String PREFERENCE_NAME = "sm_pref";

    /**
     * The context is asked again on each call; within one process Android returns the same
     * SharedPreferences instance for the same name.
     */
    public static SharedPreferences getSharedPreferences() {
        return FCApp.appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a fresh Editor; its changes are lost unless that same editor is committed
     * or applied.
     */
    public static SharedPreferences.Editor getSharedPreferencesEditor() {
        return getSharedPreferences().edit();
    }

    /**
     * Returns defValue when the key is absent; if the key holds a value of another type,
     * SharedPreferences throws ClassCastException.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences pref = getSharedPreferences();
        return pref.getBoolean(key, defValue);
    }

    public static boolean putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences pref = getSharedPreferences();
        return pref.getInt(key, defValue);
    }

    public static boolean putInt(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static String getString(String key, String defValue) {
        SharedPreferences pref = getSharedPreferences();

        return pref.getString(key, defValue);
    }

    /**
     * Per SharedPreferences rules, passing a null value removes the key rather than storing null.
     */
    public static boolean putString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putString(key, value);
        return editor.commit();
    }

    public static boolean remove(String key) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * 클리어
     */
    public static boolean clear() {
        // Removes every key in sm_pref, including all the KEY_ entries below, in a single commit.
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.clear();
        return editor.commit();
    }

    /**
     * Key names used with the getters and setters above; the file holds one shared namespace, so a
     * new key must not reuse any existing string.
     */
    public static final String KEY_USER_STATUS = "userStatus";

    public static final String KEY_TAG_NUM = "tabNum";
    public static final String KEY_VISIT_BY_ACTIVATION_PUSH_YYMMDD = "visitByActivationPushYYMMDDDB";
    public static final int VALUE_TAG_NUM_INVITEFREE = 20;
    public static final int VALUE_TAG_NUM_INVITEREWARD = 21;

    public static final String KEY_RECENT_DELETE_CACHEDIMAGE_TIME = "recentDeleteCachedImageTime";
    public static final String KEY_RECENT_DELETE_CACHEDIMAGE_TIME2 = "recentDeleteCachedImageTime2";

    public static final String KEY_RECENT_SHOW_LOCALMOIM_ADPOPUP_TIME = "recentShowLocalMoimAdPopupTime";
    public static final String KEY_RECENT_SHOW_PREMIUM_ADPOPUP_TIME = "recentShowPremiumAdPopupTime";

    public static final String KEY_RECENT_MY_RCMD_GROUP_TIME = "recentMyRcmdGroupTime";
    public static final String KEY_RECENT_MY_LOCAL_GROUP_TIME = "recentMyLocalGroupTime";
    public static final String KEY_RECENT_JOIN_UI_TIME = "recentJoinUITime";

    public static final String KEY_RECENT_SYNC_GM_CACHE_TIME = "recentSyncGMCacheTime";
    public static final String KEY_LATEST_GROUP_VISIT_TIME = "latestGroupVisitTime";

    public static final String KEY_RECENT_PUSH_HELP_TIME = "recentPushHelpTime";
    public static final String KEY_RECENT_CLICK_TAB_NUM = "recentClickTabNumDB";

    public static final String KEY_LATEST_SYNC_ONLY_GROUPINFOS_TIME = "latestSyncOnlyGroupInfosTime";

    public static final String KEY_SYNC_ITEMOWNER = "syncItemOwner";

    public static final String KEY_LATEST_APP_VISITE_TIME = "latestAppVisitTime";

    public static final String KEY_MANUAL_LOCATION = "manualLocation";
    public static final String KEY_MANUAL_LOCATION2 = "manualLocation2";
    public static final String KEY_IS_JOB_SELECTED = "isJobSelected";
    public static final String KEY_IS_INTEREST_SELECTED = "isInterestSelected";

    public static final String KEY_IS_REJOIN = "isRejoin";

    public static final String KEY_FIRST_JOIN_GROUP = "firstJoinGroup";
    public static final String KEY_RETURNING_FIRST_JOIN_GROUP = "returningFirstJoinGroup";
    public static final String KEY_NEW_FIRST_JOIN_GROUP = "newFirstJoinGroup";

    public static final String KEY_FIRST_JOIN_EVENT = "firstJoinEvent";
    public static final String KEY_RETURNING_FIRST_JOIN_EVENT = "returningFirstJoinEvent";
    public static final String KEY_NEW_FIRST_JOIN_EVENT = "newFirstJoinEvent";

    public static final String KEY_FIRST_3_JOIN = "first3Join";
}
