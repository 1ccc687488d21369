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

    /** Extras the system hands a worker when it starts it (content URIs, networks); none here. */
    public static final class RuntimeExtras {
    }
}
