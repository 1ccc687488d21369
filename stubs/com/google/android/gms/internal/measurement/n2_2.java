// Stand-in for Google Analytics for Firebase's event parameter proto builder (renamed
// com.google.android.gms.internal.measurement.n2_2): a name (i sets it) and a value.
package com.google.android.gms.internal.measurement;

public class n2_2 {
    public String name;
    public Object value;

    public n2_2 i(String name) {
        this.name = name;
        return this;
    }
}
