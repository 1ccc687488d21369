// Stand-in for a shrinker-merged library function object (renamed identity.IdentityFunction) that
// a Dagger-built store is given; kind picks which of the merged functions it is. The library it
// comes from is not in this build, so it holds only its kind.
package identity;

public final class IdentityFunction {
    public final int kind;

    public IdentityFunction(int kind) {
        this.kind = kind;
    }
}
