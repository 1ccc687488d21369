// Stand-in for Google Analytics for Firebase's event editing engine error
// (com.google.android.gms.internal.measurement.zzd).
package com.google.android.gms.internal.measurement;

public class zzd extends Exception {
    public zzd(String message) {
        super(message);
    }
}
