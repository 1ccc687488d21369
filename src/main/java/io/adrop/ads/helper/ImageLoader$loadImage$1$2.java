package io.adrop.ads.helper;

import ai.l_2;

import mh.w_2;

import qh.c_2;

import sh.e_2;
import sh.i_2;

@e_2(
        c = "io.adrop.ads.helper.ImageLoader$loadImage$1$2",
        f = "ImageLoader.kt",
        l = {},
        m = "invokeSuspend"
)
final class ImageLoader$loadImage$1$2 extends i_2 implements l_2 {

    @Override
    public final c_2 create(c_2 completion) {
        throw null;
    }

    // Runs a fresh task from create to completion and always returns the unit value, not
    // invokeSuspend's result.
    @Override
    public final Object invoke(Object p1) {
        ImageLoader$loadImage$1$2 task = (ImageLoader$loadImage$1$2) this.create((c_2) p1);
        w_2 unit = w_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        throw null;
    }

    protected ImageLoader$loadImage$1$2() {
        super(0, null);
    }
}
