/*
 * AbstractSignal built from an Exception argument, declaring no fields.
 */
package app.result;

public final class ErrorResult implements AbstractSignal {

    public ErrorResult(Exception errorOrThrowable) {
    }

}
