// Stand-in for AndroidX WorkManager's WorkSpec (renamed app.sync.support.CategoryRepository): one
// unit of work, its id, generation and constraints.
package app.sync.support;

public class CategoryRepository {
    public String id;
    public int generation;
    // the work's Constraints; null when the work has none
    public Object constraints;

    public boolean hasConstraints() {
        return constraints != null;
    }
}
