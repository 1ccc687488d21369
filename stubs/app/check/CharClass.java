// Stand-in for a renamed library holder (app.check.CharClass) of the character set charSet; the
// library is not identified.
package app.check;

import app.net.CharSet;

public final class CharClass {
    public static final CharSet charSet = new CharSet(" \t\r\n");

    private CharClass() {
    }
}
