// Stand-in for androidx.lifecycle:lifecycle-viewmodel's AndroidViewModel: a ViewModel that is
// given the Application when the provider of an activity or fragment creates it.
package androidx.lifecycle;

import android.app.Application;

public class AndroidViewModel extends ViewModel {

    private final Application mApplication;

    public AndroidViewModel(Application application) {
        mApplication = application;
    }

    @SuppressWarnings("unchecked")
    public <T extends Application> T getApplication() {
        return (T) mApplication;
    }
}
