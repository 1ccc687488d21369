/*
 * A stateless end token shared through one INSTANCE; it has no equals override, so tokens compare
 * by identity.
 */
package json.token;

import app.json.JsonToken;

public final class EndToken extends JsonToken {
    public static final EndToken INSTANCE = new EndToken();
}
