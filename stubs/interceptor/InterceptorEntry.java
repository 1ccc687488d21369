// Stand-in for one of Apollo's interceptors as the client holds it (renamed
// interceptor.InterceptorEntry): the chain that starts at it and the coroutine context its flow
// runs in.
package interceptor;

import kotlin.coroutines.CoroutineContext;

public final class InterceptorEntry {
    public final InterceptorChain chain;
    public final CoroutineContext context;

    public InterceptorEntry(InterceptorChain chain, CoroutineContext context) {
        this.chain = chain;
        this.context = context;
    }
}
