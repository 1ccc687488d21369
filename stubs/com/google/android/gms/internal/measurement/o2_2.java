// Stand-in for Google Analytics for Firebase's event parameter proto (renamed
// com.google.android.gms.internal.measurement.o2_2): p() makes a builder.
package com.google.android.gms.internal.measurement;

public class o2_2 {
    public static n2_2 p() {
        return new n2_2();
    }
}
