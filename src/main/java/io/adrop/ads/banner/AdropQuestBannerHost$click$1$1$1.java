/*
 * One-argument suspend lambda started from the banner host's click handling, capturing the host
 * and the SDK's internal instance. Kotlin's coroutine runtime calls create to bind a continuation,
 * then invoke, which runs invokeSuspend on that fresh copy. The debug metadata maps the body back
 * to the host's Kotlin source for stack traces.
 */
package io.adrop.ads.banner;

import kotlin.jvm.functions.Function1;

import gh.FeedLove;

import io.adrop.ads.AdropInternal;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(
        c = "io.adrop.ads.banner.AdropQuestBannerHost$click$1$1$1",
        f = "AdropQuestBannerHost.kt",
        l = {218},
        m = "invokeSuspend"
)
final class AdropQuestBannerHost$click$1$1$1 extends SuspendLambda implements Function1<Object, Object> {
    public final AdropQuestBannerHost host;
    public final AdropInternal internal;

    // The ad argument is accepted but not stored, so copies made by create pass null for it
    // without losing anything.
    public AdropQuestBannerHost$click$1$1$1(AdropQuestBannerHost host, FeedLove ad, AdropInternal internal, Continuation completion) {
        super(1, completion);
        this.host = host;
        this.internal = internal;
    }

    @Override
    public final Continuation create(Continuation completion) {
        // Each invocation gets a new instance bound to the given continuation, carrying over the
        // captured host and internal references.
        return new AdropQuestBannerHost$click$1$1$1(this.host, null, this.internal, completion);
    }

    @Override
    public final Object invoke(Object p1) {
        ((AdropQuestBannerHost$click$1$1$1) this.create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the previous resumption delivered one, before any of the body
        // runs.
        ResultKt.throwOnFailure($result);
        throw null;
    }
}
