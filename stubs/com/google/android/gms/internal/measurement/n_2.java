// Stand-in for measurement's script value type (obfuscated n_2, the tag script interpreter's value
// interface): q is the undefined value.
package com.google.android.gms.internal.measurement;

public class n_2 {
    public static final n_2 q = new n_2();
}
