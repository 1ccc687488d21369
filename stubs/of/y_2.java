// Stand-in for a Firebase completion lambda (obfuscated of.y_2; kind 2): passes a finished task's
// result or failure on to a TaskCompletionSource.
package of;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class y_2 implements OnCompleteListener<Object> {
    private final TaskCompletionSource<Object> completion;
    private final int kind;

    public y_2(TaskCompletionSource<Object> completion, int kind) {
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<Object> task) {
        if (task.isSuccessful()) {
            completion.setResult(task.getResult());
        } else {
            completion.setException(task.getException());
        }
    }
}
