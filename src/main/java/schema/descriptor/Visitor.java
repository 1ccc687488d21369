/*
 * A single callback that receives a shape value.
 */
package schema.descriptor;

public interface Visitor {
   void accept(ColorConstants shape);
}
