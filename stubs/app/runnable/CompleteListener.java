// Stand-in for Play services Tasks' OnCompleteListener (renamed app.runnable.CompleteListener).
package app.runnable;

public interface CompleteListener {
    void onTaskDone(TaskResult taskResult);
}
