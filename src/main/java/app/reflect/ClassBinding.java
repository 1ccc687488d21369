package app.reflect;

import app.binding.Handler2;

/**
 * Immutable pairing of a class with a Handler2; neither field is null-checked.
 */
public final class ClassBinding {

    public final Class type;
    public final Handler2 accessor;
    public ClassBinding(Class type, Handler2 accessor) {
        this.type = type;
        this.accessor = accessor;
    }
}
