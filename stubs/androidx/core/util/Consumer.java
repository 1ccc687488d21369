// Stand-in for AndroidX core's androidx.core.util.Consumer: accepts one value.
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
