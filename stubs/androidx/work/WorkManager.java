/*
 * Stand-in for androidx.work.WorkManager (AndroidX WorkManager), which no registry here serves.
 * It keeps the enqueued work in memory for the life of its application and runs it on its own
 * background threads: a worker made by reflection with (Context, WorkerParameters), run once its
 * network constraint is met (checked again every CONSTRAINT_RECHECK_MILLIS until then), run again
 * after a retry with its backoff policy, and every repeat interval for periodic work. Unique work
 * names follow their ExistingWorkPolicy and ExistingPeriodicWorkPolicy.
 */
package androidx.work;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkManager {

    /** How long work waits before its unmet constraints are checked again. */
    static final long CONSTRAINT_RECHECK_MILLIS = 30000L;

    private static WorkManager sInstance;

    private final Context mContext;
    private final ScheduledExecutorService mExecutor;
    /** Unfinished work under each unique name. */
    private final HashMap<String, List<WorkTask>> mUniqueWork = new HashMap<>();

    /** One enqueued request: its schedule, its run count and the worker running it now. */
    final class WorkTask implements Runnable {

        final WorkRequest mRequest;
        int mRunAttemptCount;
        ScheduledFuture<?> mFuture;
        ListenableWorker mWorker;
        boolean mCancelled;

        WorkTask(WorkRequest request) {
            mRequest = request;
        }

        synchronized void schedule(long delayMillis) {
            if (!mCancelled) {
                mFuture = mExecutor.schedule(this, delayMillis, TimeUnit.MILLISECONDS);
            }
        }

        synchronized void cancel() {
            mCancelled = true;
            if (mFuture != null) {
                mFuture.cancel(false);
            }
            if (mWorker != null) {
                mWorker.stop();
            }
        }

        @Override
        public void run() {
            if (mCancelled) {
                return;
            }
            if (!constraintsMet(mRequest.mConstraints)) {
                schedule(CONSTRAINT_RECHECK_MILLIS);
                return;
            }
            long startedAt = System.currentTimeMillis();
            ListenableWorker.Result result;
            try {
                ListenableWorker worker = createWorker(mRequest);
                synchronized (this) {
                    if (mCancelled) {
                        return;
                    }
                    mWorker = worker;
                }
                result = worker.runWork();
            } catch (Throwable t) {
                result = ListenableWorker.Result.failure();
            }
            synchronized (this) {
                mWorker = null;
                if (mCancelled) {
                    return;
                }
            }
            long interval = mRequest.getIntervalMillis();
            if (result instanceof ListenableWorker.Result.Retry) {
                mRunAttemptCount++;
                schedule(backoffDelay());
            } else if (interval > 0) {
                mRunAttemptCount = 0;
                schedule(Math.max(0, startedAt + interval - System.currentTimeMillis()));
            } else {
                finish();
            }
        }

        /** EXPONENTIAL: the delay doubles with each retry, up to MAX_BACKOFF_MILLIS. */
        long backoffDelay() {
            long delay = mRequest.mBackoffDelayMillis;
            int shift = Math.min(mRunAttemptCount - 1, 20);
            return Math.min(WorkRequest.MAX_BACKOFF_MILLIS, delay << shift);
        }

        void finish() {
            synchronized (mUniqueWork) {
                for (List<WorkTask> tasks : mUniqueWork.values()) {
                    tasks.remove(this);
                }
            }
        }
    }

    WorkManager(Context context) {
        mContext = context;
        final AtomicInteger threadCount = new AtomicInteger();
        int threads = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
        mExecutor = Executors.newScheduledThreadPool(threads, runnable -> {
            Thread thread = new Thread(runnable, "WM.task-" + threadCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    /** One WorkManager per application: a new Application (as each Robolectric test makes) gets its own. */
    public static synchronized WorkManager getInstance(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != application) {
            if (sInstance != null) {
                // The old application's work ends with it.
                sInstance.mExecutor.shutdownNow();
            }
            sInstance = new WorkManager(application);
        }
        return sInstance;
    }

    public void enqueue(WorkRequest workRequest) {
        enqueueTask(new WorkTask(workRequest));
    }

    public WorkContinuation beginWith(OneTimeWorkRequest work) {
        return new WorkContinuation(this, work);
    }

    /** REPLACE cancels the unfinished work of that name and enqueues the new work. */
    public void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy existingWorkPolicy,
            OneTimeWorkRequest work) {
        WorkTask task = new WorkTask(work);
        synchronized (mUniqueWork) {
            List<WorkTask> existing = mUniqueWork.get(uniqueWorkName);
            if (existing != null) {
                for (WorkTask old : existing) {
                    old.cancel();
                }
                existing.clear();
            }
            List<WorkTask> tasks = new ArrayList<>();
            tasks.add(task);
            mUniqueWork.put(uniqueWorkName, tasks);
        }
        enqueueTask(task);
    }

    /** KEEP leaves unfinished periodic work of that name in place and drops the new request. */
    public void enqueueUniquePeriodicWork(String uniqueWorkName,
            ExistingPeriodicWorkPolicy existingPeriodicWorkPolicy, PeriodicWorkRequest periodicWork) {
        WorkTask task = new WorkTask(periodicWork);
        synchronized (mUniqueWork) {
            List<WorkTask> existing = mUniqueWork.get(uniqueWorkName);
            if (existing != null && !existing.isEmpty()) {
                return;
            }
            List<WorkTask> tasks = new ArrayList<>();
            tasks.add(task);
            mUniqueWork.put(uniqueWorkName, tasks);
        }
        enqueueTask(task);
    }

    /** Cancels the unfinished named work whose request has this id. */
    public void cancelWorkById(java.util.UUID id) {
        synchronized (mUniqueWork) {
            for (List<WorkTask> tasks : mUniqueWork.values()) {
                for (java.util.Iterator<WorkTask> it = tasks.iterator(); it.hasNext(); ) {
                    WorkTask task = it.next();
                    if (task.mRequest.getId().equals(id)) {
                        task.cancel();
                        it.remove();
                    }
                }
            }
        }
    }

    private void enqueueTask(WorkTask task) {
        task.schedule(0);
    }

    ListenableWorker createWorker(WorkRequest request) throws Exception {
        Constructor<? extends ListenableWorker> constructor =
                request.mWorkerClass.getDeclaredConstructor(Context.class, WorkerParameters.class);
        constructor.setAccessible(true);
        return constructor.newInstance(mContext,
                new WorkerParameters(request.mInputData));
    }

    boolean constraintsMet(Constraints constraints) {
        if (constraints.getRequiredNetworkType() == NetworkType.NOT_REQUIRED) {
            return true;
        }
        ConnectivityManager connectivity =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
