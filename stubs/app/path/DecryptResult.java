// Stand-in for the Smithy runtime's UrlPath value (renamed app.path.DecryptResult): the path's
// segments and whether it ends with a slash.
package app.path;

import java.util.List;

public final class DecryptResult {
    public final List<?> segments;
    public final boolean trailingSlash;

    public DecryptResult(List<?> segments, boolean trailingSlash) {
        this.segments = segments;
        this.trailingSlash = trailingSlash;
    }
}
