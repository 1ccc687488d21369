// Stand-in for a renamed library set of characters (app.net.CharSet); the library is not
// identified and app.auth.CaseFunction only reads it.
package app.net;

public final class CharSet {
    public final String chars;

    public CharSet(String chars) {
        this.chars = chars;
    }

    public boolean contains(char c) {
        return chars.indexOf(c) >= 0;
    }
}
