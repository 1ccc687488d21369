package app.reflect;

import com.bumptech.glide.load.Encoder;

/**
 * Immutable pairing of a class with an Encoder; neither field is null-checked.
 */
public final class ClassBinding {

    public final Class type;
    public final Encoder accessor;
    public ClassBinding(Class type, Encoder accessor) {
        this.type = type;
        this.accessor = accessor;
    }
}
