/*
 * Four scope kinds, each with a fixed int code from 0 to 3, read through getCode.
 */
package app.storage;

public enum ScopeKind {
    NONE(0),
    SDK(1),
    GLOBAL(2),
    COMBINED(3);

    private final int code;

    private ScopeKind(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
