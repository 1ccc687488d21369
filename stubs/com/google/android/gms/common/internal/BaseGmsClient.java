// Stand-in for com.google.android.gms.common.internal.BaseGmsClient (play-services-basement): a
// client bound to a Play services service; getService returns the service's binder interface once
// connected.
package com.google.android.gms.common.internal;

import android.os.IInterface;

public abstract class BaseGmsClient {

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
