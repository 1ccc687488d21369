// Stand-in for AndroidX WorkManager's SerialExecutorImpl: runs the tasks given to it one after
// another on mExecutor; each task, once done, calls scheduleNext under mLock to start the next.
package androidx.work.impl.utils;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutorImpl implements Executor {
    public final Object mLock = new Object();
    public final ArrayDeque<Runnable> mTasks = new ArrayDeque<>();
    public final Executor mExecutor;
    public Runnable mActive;

    public SerialExecutorImpl(Executor executor) {
        this.mExecutor = executor;
    }

    /** As WorkManager's task executor builds it; kind is fixed by that caller. */
    public SerialExecutorImpl(Executor executor, int kind) {
        this(executor);
    }

    @Override
    public void execute(Runnable command) {
        synchronized (mLock) {
            mTasks.add(command);
            if (mActive == null) {
                scheduleNext();
            }
        }
    }

    /** Starts the next waiting task, if any; callers hold mLock. */
    public void scheduleNext() {
        mActive = mTasks.poll();
        if (mActive != null) {
            mExecutor.execute(mActive);
        }
    }
}
