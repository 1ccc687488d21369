/*
 * Suspend lambda tied to the host's impression step, following the same create, invoke and
 * invokeSuspend protocol as the host's other lambdas. Its constructor declares an arity of one and
 * attaches no completion continuation.
 */
package io.adrop.ads.banner;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(
        c = "io.adrop.ads.banner.AdropQuestBannerHost$impression$1$1$1",
        f = "AdropQuestBannerHost.kt",
        l = {202},
        m = "invokeSuspend"
)
final class AdropQuestBannerHost$impression$1$1$1 extends SuspendLambda implements Function1<Object, Object> {

    @Override
    public final Continuation create(Continuation completion) {
        throw null;
    }

    @Override
    public final Object invoke(Object p1) {
        Continuation completion = (Continuation) p1;
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Surfaces a failure passed in from a prior resumption before the body goes on.
        ResultKt.throwOnFailure($result);
        throw null;
    }

    protected AdropQuestBannerHost$impression$1$1$1() {
        super(1, null);
    }
}
