/*
 * Publishes a single-entry array of one integer attribute id as a shared constant.
 */
package attrs;

public abstract class AttrIds {
   public static final int[] ATTR_IDS = new int[]{2130969705};
}
