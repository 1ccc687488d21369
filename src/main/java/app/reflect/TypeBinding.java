/*
 * Immutable pairing of a class with a TypeHandler; the constructor stores both unchecked.
 */
package app.reflect;

import app.handler.TypeHandler;

public final class TypeBinding {

    public final Class type;
    public final TypeHandler handler;
    public TypeBinding(Class type, TypeHandler handler) {
        this.type = type;
        this.handler = handler;
    }
}
