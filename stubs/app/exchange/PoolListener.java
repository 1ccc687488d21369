// Stand-in for OkHttp's ConnectionListener (renamed app.exchange.PoolListener): told of pooled
// connection events; NONE ignores them.
package app.exchange;

public class PoolListener {

    public static final PoolListener NONE = new PoolListener();

    public void connectionClosed(PooledConnection connection) {
    }
}
