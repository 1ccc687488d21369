// Stand-in for Amplify Android auth's JSON web token base (com.amplifyframework.statemachine.codegen
// .data.Jwt): a token's value and the claims in its payload.
package com.amplifyframework.statemachine.codegen.data;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;

public abstract class Jwt {
    public final String tokenValue;

    Jwt(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    /** The token's "exp" claim as an instant, or null when it has none. */
    Instant expiration() {
        String[] parts = tokenValue.split("\\.");
        if (parts.length != 3) {
            throw new IllegalStateException("Not a JSON web token. Error in parsing JSON");
        }
        try {
            JSONObject payload = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
            return payload.has("exp") ? Instant.ofEpochSecond(Long.parseLong(payload.get("exp").toString())) : null;
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage() + ", error in parsing JSON", e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Jwt && tokenValue.equals(((Jwt) other).tokenValue);
    }

    @Override
    public int hashCode() {
        return tokenValue.hashCode();
    }
}
