// Stand-in for Play Billing's proxy of the billing override service (obfuscated g_2), which a
// testing billing client asks for overridden responses: a Play services binder proxy whose remote
// binder and interface descriptor it keeps.
package com.google.android.gms.internal.play_billing;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.w_2;

public class g_2 extends w_2 {

    public g_2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
