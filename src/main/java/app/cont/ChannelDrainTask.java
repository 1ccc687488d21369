package app.cont;

import java.util.concurrent.atomic.AtomicInteger;

import app.sync.support.SystemIdInfoStore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.Channel;

/**
 * The draining coroutine that SystemIdInfoStore.trySendToChannel launches when the first message
 * is queued (DataStore's actor loop): it takes messages off the store's channel and hands each to
 * the store's consumer until the pending count drops to zero. The continuation and the int are the
 * lambda's capture slots and are not kept.
 */
public final class ChannelDrainTask implements Function2<Object, Object, Object> {

    private final SystemIdInfoStore owner;

    public ChannelDrainTask(SystemIdInfoStore owner, Continuation continuation, int unused) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        AtomicInteger pending = (AtomicInteger) owner.pending;
        if (pending.get() <= 0) {
            throw new IllegalStateException("Check failed.");
        }
        try {
            do {
                JobKt.ensureActive(((CoroutineScope) owner.database).getCoroutineContext());
                Object message = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (receiveScope, receive) -> ((Channel) owner.channel).receive(receive));
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (consumeScope, consume) -> ((Function2) owner.systemIdDao).invoke(message, consume));
            } while (pending.decrementAndGet() != 0);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return Unit.INSTANCE;
    }
}
