/*
 * Token carrying a string value. It equals another StringToken only when the strings match, and
 * never equals a NameToken with the same text. toString renders String(value=...).
 */
package json.token;

import app.text.Utils;
import app.json.JsonToken;

public final class StringToken extends JsonToken {

    public final String value;

    public StringToken(final String value) {
        this.value = value;
    }

    @Override
    public boolean equals(final Object other) {
        if (this != other) {
            if (!(other instanceof StringToken)) {
                return false;
            }
            if (!this.value.equals(((StringToken) other).value)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        return Utils.appendStringChar(new StringBuilder("String(value="), this.value, ')');
    }
}
