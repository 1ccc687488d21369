// Stand-in for Play services' BaseGmsClient (renamed fc.GmsClient): a client bound to a Play
// services service; getService returns the service's binder interface once connected.
package fc;

import android.os.IInterface;

public abstract class GmsClient {

    private IInterface service;

    protected void setService(IInterface service) {
        this.service = service;
    }

    /** Throws IllegalStateException while not connected. */
    public IInterface getService() {
        if (service == null) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        return service;
    }
}
