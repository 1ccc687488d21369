/*
 * A visitor type that adds nothing to the accept callback.
 */
package schema.descriptor;

public interface Descriptor extends Visitor {
}
