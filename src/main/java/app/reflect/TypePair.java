/*
 * Immutable triple of a raw class, a target class and a TypeFactory; the constructor stores each
 * argument without checks.
 */
package app.reflect;

import app.handler.TypeFactory;

public final class TypePair {

    public final Class rawType;
    public final Class targetType;
    public final TypeFactory factory;
    public TypePair(Class rawType, Class targetType, TypeFactory factory) {
        this.rawType = rawType;
        this.targetType = targetType;
        this.factory = factory;
    }
}
