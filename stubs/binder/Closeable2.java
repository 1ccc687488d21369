// Stand-in for Play services' FIDO2 client connection (renamed binder.Closeable2): the GmsClient of
// the FIDO2 service.
package binder;

import com.google.android.gms.common.internal.GmsClient;

public abstract class Closeable2 extends GmsClient {
}
