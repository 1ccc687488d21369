// Stand-in for AndroidX WorkManager's StartStopToken: the work item a start or stop is for.
package androidx.work.impl;

public final class StartStopToken {
    public final String workSpecId;

    public StartStopToken(String workSpecId) {
        this.workSpecId = workSpecId;
    }
}
