package io.adrop.ads.banner;

import ai.l_2;

import qh.c_2;

import sh.e_2;
import sh.i_2;

@e_2(
        c = "io.adrop.ads.banner.AdropQuestBannerHost$request$1$1",
        f = "AdropQuestBannerHost.kt",
        l = {63},
        m = "invokeSuspend"
)
final class AdropQuestBannerHost$request$1$1 extends i_2 implements l_2 {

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
        throw null;
    }

    // Holds no fields, unlike the click task, which keeps its host and internal instance.
    protected AdropQuestBannerHost$request$1$1() {
        super(0, null);
    }
}
