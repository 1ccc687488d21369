// Stand-in for measurement's script control value (obfuscated f_2): the value a statement gives
// when it ends a block early (break or return), carrying the returned value.
package com.google.android.gms.internal.measurement;

public class f_2 extends n_2 {
    public final String kind;
    public final n_2 value;

    public f_2(String kind, n_2 value) {
        this.kind = kind;
        this.value = value;
    }
}
