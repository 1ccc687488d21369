// Stand-in for androidx.lifecycle:lifecycle-viewmodel's ViewModelProvider: gives the owner's
// ViewModel of a class, creating it the first time: an AndroidViewModel of an activity's or
// fragment's provider with the Application, any other with its no-argument constructor.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

public class ViewModelProvider {

    private static final String DEFAULT_KEY = "androidx.lifecycle.ViewModelProvider.DefaultKey";

    private final ViewModelStore mViewModelStore;
    private final Application mApplication;

    public ViewModelProvider(ViewModelStoreOwner owner) {
        mViewModelStore = owner.getViewModelStore();
        Activity activity = owner instanceof Activity ? (Activity) owner
                : owner instanceof Fragment ? ((Fragment) owner).getActivity() : null;
        mApplication = activity != null ? activity.getApplication() : null;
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
            if (mApplication != null && AndroidViewModel.class.isAssignableFrom(modelClass)) {
                java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor(Application.class);
                constructor.setAccessible(true);
                created = constructor.newInstance(mApplication);
            } else {
                java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                created = constructor.newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
        mViewModelStore.put(key, created);
        return created;
    }
}
