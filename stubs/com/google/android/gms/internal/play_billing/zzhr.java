// Stand-in for Play Billing's internal exception zzhr (obfuscated), which the billing code throws
// with a message when a billing reply can't be read.
package com.google.android.gms.internal.play_billing;

public class zzhr extends Exception {

    public zzhr(String message) {
        super(message);
    }
}
