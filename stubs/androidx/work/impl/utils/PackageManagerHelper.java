/*
 * Stand-in for androidx.work.impl.utils.PackageManagerHelper (AndroidX WorkManager): enables or
 * disables one of the app's components.
 */
package androidx.work.impl.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageManagerHelper {

    private PackageManagerHelper() {
    }

    /**
     * Errors propagate here; WorkManager's helper catches and logs them.
     */
    public static void setComponentEnabled(Context context, Class<?> klazz, boolean enabled) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, klazz),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
