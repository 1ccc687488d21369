// Stand-in for AndroidX WorkManager's WorkSpec: one unit of work, its id, generation and
// constraints.
package androidx.work.impl.model;

public class WorkSpec {
    public String id;
    public int generation;
    // the work's Constraints; null when the work has none
    public Object constraints;

    public boolean hasConstraints() {
        return constraints != null;
    }
}
