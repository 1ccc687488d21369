// Stand-in for the callback a lazily set dependency hands out (renamed identity.InstanceCallback):
// kind 0 gives the factory's instance, kind 1 waits for one to be set; owner is the dependency.
package identity;

public class InstanceCallback {

    public final Object owner;

    public final int kind;

    public InstanceCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
