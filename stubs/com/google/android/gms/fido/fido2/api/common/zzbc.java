// Stand-in for Play services FIDO's checked "unsupported value" exception (obfuscated zzbc): thrown
// when a parcelled enum name is not one the library knows.
package com.google.android.gms.fido.fido2.api.common;

public class zzbc extends Exception {
    public zzbc(String message) {
        super(message);
    }
}
