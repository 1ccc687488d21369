// Stand-in for Google Analytics for Firebase's measurement config proto (renamed
// com.google.android.gms.internal.measurement.c2): l() counts its event editing programs.
package com.google.android.gms.internal.measurement;

public class c2 {
    public int programCount;

    public int l() {
        return programCount;
    }
}
