// Stand-in for androidx.lifecycle:lifecycle-livedata-core's Observer: a callback that LiveData
// calls with each new value.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
