package jb;

import android.content.SharedPreferences;

import com.dralevel.somoim.helper.FCLocalDataHelper;

/**
 * The app's preferences file ("sm_pref"), where the article screen keeps its drafts.
 */
public final class PrefsUtil {
    private PrefsUtil() {
    }

    public static SharedPreferences getPrefs() {
        return FCLocalDataHelper.getSharedPreferences();
    }

    public static SharedPreferences getPreferences() {
        return FCLocalDataHelper.getSharedPreferences();
    }

    public static SharedPreferences.Editor getEditor() {
        return FCLocalDataHelper.getSharedPreferences().edit();
    }
}
