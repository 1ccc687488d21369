// Stand-in for WorkManager's SystemIdInfo entity: the system (JobScheduler / alarm) id given to
// one generation of a work spec.
package androidx.work.impl.model;

public class SystemIdInfo {

    public final String workSpecId;

    public final int generation;

    public final int systemId;

    public SystemIdInfo(String workSpecId, int generation, int systemId) {
        this.workSpecId = workSpecId;
        this.generation = generation;
        this.systemId = systemId;
    }
}
