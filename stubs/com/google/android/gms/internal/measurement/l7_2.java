// Stand-in for a Play services measurement flag accessor (obfuscated l7_2): b() reads the flag,
// which the session code only makes sure is loaded; no flag service is here, so it reads false.
package com.google.android.gms.internal.measurement;

public final class l7_2 {
    private l7_2() {
    }

    public static boolean b() {
        return false;
    }
}
