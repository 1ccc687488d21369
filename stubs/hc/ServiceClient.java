// Stand-in for a Play services measurement client (renamed hc.ServiceClient): a GmsClient whose
// service is a hc.ServiceProxy.
package hc;

public class ServiceClient extends com.google.android.gms.common.internal.BaseGmsClient {

    public void connected(ServiceProxy proxy) {
        setService(proxy);
    }
}
