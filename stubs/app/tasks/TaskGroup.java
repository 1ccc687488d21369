// Stand-in for OkHttp's TaskQueue (renamed app.tasks.TaskGroup): a named group of scheduled tasks.
package app.tasks;

public class TaskGroup {
    public final String name;

    public TaskGroup(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
