/*
 * Generic callback whose produce method returns a value of type R.
 */
package app.resource;

public interface ValueProducer<R> {
    R produce();
}
