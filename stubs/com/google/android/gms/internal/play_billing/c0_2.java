// Stand-in for Play Billing's internal holder (obfuscated c0_2) of the shared z_2 value b.
package com.google.android.gms.internal.play_billing;

public final class c0_2 {
    public static final z_2 b = new z_2();

    private c0_2() {
    }

    /** An unmodifiable copy of the list (the library's ImmutableList.copyOf). */
    public static java.util.List w(java.util.List list) {
        return java.util.Collections.unmodifiableList(new java.util.ArrayList(list));
    }
}
