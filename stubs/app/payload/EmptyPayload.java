// Stand-in for a library's empty payload singleton (renamed app.payload.EmptyPayload): the
// payload of a session that carries none.
package app.payload;

public final class EmptyPayload {
    public static final EmptyPayload INSTANCE = new EmptyPayload();

    private EmptyPayload() {
    }
}
