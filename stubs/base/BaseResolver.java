// Stand-in for the AWS SDK's base of resources it manages for a client (renamed
// base.BaseResolver): remembers what it wraps.
package base;

public abstract class BaseResolver {
    public final Object managed;

    protected BaseResolver(Object managed) {
        this.managed = managed;
    }
}
