// Stand-in for an internal Play Billing value holder (obfuscated z_2) that a timeout path reads and
// does not use; it carries nothing.
package com.google.android.gms.internal.play_billing;

public final class z_2 {
}
