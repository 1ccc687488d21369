/*
 * Token carrying a name string. Two tokens are equal when their strings are equal, the hash code
 * comes from the same string, and toString renders it as Name(value=...).
 */
package json.token;

import app.text.Utils;
import app.json.JsonToken;

public final class NameToken extends JsonToken {

    public final String value;

    public NameToken(final String value) {
        this.value = value;
    }

    @Override
    public boolean equals(final Object other) {
        if (this != other) {
            if (!(other instanceof NameToken)) {
                return false;
            }
            if (!this.value.equals(((NameToken) other).value)) {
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
        return Utils.appendStringChar(new StringBuilder("Name(value="), this.value, ')');
    }
}
