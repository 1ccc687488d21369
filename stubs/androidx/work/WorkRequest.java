/*
 * Stand-in for androidx.work.WorkRequest (AndroidX WorkManager): which worker class to run, with
 * its constraints, input and backoff.
 */
package androidx.work;

import java.util.concurrent.TimeUnit;

public abstract class WorkRequest {

    public static final long DEFAULT_BACKOFF_DELAY_MILLIS = 30000L;
    public static final long MAX_BACKOFF_MILLIS = 5 * 60 * 60 * 1000L;
    public static final long MIN_BACKOFF_MILLIS = 10000L;

    final Class<? extends ListenableWorker> mWorkerClass;
    final Constraints mConstraints;
    final Data mInputData;
    final BackoffPolicy mBackoffPolicy;
    final long mBackoffDelayMillis;
    final OutOfQuotaPolicy mOutOfQuotaPolicy;
    private final java.util.UUID mId = java.util.UUID.randomUUID();

    WorkRequest(Builder<?, ?> builder) {
        mWorkerClass = builder.mWorkerClass;
        mConstraints = builder.mConstraints;
        mInputData = builder.mInputData;
        mBackoffPolicy = builder.mBackoffPolicy;
        mBackoffDelayMillis = builder.mBackoffDelayMillis;
        mOutOfQuotaPolicy = builder.mOutOfQuotaPolicy;
    }

    /** The id WorkManager knows this request by. */
    public java.util.UUID getId() {
        return mId;
    }

    /** Repeat interval in milliseconds, or 0 for a one-time request. */
    abstract long getIntervalMillis();

    public abstract static class Builder<B extends Builder<?, ?>, W extends WorkRequest> {

        final Class<? extends ListenableWorker> mWorkerClass;
        Constraints mConstraints = Constraints.NONE;
        Data mInputData = Data.EMPTY;
        BackoffPolicy mBackoffPolicy = BackoffPolicy.EXPONENTIAL;
        long mBackoffDelayMillis = DEFAULT_BACKOFF_DELAY_MILLIS;
        OutOfQuotaPolicy mOutOfQuotaPolicy;

        Builder(Class<? extends ListenableWorker> workerClass) {
            mWorkerClass = workerClass;
        }

        abstract B getThis();

        abstract W buildInternal();

        public final B setConstraints(Constraints constraints) {
            mConstraints = constraints;
            return getThis();
        }

        public final B setInputData(Data inputData) {
            mInputData = inputData;
            return getThis();
        }

        /** The delay is kept between MIN_BACKOFF_MILLIS and MAX_BACKOFF_MILLIS. */
        public final B setBackoffCriteria(BackoffPolicy backoffPolicy, long backoffDelay, TimeUnit timeUnit) {
            mBackoffPolicy = backoffPolicy;
            // Clamped silently, e.g. 5 seconds becomes 10000 ms and 10 hours becomes 5 hours; the
            // library clamps to the same bounds but logs a warning each time.
            mBackoffDelayMillis = Math.max(MIN_BACKOFF_MILLIS,
                    Math.min(MAX_BACKOFF_MILLIS, timeUnit.toMillis(backoffDelay)));
            return getThis();
        }

        /** Asks for the run to start as soon as possible. */
        public B setExpedited(OutOfQuotaPolicy policy) {
            mOutOfQuotaPolicy = policy;
            return getThis();
        }

        public final W build() {
            return buildInternal();
        }
    }
}
