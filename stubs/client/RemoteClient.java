// Stand-in for Play services' GmsClient (renamed client.RemoteClient): the connection to one Play
// services service; getService gives the service's binder interface.
package client;

import android.os.IInterface;

public abstract class RemoteClient {
    public abstract IInterface getService();
}
