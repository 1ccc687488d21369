// Stand-in for androidx.lifecycle:lifecycle-viewmodel's ViewModel: data that outlives one view of
// its owner; onCleared() runs when the owner's store is cleared.
package androidx.lifecycle;

public abstract class ViewModel {

    protected void onCleared() {
    }

    final void clear() {
        onCleared();
    }
}
