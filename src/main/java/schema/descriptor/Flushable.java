/*
 * Metadata that can also be flushed and report a boxed size.
 */
package schema.descriptor;

public interface Flushable extends Metadata {
   void flush();

   Integer size();
}
