// Stand-in for androidx.lifecycle:lifecycle-viewmodel's ViewModelProvider: gives the owner's
// ViewModel of a class, creating it with its no-argument constructor the first time.
package androidx.lifecycle;

public class ViewModelProvider {

    private static final String DEFAULT_KEY = "androidx.lifecycle.ViewModelProvider.DefaultKey";

    private final ViewModelStore mViewModelStore;

    public ViewModelProvider(ViewModelStoreOwner owner) {
        mViewModelStore = owner.getViewModelStore();
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = DEFAULT_KEY + ":" + canonicalName;
        ViewModel viewModel = mViewModelStore.get(key);
        if (modelClass.isInstance(viewModel)) {
            return modelClass.cast(viewModel);
        }
        T created;
        try {
            java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            created = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
        mViewModelStore.put(key, created);
        return created;
    }
}
