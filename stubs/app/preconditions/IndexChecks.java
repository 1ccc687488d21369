// Stand-in for Guava's index precondition failure (the throw in Preconditions.checkPositionIndex),
// under the renamed name app.preconditions.IndexChecks.
package app.preconditions;

public final class IndexChecks {

    private IndexChecks() {
    }

    /** Throws IndexOutOfBoundsException with the message; never returns normally. */
    public static void fail(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}
