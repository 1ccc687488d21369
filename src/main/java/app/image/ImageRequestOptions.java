/*
 * A Glide options subclass, extending h_2, whose overrides keep the ImageRequestOptions type
 * through chained calls. ImageRequestManager.s wraps options of other types in it via
 * applyOptions. Most overrides call the superclass and cast, so a superclass result of another
 * type would throw ClassCastException.
 */
package app.image;

import aa.h_2;

import i9.i_2;

import k9.o_2;

import r9.l_2;

public final class ImageRequestOptions extends h_2 {

    /**
     * Returns super.a(other) cast to this type. This gives callers such as ImageRequestManager.s a
     * typed result without an extra cast.
     */
    public final ImageRequestOptions applyOptions(h_2 other) {
        return (ImageRequestOptions) super.a(other);
    }

    @Override
    public final Object clone() {
        // clone does not call super.clone; it returns the result of c_4, so both share one path.
        return (ImageRequestOptions) super.c_4();
    }

    @Override
    public final aa.a_2 c_4() {
        return (ImageRequestOptions) super.c_4();
    }

    @Override
    public final aa.a_2 a(aa.a_2 options) {
        return (ImageRequestOptions) super.a(options);
    }

    @Override
    public final aa.a_2 b() {
        return (ImageRequestOptions) super.b();
    }

    @Override
    public final aa.a_2 y() {
        return (ImageRequestOptions) super.y();
    }

    @Override
    public final aa.a_2 u(da.b_2 signature) {
        return (ImageRequestOptions) super.u(signature);
    }

    @Override
    public final aa.a_2 t(i_2 option, l_2 transformation) {
        return (ImageRequestOptions) super.t(option, transformation);
    }

    @Override
    public final aa.a_2 r(com.bumptech.glide.h_2 priority) {
        return (ImageRequestOptions) super.r(priority);
    }

    @Override
    public final aa.a_2 q(int overrideHeight) {
        return (ImageRequestOptions) super.q(overrideHeight);
    }

    @Override
    public final aa.a_2 p(int overrideWidth, int overrideHeight) {
        return (ImageRequestOptions) super.p(overrideWidth, overrideHeight);
    }

    @Override
    public final aa.a_2 n() {
        return (ImageRequestOptions) super.n();
    }

    @Override
    public final aa.a_2 m() {
        return (ImageRequestOptions) super.m();
    }

    @Override
    public final aa.a_2 l() {
        return (ImageRequestOptions) super.l();
    }

    @Override
    public final aa.a_2 k() {
        return (ImageRequestOptions) super.k();
    }

    @Override
    public final aa.a_2 j() {
        // Sets the inherited field r and returns this directly, without calling the superclass.
        r = true;
        return this;
    }

    @Override
    public final aa.a_2 f(l_2 transformation) {
        // Passes the fixed l_2.g through this class's t, so the returned object is cast there.
        return (ImageRequestOptions) t(l_2.g, transformation);
    }

    @Override
    public final aa.a_2 e(o_2 strategy) {
        return (ImageRequestOptions) super.e(strategy);
    }

    @Override
    public final aa.a_2 d(Class resourceClass) {
        return (ImageRequestOptions) super.d(resourceClass);
    }

    @Override
    public final aa.a_2 v() {
        return (ImageRequestOptions) super.v();
    }
}
