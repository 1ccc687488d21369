// Stand-in for AndroidX loader's AsyncTaskLoader (renamed loading.TaskLoader): the load running
// now, the one whose result is awaited, whether the loader was stopped, and where results go.
package loading;

import androidx.lifecycle.MutableLiveData;

import loader.LoadTask;

public class TaskLoader {
    public volatile LoadTask current;
    public volatile LoadTask pending;
    public boolean stopped;
    public MutableLiveData liveResult;

    /** Starts the awaited load once nothing else is running. */
    public void executePending() {
        if (current == null && pending != null) {
            current = pending;
        }
    }
}
