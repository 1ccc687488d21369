// Stand-in for Tink's com.google.crypto.tink.subtle.EngineWrapper: gives the JCA engine for an
// algorithm, from the provider when one is given.
package com.google.crypto.tink.subtle;

import java.security.GeneralSecurityException;
import java.security.Provider;

public interface EngineWrapper {
    Object getInstance(String algorithm, Provider provider) throws GeneralSecurityException;
}
