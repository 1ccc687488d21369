package app.runnable;

import com.google.android.gms.tasks.Task;

/**
 * Callback handed a finished Task.
 */
public interface ResultListener {
    void onResult(Task taskResult);
}
