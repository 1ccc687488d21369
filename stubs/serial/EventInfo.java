// Stand-in for Guava's SequentialExecutor (renamed serial.EventInfo): the queue of tasks run one
// after another, the worker's state, the count of times a worker claimed the queue, and the logger
// for tasks that throw.
package serial;

import java.util.ArrayDeque;
import java.util.logging.Logger;

public final class EventInfo {
    public static final Logger logger = Logger.getLogger("SequentialExecutor");

    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public WorkerState state = WorkerState.IDLE;
    public long counter;
}
