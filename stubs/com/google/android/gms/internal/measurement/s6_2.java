// Stand-in for a Play services measurement flags holder (obfuscated s6_2), as r6_2 supplies it.
package com.google.android.gms.internal.measurement;

public interface s6_2 {
}
