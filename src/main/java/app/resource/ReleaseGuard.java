/*
 * Keeps a volatile released flag; checkNotReleased calls ErrorReporter.fail once released is true.
 */
package app.resource;

import app.report.ErrorReporter;

public final class ReleaseGuard {

    public volatile boolean released;

    public final void checkNotReleased() {
        if ( !released ) {
            return;
        }
        ErrorReporter.fail("Already released");
    }
}
