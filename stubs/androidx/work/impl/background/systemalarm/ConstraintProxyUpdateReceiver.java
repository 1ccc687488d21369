/*
 * Stand-in for androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver (AndroidX
 * WorkManager): enables or disables each ConstraintProxy receiver as the intent's extras say.
 */
package androidx.work.impl.background.systemalarm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ConstraintProxyUpdateReceiver extends BroadcastReceiver {

    public static final String TAG = "WM-ConstrntProxyUpdtRecvr";

    /**
     * Unlike WorkManager, which checks the intent's action and does the work on a background
     * thread, this stub handles every intent at once on the calling thread.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        setEnabled(context, ConstraintProxy.BatteryNotLowProxy.class,
                intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false));
        setEnabled(context, ConstraintProxy.BatteryChargingProxy.class,
                intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false));
        setEnabled(context, ConstraintProxy.StorageNotLowProxy.class,
                intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false));
        setEnabled(context, ConstraintProxy.NetworkStateProxy.class,
                intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false));
    }

    private static void setEnabled(Context context, Class<?> receiver, boolean enabled) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, receiver),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
