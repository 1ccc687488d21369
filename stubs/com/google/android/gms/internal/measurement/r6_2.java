// Stand-in for a Play services measurement flags supplier (obfuscated r6_2): b is the shared
// instance, and b.a.a() returns its flags holder (an s6_2).
package com.google.android.gms.internal.measurement;

public final class r6_2 {

    public static final r6_2 b = new r6_2();

    public final Supplier a;

    private r6_2() {
        final s6_2 flags = new s6_2() {
        };
        a = () -> flags;
    }

    public interface Supplier {
        Object a();
    }
}
