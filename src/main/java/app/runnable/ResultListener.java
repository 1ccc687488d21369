package app.runnable;

/**
 * Callback handed a TaskResult.
 */
public interface ResultListener {
    void onResult(TaskResult taskResult);
}
