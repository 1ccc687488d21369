/*
 * A lookup table from NumericKind ordinals to switch case numbers.
 */
package value.types;

import app.value.NumericKind;

public abstract class NumericKindSwitch {
   // Maps enum ordinals to switch case labels.
   public static final int[] $SwitchMap$app$value$NumericKind;

   static {
      // NUMBER maps to 1 and LONG to 2. Other ordinals stay 0, and a constant missing at runtime
      // is skipped.
      int[] mapping = new int[NumericKind.values().length];
      try {
         mapping[NumericKind.NUMBER.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[NumericKind.LONG.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$value$NumericKind = mapping;
   }
}
