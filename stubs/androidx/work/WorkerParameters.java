/*
 * Stand-in for androidx.work.WorkerParameters (AndroidX WorkManager): what WorkManager hands a
 * worker it makes: the request's input.
 */
package androidx.work;

public final class WorkerParameters {

    private final Data mInputData;

    WorkerParameters(Data inputData) {
        mInputData = inputData;
    }

    public Data getInputData() {
        return mInputData;
    }
}
