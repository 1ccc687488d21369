// Stand-in for lifecycle-livedata-ktx's coroutine block runner (renamed app.net.GroupLoader): runs
// its block once, in the owner's scope, when it has active observers.
package app.net;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class GroupLoader {
    public interface Owner {
        CoroutineScope coroutineScope();
    }

    public final Owner owner;
    public final CoroutineContext launchContext;
    public final Runnable block;
    public final AtomicBoolean launched = new AtomicBoolean(false);
    public int activeCount;

    public GroupLoader(Owner owner, CoroutineContext launchContext, Runnable block) {
        this.owner = owner;
        this.launchContext = launchContext;
        this.block = block;
    }
}
