// Stand-in for OkHttp's RealConnection (renamed app.exchange.PooledConnection): a pooled
// connection with the calls that use it; it is idle when the list is empty.
package app.exchange;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

public class PooledConnection {

    /** The calls carried by this connection; read and changed under this object's lock. */
    public final List<Reference<Object>> calls = new ArrayList<>();

    public long idleAtNanos = Long.MAX_VALUE;
}
