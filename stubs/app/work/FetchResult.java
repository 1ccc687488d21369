// Stand-in for WorkManager's OperationImpl, under the renamed name app.work.FetchResult: the
// state of an enqueued operation as LiveData, and a future completed when it ends.
package app.work;

import androidx.lifecycle.LiveData;
import app.task.ResultHolder;

public final class FetchResult {

    public final LiveData<Object> state;

    public final ResultHolder result;

    public FetchResult(LiveData<Object> state, ResultHolder result) {
        this.state = state;
        this.result = result;
    }
}
