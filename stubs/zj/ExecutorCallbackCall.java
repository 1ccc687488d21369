// Stand-in for Retrofit's DefaultCallAdapterFactory.ExecutorCallbackCall (renamed
// zj.ExecutorCallbackCall): a call whose callbacks run on the given executor.
package zj;

import java.util.concurrent.Executor;

public class ExecutorCallbackCall implements Call {

    public final Executor callbackExecutor;

    public final Call delegate;

    public ExecutorCallbackCall(Executor callbackExecutor, Call delegate) {
        this.callbackExecutor = callbackExecutor;
        this.delegate = delegate;
    }
}
