// Stand-in for kotlinx-coroutines' safe dispatch helpers (renamed dispatch.DispatchHelper): ask a
// dispatcher whether it wants the work and hand it over, in the empty context.
package dispatch;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatchHelper {
    private DispatchHelper() {
    }

    public static boolean isDispatchNeeded(CoroutineDispatcher dispatcher, LimitedQueue queue) {
        return dispatcher.isDispatchNeeded(EmptyCoroutineContext.INSTANCE);
    }

    public static void dispatch(CoroutineDispatcher dispatcher, LimitedQueue queue, Runnable block) {
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, block);
    }
}
