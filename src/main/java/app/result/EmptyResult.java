/*
 * AbstractSignal implementation that declares no fields or methods.
 */
package app.result;

public final class EmptyResult implements AbstractSignal {
}
