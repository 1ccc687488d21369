// Stand-in for Tink's KeysetHandle (renamed handles.HandleWrapper): holds a keyset for use.
package handles;

public final class HandleWrapper {
    public final int kind;
    public final Object keyset;

    public HandleWrapper(int kind, Object keyset) {
        this.kind = kind;
        this.keyset = keyset;
    }
}
