/*
 * Ten trait-kind constants.
 */
package schema.descriptor;

public final class TraitKind {
   /**
    * All ten share kind 10, so only object identity tells them apart. No equals is overridden
    * here, so comparison is by reference.
    */
   public static final TraitKind TAG_PRIMARY = new TraitKind(10);
   public static final TraitKind TAG_SECONDARY = new TraitKind(10);
   public static final TraitKind TAG_TERTIARY = new TraitKind(10);
   public static final TraitKind TAG_QUATERNARY = new TraitKind(10);
   public static final TraitKind TAG_QUINARY = new TraitKind(10);
   public static final TraitKind TAG_SENARY = new TraitKind(10);
   public static final TraitKind TAG_SEPTENARY = new TraitKind(10);
   public static final TraitKind TAG_OCTONARY = new TraitKind(10);
   public static final TraitKind TAG_NONARY = new TraitKind(10);
   public static final TraitKind TAG_DENARY = new TraitKind(10);

   public final int kind;

   public TraitKind(int value) {
      this.kind = value;
   }

   /** The serial kind's name, as the kind-10 base names every such kind. */
   @Override
   public String toString() {
      // Every instance prints the same text, so toString cannot distinguish the constants.
      return "TraitKind";
   }
}
