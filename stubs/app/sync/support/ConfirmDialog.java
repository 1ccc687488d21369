// Stand-in for WorkManager's WorkGenerationalId (renamed app.sync.support.ConfirmDialog): a work
// spec id with its generation.
package app.sync.support;

public class ConfirmDialog {

    public final String workSpecId;

    public final int generation;

    public ConfirmDialog(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }
}
