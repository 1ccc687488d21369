// Stand-in for play-services-measurement's IEventHandlerProxy (obfuscated n0_2): the binder
// interface through which an app's event interceptor is called across processes.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface n0_2 {
    void e(String origin, String name, Bundle params, long timestamp) throws RemoteException;
}
