// Stand-in for a shrinker-merged library callback (renamed callbacks.KindCallback) that a
// Dagger-built store is given; kind picks which of the merged callbacks it is. The library it
// comes from is not in this build, so it holds only its kind.
package callbacks;

public final class KindCallback {
    public final int kind;

    public KindCallback(int kind) {
        this.kind = kind;
    }
}
