// Stand-in for Play services' RemoteCall (renamed app.permission.RemoteCall): the call made on a
// connected client, which completes the given TaskCompletionSource.
package app.permission;

import android.os.RemoteException;

public interface RemoteCall {
    void accept(Object client, Object taskSource) throws RemoteException;
}
