// Stand-in for a library's error helper (renamed app.error.Errors): rethrows a checked failure as
// an unchecked one.
package app.error;

public final class Errors {
    private Errors() {
    }

    public static RuntimeException throwRuntime(Throwable t) {
        if (t instanceof InterruptedException) {
            Thread.currentThread().interrupt();
        }
        throw new RuntimeException(t);
    }
}
