// Stand-in for androidx.core:core's OperationCanceledException: thrown when an operation is
// cancelled through a CancellationSignal.
package androidx.core.os;

public class OperationCanceledException extends RuntimeException {

    public OperationCanceledException() {
        this(null);
    }

    public OperationCanceledException(String message) {
        super(message != null ? message : "The operation has been canceled.");
    }
}
