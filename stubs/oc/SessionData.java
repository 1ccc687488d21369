package oc;

/**
 * Stand-in for Crashlytics' session settings: the most custom exception events a session keeps.
 */
public final class SessionData {
    public final int maxCustomExceptionEvents;

    public SessionData(int maxCustomExceptionEvents) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
    }
}
