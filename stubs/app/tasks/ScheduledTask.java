// Stand-in for OkHttp's Task (renamed app.tasks.ScheduledTask): one named unit of work; runOnce
// returns the delay in nanoseconds before it runs again, or -1 when it is done.
package app.tasks;

public abstract class ScheduledTask {
    public final String name;
    public TaskGroup group;
    public long nextExecuteNanoTime;

    protected ScheduledTask(String name) {
        this.name = name;
    }

    public abstract long runOnce();
}
