// Stand-in for AndroidX WorkManager's ExecutionListener (renamed workimpl.ExecutionListener): told
// when a work item has finished executing, by its generation key, and whether it must be
// rescheduled.
package workimpl;

public interface ExecutionListener {
    void onExecuted(String workGenerationalId, boolean needsReschedule);
}
