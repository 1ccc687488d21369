// Stand-in for Crashlytics' native component proxy (renamed crash.NativeComponentProxy): holds the native crash component once it is loaded.
package crash;

import java.util.concurrent.atomic.AtomicReference;

public class NativeComponentProxy {
    public final AtomicReference<NativeComponentProxy> componentRef = new AtomicReference<>(null);
}
