// Stand-in for WorkManager's Tracer (androidx.work.Tracer), under the renamed name
// app.work.FetchRequest: brackets a named piece of work in a trace section.
package app.work;

public interface FetchRequest {

    boolean isEnabled();

    void beginSection(String label);

    void endSection();
}
