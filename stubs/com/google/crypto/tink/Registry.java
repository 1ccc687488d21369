// Stand-in for Tink's com.google.crypto.tink.Registry: makes new key data from a
// template through the key manager registered for its type URL. No key manager is registered in
// the app, so every template is refused as Tink refuses an unknown type.
package com.google.crypto.tink;

import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyTemplate;

import java.security.GeneralSecurityException;

public final class Registry {
    private Registry() {
    }

    public static KeyData newKeyData(KeyTemplate template) throws GeneralSecurityException {
        throw new GeneralSecurityException("No key manager found for key type " + template.typeUrl);
    }
}
