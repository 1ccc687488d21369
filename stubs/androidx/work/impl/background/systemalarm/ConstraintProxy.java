/*
 * Stand-in for androidx.work.impl.background.systemalarm.ConstraintProxy (AndroidX WorkManager):
 * the receivers of battery, storage and network changes that the real WorkManager enables while
 * work waits on those constraints. The stand-in WorkManager checks its constraints itself, so a
 * broadcast here has nothing to wake.
 */
package androidx.work.impl.background.systemalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class ConstraintProxy extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public static class BatteryNotLowProxy extends ConstraintProxy {
    }

    public static class BatteryChargingProxy extends ConstraintProxy {
    }

    public static class StorageNotLowProxy extends ConstraintProxy {
    }

    public static class NetworkStateProxy extends ConstraintProxy {
    }
}
