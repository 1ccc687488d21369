/*
 * Hands out the app's shared preferences, as FCLocalDataHelper provides them, for callers to read
 * and edit.
 */
package jb;

import android.content.SharedPreferences;

import com.dralevel.somoim.helper.FCLocalDataHelper;

/**
 * The app's preferences file ("sm_pref").
 */
public final class PrefUtil {
    private PrefUtil() {
    }

    public static SharedPreferences defaultPrefs() {
        return FCLocalDataHelper.getSharedPreferences();
    }
}
