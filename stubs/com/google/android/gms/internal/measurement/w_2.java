// Stand-in for Play services' base binder proxy (obfuscated w_2; the billing and measurement
// services' proxies extend it): g is the remote binder, h the interface descriptor written first
// in every request parcel. a()/A() start a request parcel; b()/B() send it and read the reply.
package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class w_2 implements IInterface {

    public final IBinder g;

    public final String h;

    public w_2(IBinder remote, String descriptor) {
        this.g = remote;
        this.h = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return g;
    }

    /** A new request parcel that starts with the interface descriptor. */
    public final Parcel A() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(h);
        return data;
    }

    public final Parcel a() {
        return A();
    }

    /**
     * Sends the request as call code and returns the reply, past its exception header; the request
     * parcel is recycled.
     */
    public final Parcel B(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            g.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /**
     * Sends the request as call code and checks the reply for an exception; both are recycled. A
     * RemoteException reaches the caller unchecked, wrapped in a RuntimeException.
     */
    public final void b(Parcel data, int code) {
        try {
            Parcel reply = B(data, code);
            reply.recycle();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }
}
