package app.base;

/**
 * Told when the bottom tab that is already selected is tapped again; the main tab screen keeps
 * weak references to its listeners.
 */
public interface TabReselectListener {
    void onTabReselected();
}
