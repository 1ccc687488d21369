// Stand-in for Play Billing's purchases broadcast receiver (renamed app.core2.PurchaseReceiver):
// registered for Play's purchase broadcasts. No Play Store is here, so none ever arrives and no
// purchase is reported.
package app.core2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class PurchaseReceiver extends BroadcastReceiver {

    public final Object owner;

    /** True for the receiver of the app's own (local) broadcasts. */
    public final boolean local;

    private boolean registered;

    public PurchaseReceiver(Object owner, boolean local) {
        this.owner = owner;
        this.local = local;
    }

    public synchronized void register(Context context, IntentFilter filter) {
        if (registered) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, local ? Context.RECEIVER_NOT_EXPORTED : Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
        registered = true;
    }

    /** The same registration, for the alternative billing broadcasts. */
    public void registerAlternative(Context context, IntentFilter filter) {
        register(context, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
