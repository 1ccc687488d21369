// Stand-in for com.google.android.gms.common.api.internal.RemoteCall (play-services-base): the call
// made on a connected client, which completes the given TaskCompletionSource.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface RemoteCall {
    void accept(Object client, Object taskSource) throws RemoteException;
}
