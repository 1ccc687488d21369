// Stand-in for com.amplifyframework.statemachine.codegen.data.AccessToken (Amplify Android auth): a
// user pool access token. c works out its expiry, under the name the shrunk library gives it.
package com.amplifyframework.statemachine.codegen.data;

import java.time.Instant;

public final class AccessToken extends Jwt {
    public AccessToken(String tokenValue) {
        super(tokenValue);
    }

    public static Instant c(AccessToken token) {
        return token.expiration();
    }
}
