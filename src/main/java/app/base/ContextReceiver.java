/*
 * Handles broadcasts by reading the integer "type" extra, which falls back to 0 when absent, and
 * returning early when it equals 11. Any exception raised while reading is logged through
 * SomoimHelper instead of escaping onReceive.
 */
package app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.AppContext;

import app.util.SomoimHelper;

public final class ContextReceiver extends BroadcastReceiver {
    /**
     * Fixed at construction; NeighborBaseActivity creates its receiver with 0.
     */
    public final int mode;

    public ContextReceiver(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Mode 0 and every other value run identical steps.
        switch (this.mode) {
            case 0:
                try {
                    if (intent.getIntExtra("type", 0) == 11) {
                        Context appContext = AppContext.appContext;
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            default:
                try {
                    if (intent.getIntExtra("type", 0) == 11) {
                        Context appContext = AppContext.appContext;
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
        }
    }
}
