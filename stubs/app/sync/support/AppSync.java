// Stand-in for WorkManager's SystemIdInfo entity (renamed app.sync.support.AppSync): the system
// (JobScheduler / alarm) id given to one generation of a work spec.
package app.sync.support;

public class AppSync {

    public final String workSpecId;

    public final int generation;

    public final int systemId;

    public AppSync(String workSpecId, int generation, int systemId) {
        this.workSpecId = workSpecId;
        this.generation = generation;
        this.systemId = systemId;
    }
}
