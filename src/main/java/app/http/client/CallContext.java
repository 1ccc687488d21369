/*
 * Bundles what one call needs: the request body, the request, two timestamps, a coroutine context
 * and the exchange that serves as its job, and acts as the coroutine scope for that call.
 * copyWithRequest swaps in another request while keeping every other value, and cancelCall stops
 * any streaming body before cancelling the exchange.
 */
package app.http.client;

public final class CallContext implements kotlinx.coroutines.CoroutineScope {
    public final payload.RequestBody requestBody;
    public final headers.ResponseHeaders request;
    public final app.check.Timestamp writeTimeout;
    public final app.check.Timestamp callTimeout;
    public final kotlin.coroutines.CoroutineContext coroutineContext;
    public final exchange.Exchange job;
    public CallContext(payload.RequestBody requestBody, headers.ResponseHeaders request, app.check.Timestamp responseTimeOut, app.check.Timestamp responseRetryCount, kotlin.coroutines.CoroutineContext coroutineContext, exchange.Exchange job) {
        this.requestBody = requestBody;
        this.request = request;
        this.writeTimeout = responseTimeOut;
        this.callTimeout = responseRetryCount;
        this.coroutineContext = coroutineContext;
        this.job = job;
    }
    // Returns a copy of the given context that uses another request
    public static CallContext copyWithRequest(CallContext source, headers.ResponseHeaders request) {
        // The new context gets the same references as the source, so both cancel the same
        // exchange.
        return new CallContext(source.requestBody, request, source.writeTimeout, source.callTimeout, source.coroutineContext, source.job);
    }
    @Override 
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
    public final void cancelCall() {
        // Any failure while cancelling the stream is swallowed, so the exchange below is cancelled
        // even if the body throws.
        try {
            content.Body obj = this.request.body;
            streams.Stream stream;
            if (obj instanceof content.StreamingBody) {
                 stream = ((content.StreamingBody) obj).readFrom();
            } else {
                stream = null;
            }
            if (stream != null) {
                stream.cancel(null);
            }
        } catch (Throwable unused) {
        }
        this.job.cancel();
    }
}
