// Stand-in for Firebase components' Provider (renamed deferred.LazyProvider).
package deferred;

public interface LazyProvider {
    Object get();
}
