/*
 * Fills a table at class load, sized by ConfigSectionType.values(), so that a section type's
 * ordinal becomes a small case number for a switch. Each assignment has its own NoSuchFieldError
 * guard, so one constant missing at run time leaves only its own slot at 0.
 */
package utils;

import aws.sdk.kotlin.runtime.config.profile.ConfigSectionType;

public abstract class ProfileTypeSwitchMap {
   /**
    * Maps each ConfigSectionType ordinal to case number 1-4. Constants not listed keep 0.
    */
   public static final int[] $SwitchMap$utils$DispatchRunnable;

   static {
      int[] map = new int[ConfigSectionType.values().length];

      try {
         map[ConfigSectionType.PROFILE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         map[ConfigSectionType.SSO_SESSION.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         map[ConfigSectionType.SERVICES.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         map[ConfigSectionType.UNKNOWN.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$utils$DispatchRunnable = map;
   }
}
