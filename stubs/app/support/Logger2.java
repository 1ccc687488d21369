// Stand-in for a renamed library's whitespace pattern (app.support.Logger2): pattern matches each
// run of whitespace, which app.auth.CaseFunction collapses into one space.
package app.support;

import kotlin.text.Regex;

public final class Logger2 {
    public static final Regex pattern = new Regex("\\s+");

    private Logger2() {
    }
}
