// Stand-in for Play services Tasks' task implementation (the task a TaskCompletionSource completes),
// under the renamed name its callers in app.runnable use: completes once with a result, an
// exception or a cancel, and then tells the listeners queued on it.
package app.runnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class PendingTask {
    public final ArrayDeque<TaskListener> listenerQueue = new ArrayDeque<>();
    private final Object lock = new Object();
    private boolean complete;
    private boolean canceled;
    private Object result;
    private Exception exception;

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public Object getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public void setResult(Object value) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        notifyListeners();
    }

    public void setException(Exception e) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = e;
        }
        notifyListeners();
    }

    public boolean cancel() {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            canceled = true;
        }
        notifyListeners();
        return true;
    }

    public PendingTask addOnSuccessListener(Object executor, TaskCompleteListener listener) {
        listenerQueue.add(new TaskCompleteListener((Executor) executor, listener, 1));
        notifyListeners();
        return this;
    }

    public PendingTask addOnFailureListener(Object executor, TaskCompleteListener listener) {
        listenerQueue.add(new TaskCompleteListener((Executor) executor, listener, 2));
        notifyListeners();
        return this;
    }

    /** Once the task is complete, hands it to every queued listener, each once. */
    public void notifyListeners() {
        if (!isComplete()) {
            return;
        }
        while (true) {
            TaskListener next;
            synchronized (listenerQueue) {
                next = listenerQueue.poll();
            }
            if (next == null) {
                return;
            }
            next.onComplete(this);
        }
    }
}
