// Stand-in for a library's deferred task starter (renamed tasks.TaskLauncher): launch runs the task
// it holds.
package tasks;

public final class TaskLauncher {
    public final Runnable task;

    public TaskLauncher(Runnable task) {
        this.task = task;
    }

    public static void launch(TaskLauncher launcher) {
        launcher.task.run();
    }
}
