// Stand-in for Guava's SequentialExecutor.WorkerRunningState (renamed serial.WorkerState).
package serial;

public enum WorkerState {
    IDLE,
    QUEUING,
    QUEUED,
    RUNNING
}
