// Stand-in for Firebase components' Deferred.DeferredHandler (renamed deferred.ProviderHandler): told when a deferred component becomes available.
package deferred;

import com.google.firebase.inject.Provider;

public interface ProviderHandler {
    void handle(Provider provider);
}
