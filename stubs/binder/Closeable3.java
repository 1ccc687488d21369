// Stand-in for Play services' service proxy (renamed binder.Closeable3; BaseProxy): the service's
// binder and the interface descriptor its calls are written with.
package binder;

import android.os.IBinder;
import android.os.IInterface;

public class Closeable3 implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public Closeable3(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
