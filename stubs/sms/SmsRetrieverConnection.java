// Stand-in for Play services' SMS retriever service proxy (renamed sms.SmsRetrieverConnection):
// the binder interface of a connected SmsRetriever client.
package sms;

import android.os.IBinder;
import android.os.IInterface;

public class SmsRetrieverConnection implements IInterface {

    public final IBinder binder;

    public SmsRetrieverConnection(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
