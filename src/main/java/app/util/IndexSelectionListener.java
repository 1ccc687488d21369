package app.util;

/**
 * Told which index or result code was chosen. The today-event purchase calls pass 10 (item
 * applied), 11 (the group already uses it) or -1 (server error).
 */
public interface IndexSelectionListener {
    void onIndexSelected(int index);
}
