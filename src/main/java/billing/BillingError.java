/*
 * Plain holder pairing a billing response code with its formatted log message.
 */
package billing;

public final class BillingError {
    public int errorCode;
    public String logMessage;

    @Override
    public final String toString() {
        return "errorCode = " + errorCode + ", " + "logMessage = " + logMessage;
    }
}
