// Stand-in for Play Billing's internal holder (obfuscated c0_2) of the shared z_2 value b.
package com.google.android.gms.internal.play_billing;

public final class c0_2 {
    public static final z_2 b = new z_2();

    private c0_2() {
    }
}
