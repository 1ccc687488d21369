// Stand-in for Tink's EngineFactory.EngineWrapper (renamed fa.a_2): gives the JCA engine for an
// algorithm, from the provider when one is given.
package fa;

import java.security.GeneralSecurityException;
import java.security.Provider;

public interface a_2 {
    Object a(String algorithm, Provider provider) throws GeneralSecurityException;
}
