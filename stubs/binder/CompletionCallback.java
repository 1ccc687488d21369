// Stand-in for Play services' status callback binder (renamed binder.CompletionCallback): passed to a
// Play services service, which reports the outcome of a call through it; the outcome completes the
// kept TaskCompletionSource.
package binder;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

public class CompletionCallback extends Binder {

    public final TaskCompletionSource taskCompletionSource;

    public final int kind;

    public CompletionCallback(TaskCompletionSource taskCompletionSource, int kind) {
        this.taskCompletionSource = taskCompletionSource;
        this.kind = kind;
    }

    /** The service writes a status code: 0 completes the task, any other code fails it. */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        int statusCode = data.readInt();
        if (statusCode == 0) {
            taskCompletionSource.setResult(null);
        } else {
            taskCompletionSource.setException(new Exception("Play services call failed with status " + statusCode));
        }
        return true;
    }
}
