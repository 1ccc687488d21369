// Stand-in for OkHttp's RealCall.CallReference (renamed app.exchange.AsyncUpdateTask): a weak
// reference from a connection to a call using it, with what the call was started with, so a
// leaked call can be reported.
package app.exchange;

import java.lang.ref.WeakReference;

public final class AsyncUpdateTask extends WeakReference<Object> {
    public final Object callStackTrace;

    public AsyncUpdateTask(Object call, Object callStackTrace) {
        super(call);
        this.callStackTrace = callStackTrace;
    }
}
