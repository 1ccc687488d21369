// Stand-in for Google Analytics for Firebase's event proto builder (renamed
// com.google.android.gms.internal.measurement.k2_2): b is the message being built, c says it must
// be copied before the next change (f copies it), j adds a parameter, d builds.
package com.google.android.gms.internal.measurement;

public class k2_2 {
    public Object b = new l2_2();
    public boolean c;

    public void f() {
        l2_2 old = (l2_2) b;
        l2_2 copy = new l2_2();
        copy.timestamp = old.timestamp;
        copy.params.addAll(old.params);
        b = copy;
    }

    public k2_2 j(n2_2 param) {
        if (c) {
            f();
            c = false;
        }
        ((l2_2) b).params.add(param);
        return this;
    }

    public Object d() {
        c = true;
        return b;
    }
}
