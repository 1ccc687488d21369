/*
 * Declares a single-method source of a value; ConfigFlag implements it to return a typed flag
 * value.
 */
package app.analytics;

public interface ValueSupplier {
    Object get();
}
