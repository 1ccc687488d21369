// Stand-in for Firebase components' Qualified (com.google.firebase.components.Qualified, firebase-components): a component type, optionally with a qualifier annotation.
package com.google.firebase.components;

public final class Qualified {
    public final Class<?> qualifier;
    public final Class<?> type;

    public Qualified(Class<?> qualifier, Class<?> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    public static Qualified unqualified(Class<?> type) {
        // Gives a null qualifier in this stub, unlike Firebase, which uses its Unqualified
        // annotation class.
        return new Qualified(null, type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Qualified && ((Qualified) o).type == type && ((Qualified) o).qualifier == qualifier;
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + (qualifier == null ? 0 : qualifier.hashCode());
    }
}
