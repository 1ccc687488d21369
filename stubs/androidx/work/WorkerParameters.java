/*
 * Stand-in for androidx.work.WorkerParameters (AndroidX WorkManager): what WorkManager hands a
 * worker it makes: the request's id, input and the number of the run.
 */
package androidx.work;

import java.util.UUID;

public final class WorkerParameters {

    private final UUID mId;
    private final Data mInputData;
    private final int mRunAttemptCount;

    WorkerParameters(UUID id, Data inputData, int runAttemptCount) {
        mId = id;
        mInputData = inputData;
        mRunAttemptCount = runAttemptCount;
    }

    public UUID getId() {
        return mId;
    }

    public Data getInputData() {
        return mInputData;
    }

    public int getRunAttemptCount() {
        return mRunAttemptCount;
    }
}
