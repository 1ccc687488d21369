// Stand-in for datatransport's WorkScheduler and its provider (renamed
// workscheduler.WorkSchedulerProvider): get() gives the scheduler that uploads stored events.
package workscheduler;

public interface WorkSchedulerProvider {
    Object get();
}
