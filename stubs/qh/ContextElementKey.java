package qh;

/**
 * Stand-in for a library's tagged, clearable callback interface: its tag, clear and completion
 * calls.
 */
public interface ContextElementKey {
    String getTag();

    void clear();

    void onComplete();
}
