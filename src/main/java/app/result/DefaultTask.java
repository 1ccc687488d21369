/*
 * Abstract implementation of AbstractTask that declares no members.
 */
package app.result;

public abstract class DefaultTask implements AbstractTask {
}
