// Stand-in for the body of WorkManager's launchOperation (renamed app.work.PushSettingRunnable):
// runs the operation's block on the executor inside a trace section, then reports the outcome to
// the operation's LiveData and completes its future. The LiveData starts at 0 (in progress); it
// gets 1 on success, or the Throwable on failure.
package app.work;

import androidx.lifecycle.MutableLiveData;

import app.task.TaskBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PushSettingRunnable implements Runnable {

    public static final Integer SUCCESS = 1;

    private final FetchRequest tracer;
    private final String label;
    private final Function0<Unit> block;
    private final MutableLiveData<Object> state;
    private final TaskBuilder completer;

    public PushSettingRunnable(FetchRequest tracer, String label, Function0<Unit> block,
            MutableLiveData<Object> state, TaskBuilder completer, int kind) {
        this.tracer = tracer;
        this.label = label;
        this.block = block;
        this.state = state;
        this.completer = completer;
    }

    @Override
    public void run() {
        boolean traced = tracer != null && tracer.isEnabled();
        if (traced) {
            tracer.beginSection(label);
        }
        try {
            if (block != null) {
                block.invoke();
            }
            state.postValue(SUCCESS);
            completer.resultHolder.delegate.set(SUCCESS);
        } catch (Throwable t) {
            state.postValue(t);
            completer.resultHolder.delegate.setException(t);
        } finally {
            if (traced) {
                tracer.endSection();
            }
        }
    }
}
