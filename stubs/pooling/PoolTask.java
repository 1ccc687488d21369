// Stand-in for Firebase Crashlytics' queued keys serializer (renamed pooling.PoolTask): the task
// that writes a changed keys map to disk; there is no Crashlytics store here, so it only runs.
package pooling;

public class PoolTask implements Runnable {

    public final int kind;

    public final Object owner;

    public PoolTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
