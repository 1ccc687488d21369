/*
 * Packs eight coroutine bodies into one SuspendLambda class, and the kind number fixed at
 * construction chooses which one runs. The bodies are an identity check between two
 * ParcelCreatorFactory values, copying a source into a sink and returning a value read from hash,
 * and a counter loop that turns credential bytes into a big integer no larger than a limit. The
 * others write bytes to a file, run a block under a new job and wait for it, apply a captured
 * function to a value read from the receiver, or call the receiver with a captured string. Callers
 * go through invoke, which uses create to get a new instance holding receiver and captured, then
 * runs invokeSuspend once.
 */
package app.cont;

import app.dialog.p0_2;
import ji.g1_2;
import ji.i0_2;
import ji.i1_2;
import ji.n1_2;
import ji.x0_2;
import app.support.l0_2;
import app.support.m0;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import n7.f0_2;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SigningSuspendLambda extends SuspendLambda implements Function2 {
    /**
     * First argument of the lambda. For kinds 0 and 4 to 7, create sets it from the first argument
     * of invoke. Kinds 1 to 3 get it from the four-argument constructor and carry it over in
     * create.
     */
    public Object receiver;
    /**
     * Chooses the body that create, invoke and invokeSuspend run. Any value outside 0 to 6 takes
     * the default branch, and create builds that branch with 7.
     */
    public final int kind;
    /**
     * Value held by the lambda, and its type depends on kind: for example, the bytes to write for
     * kind 3 or the block to run for kind 4.
     */
    public final Object captured;

    /**
     * Always builds a kind 4 instance, so function2 becomes the block that kind 4 runs under a new
     * job.
     */
    public SigningSuspendLambda(Function2 function2, Continuation continuation) {
        super(2, continuation);
        this.kind = 4;
        this.captured = (SuspendLambda) function2;
    }

    @Override // BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                SigningSuspendLambda signingSuspendLambda = new SigningSuspendLambda((ParcelCreatorFactory) this.captured, continuation, 0);
                signingSuspendLambda.receiver = obj;
                return signingSuspendLambda;
            case 1:
                return new SigningSuspendLambda((p0_2) this.receiver, (f0_2) this.captured, continuation, 1);
            case 2:
                return new SigningSuspendLambda((k6.g_2) this.receiver, (l0_2) this.captured, continuation, 2);
            case 3:
                return new SigningSuspendLambda((String) this.receiver, (byte[]) this.captured, continuation, 3);
            case 4:
                SigningSuspendLambda signingSuspendLambda2 = new SigningSuspendLambda((Function2) ((SuspendLambda) this.captured), continuation);
                signingSuspendLambda2.receiver = obj;
                return signingSuspendLambda2;
            case 5:
                SigningSuspendLambda signingSuspendLambda3 = new SigningSuspendLambda(continuation, (b5.a_2) this.captured, 5);
                signingSuspendLambda3.receiver = obj;
                return signingSuspendLambda3;
            case 6:
                SigningSuspendLambda signingSuspendLambda4 = new SigningSuspendLambda(continuation, (Function1) this.captured, 6);
                signingSuspendLambda4.receiver = obj;
                return signingSuspendLambda4;
            default:
                SigningSuspendLambda signingSuspendLambda5 = new SigningSuspendLambda((String) this.captured, continuation, 7);
                signingSuspendLambda5.receiver = obj;
                return signingSuspendLambda5;
        }
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((SigningSuspendLambda) create((ParcelCreatorFactory) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SigningSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((SigningSuspendLambda) create((j6.e_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                SigningSuspendLambda signingSuspendLambda = (SigningSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                signingSuspendLambda.invokeSuspend(unit);
                return unit;
            case 4:
                return ((SigningSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((SigningSuspendLambda) create((o2.l_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((SigningSuspendLambda) create((o2.l_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                SigningSuspendLambda signingSuspendLambda2 = (SigningSuspendLambda) create((f1.b_2) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                signingSuspendLambda2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override // BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        try {
            boolean z = false;
            switch (this.kind) {
                case 0:
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    t3.f_2.n(obj);
                    ParcelCreatorFactory parcelCreatorFactory = (ParcelCreatorFactory) this.receiver;
                    ParcelCreatorFactory parcelCreatorFactory2 = (ParcelCreatorFactory) this.captured;
                    // If captured is an ItemKey or an AppSync, the answer is always false.
                    // Otherwise it is reference identity, so two equal but distinct objects give
                    // false. Example: when receiver and captured are the same AppSync object, the
                    // answer is still false.
                    if ((parcelCreatorFactory2 instanceof ItemKey) || (parcelCreatorFactory2 instanceof AppSync)) {
                        z = false;
                    } else if (parcelCreatorFactory == parcelCreatorFactory2) {
                        z = true;
                    }
                    return Boolean.valueOf(z);
                case 1:
                    CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                    t3.f_2.n(obj);
                    p0_2 hashOwner = (p0_2) this.receiver;
                    f0_2 source = (f0_2) this.captured;
                    // hash is whatever calling hashOwner.b as a Function0 returns at this moment,
                    // and the final result is read from it.
                    z6.e_2 hash = (z6.e_2) ((Function0) hashOwner.b).invoke();
                    n7.t_2 sink = n7.r_2.b(new n7.h_2(hash));
                    // both the source and the sink are closed, keeping the first failure
                    try {
                        try {
                            sink.v(source);
                        } catch (Throwable e) {
                            try {
                                source.close();
                            } catch (Throwable closeError) {
                                se.a_2.b(e, closeError);
                            }
                            throw e;
                        }
                        // This line is reached only after a successful transfer. If closing the
                        // source fails here, the outer catch still closes the sink before
                        // rethrowing.
                        source.close();
                    } catch (Throwable e) {
                        try {
                            sink.close();
                        } catch (Throwable closeError) {
                            se.a_2.b(e, closeError);
                        }
                        throw e;
                    }
                    sink.close();
                    // The result is read from hash only after both source and sink have closed
                    // without error.
                    return j8.f_2.a(hash.a());
                case 2:
                    l0_2 signingContext = (l0_2) this.captured;
                    CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                    t3.f_2.n(obj);
                    j6.e_2 credentials = ((k6.g_2) this.receiver).l;
                    // The key bytes are the literal prefix joined to credentials.b. They stay the
                    // same on every pass; only the counter byte changes.
                    byte[] bytes = hi.q_2.u("AWS4A" + ((j6.f_2) credentials).b);
                    // Counter byte. It starts at 1 and moves up by one each pass.
                    byte b = 1;
                    BigInteger candidate;
                    byte[] bArr;
                    y6.a_2 maxValue;
                    // derive a candidate per counter value until it is within the limit
                    do {
                        String str = ((j6.f_2) credentials).a;
                        // Input for each pass: the bytes 0,0,0,1, the signing name, a zero byte,
                        // credentials.a, the counter byte, then the bytes 0,0,1,0.
                        byte[] bArrConcat2 = nh.j.K(nh.j.K(nh.j.K(new byte[]{0, 0, 0, 1},
                                hi.q_2.u(k6.d_2.SIGV4_ASYMMETRIC.getSigningName())), new byte[]{0}), hi.q_2.u(str));
                        int length = bArrConcat2.length;
                        byte[] bArrCopyOf = Arrays.copyOf(bArrConcat2, length + 1);
                        bArrCopyOf[length] = b;
                        byte[] bArrHmac = a5.a0_2.h(bytes, nh.j.K(bArrCopyOf, new byte[]{0, 0, 1, 0}), signingContext.b);
                        byte[] bArrConcat3 = nh.j.K(new byte[]{0}, bArrHmac);
                        y6.a_2 unsignedBigInt = new y6.a_2(bArrConcat3);
                        BigInteger one = new y6.a_2("1").a;
                        candidate = unsignedBigInt.a;
                        // bArr holds the bytes of candidate plus one, passed through its decimal
                        // string. Because of the plus one, a candidate of 0 still yields 1.
                        String str3 = candidate.add(one).toString();
                        bArr = new y6.a_2(Objects.requireNonNull(str3)).a.toByteArray();
                        // The counter is a signed byte, so after 127 it wraps to -128 and reaches
                        // -2 on the 254th pass. If that pass's candidate is still above the limit,
                        // t2.a_2.q gets the message and null is returned instead of looping again.
                        if (b == -2 && candidate.compareTo(m0.a.a) > 0) {
                            t2.a_2.q("Counter exceeded maximum length");
                            return null;
                        }
                        b = (byte) (b + 1);
                        // The loop repeats while the candidate is larger than m0.a. A candidate
                        // equal to the limit is accepted.
                        maxValue = m0.a;
                    } while (candidate.compareTo(maxValue.a) > 0);
                    // The result wraps bArr from the pass that was accepted, together with
                    // k8.c_2.e.
                    return new l8.h_2(bArr, k8.c_2.e);
                case 3:
                    CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                    t3.f_2.n(obj);
                    // Opening the path held in receiver creates the file or truncates an existing
                    // one.
                    FileOutputStream fileOutputStream = new FileOutputStream(new File((String) this.receiver));
                    byte[] bArr2 = (byte[]) this.captured;
                    try {
                        fileOutputStream.write(bArr2);
                    } catch (Throwable th) {
                        // If the write fails, the stream and the error go to cf.b_2.g before the
                        // error is rethrown. The plain close below runs only when the write
                        // succeeds.
                        cf.b_2.g(fileOutputStream, th);
                        throw th;
                    }
                    fileOutputStream.close();
                    return Unit.INSTANCE;
                case 4:
                    CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                    t3.f_2.n(obj);
                    ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
                    // This is the calling scope's interceptor. It is used both to build the new
                    // context and in the waiting call at the end.
                    ji.r_2 interceptor = (ji.r_2) ((CoroutineScope) this.receiver).getCoroutineContext().get(interceptorKey);
                    // job is new here, is passed into block, and is the object whose state the
                    // loop below watches.
                    ji.m_2 job = new ji.m_2(true);
                    job.G(null);
                    CoroutineStart coroutineStart = CoroutineStart.UNDISPATCHED;
                    Function2 function2 = (Function2) ((SuspendLambda) this.captured);
                    a5.b_2 block = new a5.b_2(job, function2, null);
                    CoroutineContext context = ji.z_2.h(EmptyCoroutineContext.INSTANCE, interceptor, true);
                    qi.f_2 fallbackDispatcher = i0_2.a;
                    // When the built context has no interceptor, the fallback i0_2.a is added so
                    // the coroutine has one to run on. This is skipped when context is already
                    // that fallback.
                    if (context != fallbackDispatcher && context.get(interceptorKey) == null) {
                        context = context.plus(fallbackDispatcher);
                    }
                    // UNDISPATCHED is not lazy, so this always takes the n1_2 branch, and block
                    // starts running in the current thread before invoke returns.
                    n1_2 coroutine = coroutineStart.isLazy() ? new i1_2(context, block) : new n1_2(context, true);
                    coroutineStart.invoke(block, coroutine, coroutine);
                    // block on the interceptor until the job has completed, retrying after interrupts
                    while (true) {
                        AtomicReferenceFieldUpdater stateUpdater = g1_2.a;
                        // Any state other than x0_2 counts as finished: a ji.o_2 state carries an
                        // error to rethrow, and every other state is unwrapped by ji.z_2.y as the
                        // result.
                        if (!(stateUpdater.get(job) instanceof x0_2)) {
                            Object state = stateUpdater.get(job);
                            if (state instanceof x0_2) {
                                t2.a_2.q("This job has not completed yet");
                                return null;
                            }
                            if (state instanceof ji.o_2) {
                                throw ((ji.o_2) state).a;
                            }
                            return ji.z_2.y(state);
                        }
                        try {
                            // the call below may throw InterruptedException without declaring it
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            // An interrupt during the wait is swallowed, and the loop checks the
                            // job state again instead of giving up.
                            return ji.z_2.u(interceptor, new b4.f_2(job, null, 9));
                        } catch (InterruptedException unused) {
                        }
                    }
                case 5:
                    CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                    t3.f_2.n(obj);
                    // Kinds 5 and 6 pass the d() value of receiver, cast to o2.t_2, to the
                    // captured function and return its answer unchanged.
                    return ((b5.a_2) this.captured).invoke(((o2.t_2) ((o2.l_2) this.receiver)).d());
                case 6:
                    CoroutineSingletons coroutineSingletons7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                    t3.f_2.n(obj);
                    return ((Function1) this.captured).invoke(((o2.t_2) ((o2.l_2) this.receiver)).d());
                default:
                    // The default kind hands sg.v_2.a and the captured string to receiver.b, then
                    // answers Unit.
                    CoroutineSingletons coroutineSingletons8 = CoroutineSingletons.COROUTINE_SUSPENDED;
                    t3.f_2.n(obj);
                    ((f1.b_2) this.receiver).b(sg.v_2.a, (String) this.captured);
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only tells Java that this path ends
            // here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Used by create for kinds 1 to 3, whose two values are fixed before the run.
     */
    public SigningSuspendLambda(Object obj, Object obj2, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.receiver = obj;
        this.captured = obj2;
    }

    /**
     * Used for kind 0 and the default kind. receiver stays unset until create assigns it.
     */
    public SigningSuspendLambda(Object obj, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.captured = obj;
    }

    /**
     * Used for kinds 5 and 6. captured is passed as a Function1 even for kind 5, whose body casts
     * it to b5.a_2.
     */
    public SigningSuspendLambda(Continuation continuation, Function1 function1, int i) {
        super(2, continuation);
        this.kind = i;
        this.captured = function1;
    }

    /**
     * Erasure makes the cast to T unchecked, so the original throwable is rethrown as it is, even
     * when it is a checked exception.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
