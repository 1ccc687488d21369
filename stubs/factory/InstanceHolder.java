// Stand-in for Dagger's InstanceFactory (renamed factory.InstanceHolder): a provider that hands out
// the one instance it was made with.
package factory;

public final class InstanceHolder {
    public final Object instance;

    public InstanceHolder(Object instance) {
        this.instance = instance;
    }

    public Object get() {
        return instance;
    }
}
