// Stand-in for the binder proxy of a Play services measurement service (renamed
// hc.ServiceProxy).
package hc;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.w_2;

public class ServiceProxy extends w_2 {

    public ServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
