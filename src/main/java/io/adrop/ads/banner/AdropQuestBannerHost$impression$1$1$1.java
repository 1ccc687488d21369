package io.adrop.ads.banner;

import ai.l_2;

import qh.c_2;

import sh.e_2;
import sh.i_2;

import app.sync.support.f_2;

@e_2(
        c = "io.adrop.ads.banner.AdropQuestBannerHost$impression$1$1$1",
        f = "AdropQuestBannerHost.kt",
        l = {202},
        m = "invokeSuspend"
)
final class AdropQuestBannerHost$impression$1$1$1 extends i_2 implements l_2 {

    @Override
    public final c_2 create(c_2 completion) {
        throw null;
    }

    @Override
    public final Object invoke(Object p1) {
        c_2 completion = (c_2) p1;
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        rh.a_2 coroutineSuspended = rh.a_2.COROUTINE_SUSPENDED;
        f_2.n($result);
        throw null;
    }

    // Captures no fields, so unlike the click task there is no host or ad state to carry into
    // copies.
    protected AdropQuestBannerHost$impression$1$1$1() {
        super(0, null);
    }
}
