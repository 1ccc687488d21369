/*
 * Suspend lambda used by the loader's image-loading path; invoke asks create for a bound copy,
 * runs its invokeSuspend synchronously and then returns Unit to the caller.
 */
package io.adrop.ads.helper;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
        c = "io.adrop.ads.helper.ImageLoader$loadImage$1$2",
        f = "ImageLoader.kt",
        l = {},
        m = "invokeSuspend"
)
final class ImageLoader$loadImage$1$2 extends SuspendLambda implements Function1<Object, Object> {

    @Override
    public final Continuation create(Continuation completion) {
        throw null;
    }

    @Override
    public final Object invoke(Object p1) {
        ImageLoader$loadImage$1$2 task = (ImageLoader$loadImage$1$2) this.create((Continuation) p1);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        throw null;
    }

    protected ImageLoader$loadImage$1$2() {
        // Arity one to match Function1, with no completion continuation captured.
        super(1, null);
    }
}
