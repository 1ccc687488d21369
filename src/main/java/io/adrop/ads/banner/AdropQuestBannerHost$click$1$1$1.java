package io.adrop.ads.banner;

import ai.l_2;

import gh.FeedLove;

import io.adrop.ads.AdropInternal;

import mh.w_2;

import qh.c_2;

import sh.e_2;
import sh.i_2;

import app.sync.support.f_2;

@e_2(
        c = "io.adrop.ads.banner.AdropQuestBannerHost$click$1$1$1",
        f = "AdropQuestBannerHost.kt",
        l = {218},
        m = "invokeSuspend"
)
final class AdropQuestBannerHost$click$1$1$1 extends i_2 implements l_2 {
    public final AdropQuestBannerHost host;
    public final AdropInternal internal;

    // The ad argument is not stored; only host and internal are kept.
    public AdropQuestBannerHost$click$1$1$1(AdropQuestBannerHost host, FeedLove ad, AdropInternal internal, c_2 completion) {
        super(1, completion);
        this.host = host;
        this.internal = internal;
    }

    @Override
    public final c_2 create(c_2 completion) {
        // Copies get null for the ad, which the constructor does not keep anyway.
        return new AdropQuestBannerHost$click$1$1$1(this.host, null, this.internal, completion);
    }

    @Override
    public final Object invoke(Object p1) {
        ((AdropQuestBannerHost$click$1$1$1) this.create((c_2) p1)).invokeSuspend(w_2.a);
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        rh.a_2 coroutineSuspended = rh.a_2.COROUTINE_SUSPENDED;
        f_2.n($result);
        throw null;
    }
}
