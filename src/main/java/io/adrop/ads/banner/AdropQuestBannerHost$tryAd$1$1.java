/*
 * One-argument suspend lambda used by the host's tryAd step; the coroutine runtime gets a bound
 * copy from create and drives it through invoke and invokeSuspend. It captures no fields of its
 * own.
 */
package io.adrop.ads.banner;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(
        c = "io.adrop.ads.banner.AdropQuestBannerHost$tryAd$1$1",
        f = "AdropQuestBannerHost.kt",
        l = {95},
        m = "invokeSuspend"
)
final class AdropQuestBannerHost$tryAd$1$1 extends SuspendLambda implements Function1<Object, Object> {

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
        // A failure delivered by the prior resumption is rethrown here before the body continues.
        ResultKt.throwOnFailure($result);
        throw null;
    }

    protected AdropQuestBannerHost$tryAd$1$1() {
        super(1, null);
    }
}
