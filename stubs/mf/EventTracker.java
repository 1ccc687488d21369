package mf;

/**
 * Stand-in for an analytics library's event recorder interface: records a named event with a
 * value.
 */
public interface EventTracker {
    void recordEvent(String name, long value);
}
