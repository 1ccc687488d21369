/*
 * One-argument suspend lambda used by the host's ad request step; the coroutine runtime obtains a
 * bound copy through create and runs it via invoke and invokeSuspend. It captures no fields.
 */
package io.adrop.ads.banner;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
        c = "io.adrop.ads.banner.AdropQuestBannerHost$request$1$1",
        f = "AdropQuestBannerHost.kt",
        l = {63},
        m = "invokeSuspend"
)
final class AdropQuestBannerHost$request$1$1 extends SuspendLambda implements Function1<Object, Object> {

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
        throw null;
    }

    protected AdropQuestBannerHost$request$1$1() {
        // Arity one matches Function1; no completion is attached at construction.
        super(1, null);
    }
}
