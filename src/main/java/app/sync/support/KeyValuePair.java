/*
 * Immutable string pair; a null name throws NullPointerException, a null value is kept.
 */
package app.sync.support;

public final class KeyValuePair {
    public final String name;
    public final String value;

    public KeyValuePair(String name, String value) {
        name.getClass();
        this.name = name;
        this.value = value;
    }
}
