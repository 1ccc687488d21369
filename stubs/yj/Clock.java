package yj;

/**
 * Stand-in for Crashlytics' CurrentTimeProvider: the current time in milliseconds.
 */
public interface Clock {
    long getTime();
}
