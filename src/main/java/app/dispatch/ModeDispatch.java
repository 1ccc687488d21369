package app.dispatch;

import r6.e_2;

public abstract class ModeDispatch {
  // Maps enum ordinals to switch case numbers.
  public static final int[] $SwitchMap$r6$e_2;

  static {
    int[] ordinals = new int[e_2.values().length];
    // Each lookup is guarded. A constant missing from e_2 at run time leaves its slot as 0 instead
    // of failing class initialisation.
    try {
      ordinals[e_2.STANDARD.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {}
    try {
      ordinals[e_2.LEGACY.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {}
    try {
      ordinals[e_2.ADAPTIVE.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {}
    $SwitchMap$r6$e_2 = ordinals;
  }
}
