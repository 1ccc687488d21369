// Stand-in for Play services' ConnectionResult (renamed app.api.Event): the outcome of a
// connection attempt, as an error code (4 = SIGN_IN_REQUIRED).
package app.api;

public final class Event {
    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;

    private final int errorCode;

    public Event(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }
}
