/*
 * Token that keeps a number's text as a string, so equality compares the exact text: 1.0 and 1
 * make unequal tokens. The hash code follows the string, and toString renders Number(value=...).
 */
package json.token;

import app.text.Utils;
import app.json.JsonToken;

public final class NumberToken extends JsonToken {

    public final String value;

    public NumberToken(final String value) {
        this.value = value;
    }

    @Override
    public boolean equals(final Object other) {
        if (this != other) {
            if (!(other instanceof NumberToken)) {
                return false;
            }
            if (!this.value.equals(((NumberToken) other).value)) {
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
        return Utils.appendStringChar(new StringBuilder("Number(value="), this.value, ')');
    }
}
