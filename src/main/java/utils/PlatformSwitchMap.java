/*
 * Maps OsFamily ordinals to case numbers at class load: Unknown gives 1, Windows 2, all others 0.
 * NoSuchFieldError is caught, so a missing constant keeps 0.
 */
package utils;

import aws.smithy.kotlin.runtime.util.OsFamily;

public abstract class PlatformSwitchMap {
   public static final int[] $SwitchMap$platform$OsFamily;

   static {
      int[] map = new int[OsFamily.values().length];

      try {
         map[OsFamily.Unknown.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         map[OsFamily.Windows.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$platform$OsFamily = map;
   }
}
