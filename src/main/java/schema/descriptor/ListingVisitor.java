/*
 * Maps a list descriptor to a FieldVisitor.
 */
package schema.descriptor;

public interface ListingVisitor extends Visitor {
   FieldVisitor visitList(ListFieldDescriptor list);
}
