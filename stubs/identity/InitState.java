// Stand-in for the state of a lazily set dependency (renamed identity.InitState): never set, set
// once by initialization, or set explicitly later.
package identity;

public enum InitState {
    NOT_INITIALIZED,
    INITIALIZED,
    EXPLICIT_INSTANCE
}
