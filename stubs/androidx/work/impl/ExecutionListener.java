// Stand-in for AndroidX WorkManager's ExecutionListener: told when a work item has finished
// executing, by its generation key, and whether it must be rescheduled.
package androidx.work.impl;

public interface ExecutionListener {
    void onExecuted(String workGenerationalId, boolean needsReschedule);
}
