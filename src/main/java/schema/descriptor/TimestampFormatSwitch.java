/*
 * A lookup table from TimestampFormat ordinals to switch case numbers.
 */
package schema.descriptor;

import aws.smithy.kotlin.runtime.time.TimestampFormat;

public abstract class TimestampFormatSwitch {
   // Maps enum ordinals to switch case labels.
   public static final int[] $SwitchMap$app$check$GroupInfo;

   static {
      // Each constant's slot gets a label from 1 to 6, for example ISO_8601 maps to 4. Any
      // unlisted ordinal stays 0.
      int[] mapping = new int[TimestampFormat.values().length];
      try {
         // A catch of NoSuchFieldError leaves that slot 0 when the constant is absent at runtime,
         // instead of failing class initialisation.
         mapping[TimestampFormat.ISO_8601_CONDENSED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[TimestampFormat.ISO_8601_CONDENSED_DATE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[TimestampFormat.ISO_8601_FULL.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[TimestampFormat.ISO_8601.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[TimestampFormat.RFC_5322.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[TimestampFormat.EPOCH_SECONDS.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$check$GroupInfo = mapping;
   }
}
