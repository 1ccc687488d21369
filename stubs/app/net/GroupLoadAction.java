// Stand-in for lifecycle-livedata-ktx's compiled launch block (renamed app.net.GroupLoadAction):
// runs the loader's block inside the launched coroutine.
package app.net;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class GroupLoadAction implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final GroupLoader loader;
    public final Continuation<?> continuation;
    public final int label;

    public GroupLoadAction(GroupLoader loader, Continuation<?> continuation, int label) {
        this.loader = loader;
        this.continuation = continuation;
        this.label = label;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // Runs block at once, ignoring scope and completion; in the library the block is a
        // suspending call inside the launched coroutine.
        loader.block.run();
        return Unit.INSTANCE;
    }
}
