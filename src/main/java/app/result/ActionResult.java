package app.result;

/**
 * Result of a member action request: the server's message (null when there is none), its result
 * code (-1 when the request failed before a code came back) and the kind of action. Result code
 * 100 is success.
 */
public final class ActionResult {
    public final String errorMessage;
    public final int code;
    public final int kind;

    public ActionResult(String errorMessage, int code, int kind) {
        this.errorMessage = errorMessage;
        this.code = code;
        this.kind = kind;
    }

    public boolean isSuccess() {
        return code == 100;
    }
}
