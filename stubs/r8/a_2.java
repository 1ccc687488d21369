// Stand-in for the Play Billing client's implementation class, under the obfuscated name its
// callers use: its connection state and the record of failed operations.
package r8;

import com.android.billingclient.api.BillingResult;

public class a_2 {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int state;
    /** Error code, operation and result of the last failure. */
    public int lastErrorCode;
    public int lastOperation;
    public BillingResult lastResult;

    public void n(int newState) {
        state = newState;
    }

    /** Records that operation failed with errorCode and result. */
    public void t(int errorCode, int operation, BillingResult result) {
        lastErrorCode = errorCode;
        lastOperation = operation;
        lastResult = result;
    }
}
