package app.runnable;

/**
 * Executors that task listeners run on. MAIN_THREAD posts each listener to the main looper.
 */
public final class TaskExecutors {
    public static final MainThreadExecutor MAIN_THREAD = new MainThreadExecutor();
}
