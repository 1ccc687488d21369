package app.image;

import aa.g_2;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.h_2;

import i9.i_2;

import k9.o_2;

import r9.l_2;

public final class ImageRequestBuilder extends RequestBuilder {

    public ImageRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Builds from another builder. F uses this on the current instance before applying
     * RequestBuilder.c0.
     */
    public ImageRequestBuilder(RequestBuilder other) {
        super(other);
    }

    @Override
    public final aa.a_2 a(aa.a_2 other) {
        return (ImageRequestBuilder) super.A_2(other);
    }

    @Override
    public final RequestBuilder A_2(aa.a_2 options) {
        return (ImageRequestBuilder) super.A_2(options);
    }

    @Override
    public final Object clone() {
        // clone does not call super.clone; it returns whatever D_2 gives, cast to this type.
        return (ImageRequestBuilder) super.D_2();
    }

    @Override
    public final aa.a_2 v() {
        return (ImageRequestBuilder) super.v();
    }

    @Override
    public final RequestBuilder D_2() {
        return (ImageRequestBuilder) super.D_2();
    }

    @Override
    public final RequestBuilder z(g_2 listener) {
        return (ImageRequestBuilder) super.z(listener);
    }

    @Override
    public final RequestBuilder I(h9.d_2 model) {
        return (ImageRequestBuilder) K(model);
    }

    @Override
    public final RequestBuilder J(String string) {
        return (ImageRequestBuilder) K(string);
    }

    @Override
    public final RequestBuilder L(RequestBuilder thumbnailRequest) {
        return (ImageRequestBuilder) super.L(thumbnailRequest);
    }

    @Override
    public final aa.a_2 y() {
        return (ImageRequestBuilder) super.y();
    }

    @Override
    public final aa.a_2 u(da.b_2 signature) {
        return (ImageRequestBuilder) super.u(signature);
    }

    @Override
    public final aa.a_2 t(i_2 option, l_2 transformation) {
        return (ImageRequestBuilder) super.t(option, transformation);
    }

    @Override
    public final aa.a_2 r(h_2 priority) {
        return (ImageRequestBuilder) super.r(priority);
    }

    @Override
    public final aa.a_2 q(int overrideHeight) {
        return (ImageRequestBuilder) super.q(overrideHeight);
    }

    @Override
    public final aa.a_2 p(int overrideWidth, int overrideHeight) {
        return (ImageRequestBuilder) super.p(overrideWidth, overrideHeight);
    }

    @Override
    public final aa.a_2 n() {
        return (ImageRequestBuilder) super.n();
    }

    @Override
    public final aa.a_2 m() {
        return (ImageRequestBuilder) super.m();
    }

    @Override
    public final aa.a_2 l() {
        return (ImageRequestBuilder) super.l();
    }

    @Override
    public final aa.a_2 k() {
        return (ImageRequestBuilder) super.k();
    }

    @Override
    public final aa.a_2 j() {
        // Sets the inherited field r directly and returns this, bypassing the superclass's
        // version.
        r = true;
        return this;
    }

    @Override
    public final aa.a_2 f(l_2 transformation) {
        // The first argument is fixed to l_2.g, and the call goes through this class's t, where
        // the cast is applied.
        return (ImageRequestBuilder) t(l_2.g, transformation);
    }

    @Override
    public final aa.a_2 e(o_2 strategy) {
        return (ImageRequestBuilder) super.e(strategy);
    }

    @Override
    public final aa.a_2 d(Class resourceClass) {
        return (ImageRequestBuilder) super.d(resourceClass);
    }

    @Override
    public final aa.a_2 c_4() {
        return (ImageRequestBuilder) super.D_2();
    }

    @Override
    public final RequestBuilder F() {
        // Constructs a new ImageRequestBuilder from this one, applies RequestBuilder.c0 to it and
        // returns that result rather than this.
        return (ImageRequestBuilder) new ImageRequestBuilder(this).A_2(RequestBuilder.c0);
    }
}
