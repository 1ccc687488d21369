/*
 * An element keyed by the single static Key that carries the d_2 value given to it. d returns it
 * only for Key and null otherwise, and b returns h_2.a for Key and itself otherwise. c strips any
 * Key entry from the accumulator with b, then returns itself alone when h_2.a remains, or an e_2
 * pairing the rest with itself.
 */
package threadlocal;

import ji.r_2;

import app.net.h0_2;

import oi.d_2;

import t8.e_2;
import t8.h_2;
import t8.i_2;
import t8.j;
import t8.k_2;

public final class ThreadLocalElement implements i_2 {
    public static final h0_2 Key = new h0_2(15);

    public final d_2 threadLocal;

    public ThreadLocalElement(
            r_2 key,
            d_2 threadLocal
    ) {
        this.threadLocal = threadLocal;
    }

    @Override
    public final k_2 a(k_2 context) {
        return (context == h_2.a) ? this : (k_2) context.c(this);
    }

    @Override
    public final k_2 b(j key) {
        return Key.equals(key) ? h_2.a : this;
    }

    @Override
    public final Object c(Object acc) {
        k_2 context = (k_2) acc;
        k_2 left = context.b(Key);
        return (left == h_2.a) ? this : new e_2(left, this);
    }

    @Override
    public final i_2 d(j key) {
        return Key.equals(key) ? this : null;
    }

    @Override
    public final j getKey() {
        return Key;
    }
}
