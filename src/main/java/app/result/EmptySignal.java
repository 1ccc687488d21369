/*
 * AbstractTask with no state, shared through the INSTANCE constant.
 */
package app.result;

public final class EmptySignal implements AbstractTask {

    public static final EmptySignal INSTANCE = new EmptySignal();

}
