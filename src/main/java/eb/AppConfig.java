package eb;

import android.app.AlertDialog;
import android.content.Context;

import com.dralevel.somoim.BuildConfig;

/**
 * Settings that the create screens read: the application context (set by fb.BaseActivity when a
 * screen is created), the debug flags of the build and the theme of their dialogs.
 */
public final class AppConfig {
    private AppConfig() {
    }

    public static Context context;

    public static final boolean isDebug = BuildConfig.DEBUG;
    public static final boolean debugMode = BuildConfig.DEBUG;

    public static final int dialogStyle = AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;

    /** Read, not used, by the article screen; no value is kept in it. */
    public static String key;
}
