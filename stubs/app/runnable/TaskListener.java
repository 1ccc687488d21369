// Stand-in for Play services Tasks' internal completion listener (the form a task keeps in its
// listener queue), under the renamed name its callers in app.runnable use: told once the task is done.
package app.runnable;

public interface TaskListener {
    void onComplete(PendingTask task);
}
