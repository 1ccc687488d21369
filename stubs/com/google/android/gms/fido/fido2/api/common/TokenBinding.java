// Stand-in for com.google.android.gms.fido.fido2.api.common.TokenBinding (play-services-fido): only
// its exception for a token binding status name it doesn't know.
package com.google.android.gms.fido.fido2.api.common;

public class TokenBinding {
    private TokenBinding() {
    }

    public static class UnsupportedTokenBindingStatusException extends Exception {
        public UnsupportedTokenBindingStatusException(String status) {
            super(String.format("TokenBindingStatus %s not supported", status));
        }
    }
}
