// Stand-in for Dagger's Factory/Provider (renamed provider.InstanceFactory): creates the instance
// it provides.
package provider;

public interface InstanceFactory {
    Object create();
}
