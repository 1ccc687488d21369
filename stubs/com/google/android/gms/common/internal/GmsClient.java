// Stand-in for com.google.android.gms.common.internal.GmsClient (play-services-basement): the
// connection to one Play services service; getService gives the service's binder interface.
package com.google.android.gms.common.internal;

import android.os.IInterface;

public abstract class GmsClient {
    public abstract IInterface getService();
}
