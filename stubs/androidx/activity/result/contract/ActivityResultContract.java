// Stand-in for AndroidX Activity's ActivityResultContract: only its SynchronousResult.
package androidx.activity.result.contract;

public abstract class ActivityResultContract {

    /** ActivityResultContract.SynchronousResult: a result a contract can give at once, without starting an activity. */
    public static final class SynchronousResult {
        public final Object value;

        public SynchronousResult(Object value) {
            this.value = value;
        }
    }
}
