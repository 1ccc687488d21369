package utils;

public abstract class ProfileTypeSwitchMap {
   /**
    * Maps each DispatchRunnable ordinal to case number 1-4. Constants not listed keep 0.
    */
   public static final int[] $SwitchMap$utils$DispatchRunnable;

   static {
      int[] map = new int[DispatchRunnable.values().length];

      // Each entry is guarded on its own, so a constant missing at run time skips only its slot.
      try {
         map[DispatchRunnable.PROFILE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         map[DispatchRunnable.SSO_SESSION.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         map[DispatchRunnable.SERVICES.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         map[DispatchRunnable.UNKNOWN.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$utils$DispatchRunnable = map;
   }
}
