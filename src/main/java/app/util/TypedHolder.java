package app.util;

/**
 * Two values held together under a tag and a kind. FCApplication keeps its two executors in one
 * (primary: the single-thread task runner's pool; secondary: the background pool).
 */
public final class TypedHolder {

    public final char tag;

    public final int kind;

    public Object primary;

    public Object secondary;

    public TypedHolder(char tag, int kind) {
        this.tag = tag;
        this.kind = kind;
    }
}
