package app.action;

/**
 * A fragment's deferred action, picked by kind, with the fragment it acts on. DrariRexFragment
 * builds kind 29 while it is constructed.
 */
public final class FragmentActionTask {
    public final int kind;
    public final Object fragment;

    public FragmentActionTask(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
