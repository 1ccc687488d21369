// Stand-in for Firebase components' Qualified (renamed component.QualifiedKey): a component type, optionally with a qualifier annotation.
package component;

public final class QualifiedKey {
    public final Class<?> qualifier;
    public final Class<?> type;

    public QualifiedKey(Class<?> qualifier, Class<?> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    public static QualifiedKey of(Class<?> type) {
        return new QualifiedKey(null, type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QualifiedKey && ((QualifiedKey) o).type == type && ((QualifiedKey) o).qualifier == qualifier;
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + (qualifier == null ? 0 : qualifier.hashCode());
    }
}
