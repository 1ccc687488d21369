// Stand-in for Firebase components' Deferred.DeferredHandler (renamed deferred.ProviderHandler): told when a deferred component becomes available.
package deferred;

public interface ProviderHandler {
    void handle(LazyProvider provider);
}
