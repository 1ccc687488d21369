package app.result;

/**
 * Common type of the signals in this package (EmptyResult, ErrorResult, ResultWithMap). It
 * declares no members: its implementations carry no state.
 */
public interface AbstractSignal {
}
