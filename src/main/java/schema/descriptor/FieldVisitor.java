/*
 * Receives one callback per field value, by kind, plus a finishing call.
 */
package schema.descriptor;

public interface FieldVisitor extends Visitor {
   void visitFlag(SdkFieldDescriptor field, boolean value);

   void visitName(SdkFieldDescriptor field, String value);

   void visitCount(SdkFieldDescriptor field, int value);

   void finish();

   void visitShape(SdkFieldDescriptor field, ColorConstants value);
}
