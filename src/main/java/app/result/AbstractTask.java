package app.result;

/**
 * Common type of the task outcomes in this package (BaseTask, DefaultTask, EmptySignal). It
 * declares no members: its implementations carry no state.
 */
public interface AbstractTask {
}
