// Stand-in for AndroidX loader's ModernAsyncTask: only its Status.
package androidx.loader.content;

public abstract class ModernAsyncTask {

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }
}
