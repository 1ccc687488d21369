// Stand-in for Play services Tasks' continuation and outcome listeners (continueWithTask's
// completion listener and the success/failure/cancel listeners it queues), under the renamed name
// its callers in app.runnable use. pending is the task the continuation's result completes;
// continuation makes the next task.
package app.runnable;

import java.util.concurrent.Executor;

public class TaskCompleteListener implements TaskListener {
    public Object pending;
    public Object continuation;
    public final Executor executor;
    public final TaskCompleteListener forward;
    // 0 any outcome, 1 success only, 2 failure only, 3 cancel only
    public final int outcome;

    public TaskCompleteListener(Executor executor, Object continuation, PendingTask pending) {
        this.executor = executor;
        this.continuation = continuation;
        this.pending = pending;
        this.forward = null;
        this.outcome = 0;
    }

    /** A listener queued on a further task: passes its cancel on to listener. */
    public TaskCompleteListener(Executor executor, TaskListener listener) {
        this(executor, (TaskCompleteListener) listener, 3);
    }

    TaskCompleteListener(Executor executor, TaskCompleteListener forward, int outcome) {
        this.executor = executor;
        this.forward = forward;
        this.outcome = outcome;
    }

    public void onSuccess(Object result) {
        ((PendingTask) pending).setResult(result);
    }

    public void onFailure(Exception e) {
        ((PendingTask) pending).setException(e);
    }

    public void onCanceled() {
        ((PendingTask) pending).cancel();
    }

    @Override
    public void onComplete(final PendingTask task) {
        final TaskCompleteListener target = forward != null ? forward : this;
        if (task.isCanceled()) {
            if (outcome == 0 || outcome == 3) {
                executor.execute(target::onCanceled);
            }
        } else if (task.getException() != null) {
            if (outcome == 0 || outcome == 2) {
                executor.execute(() -> target.onFailure(task.getException()));
            }
        } else if (outcome == 0 || outcome == 1) {
            executor.execute(() -> target.onSuccess(task.getResult()));
        }
    }
}
