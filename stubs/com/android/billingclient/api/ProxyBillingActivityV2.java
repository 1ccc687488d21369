// Stand-in for com.android.billingclient.api.ProxyBillingActivityV2 (Play Billing Library): the
// activity that relays Play's alternative-billing dialog result. Play can't be had here, so nothing
// starts it; c is the result receiver, under the name that the shrunk library gives it.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver c;
}
