// Stand-in for androidx.lifecycle:lifecycle-viewmodel's ViewModelStoreOwner (the served desktop jar
// lacks the Android ViewModelProvider(owner).get(Class) form the app calls).
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
