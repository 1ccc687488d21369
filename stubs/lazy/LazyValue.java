// Stand-in for Firebase components' Provider of a lazily made value (renamed lazy.LazyValue).
package lazy;

public interface LazyValue {
    Object get();
}
