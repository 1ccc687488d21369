// Stand-in for com.amplifyframework.statemachine.codegen.data.IdToken (Amplify Android auth): a user
// pool id token. c works out its expiry, under the name the shrunk library gives it.
package com.amplifyframework.statemachine.codegen.data;

import java.time.Instant;

public final class IdToken extends Jwt {
    public IdToken(String tokenValue) {
        super(tokenValue);
    }

    public static Instant c(IdToken token) {
        return token.expiration();
    }
}
