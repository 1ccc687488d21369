package app.util;

/**
 * The default text options that TextHelper holds; kind 0 is the plain default.
 */
public final class TextDefaults {
    public final int kind;

    public TextDefaults(int kind) {
        this.kind = kind;
    }
}
