// Stand-in for the instance factory of a lazily set dependency (renamed identity.Factory): makes
// the instance when none was set explicitly.
package identity;

public interface Factory {
    Object create();
}
