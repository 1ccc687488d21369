// Stand-in for AndroidX loader's ModernAsyncTask.Status (renamed loader.LoadStatus).
package loader;

public enum LoadStatus {
    PENDING,
    RUNNING,
    FINISHED
}
