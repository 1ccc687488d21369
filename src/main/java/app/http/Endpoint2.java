/*
 * Holds one string value, set only in the constructor.
 */
package app.http;

public final class Endpoint2 {

    public final String value;

    public Endpoint2(String value) {
        this.value = value;
    }
}
