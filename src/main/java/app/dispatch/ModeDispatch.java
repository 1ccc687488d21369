package app.dispatch;

import aws.smithy.kotlin.runtime.client.config.RetryMode;

public abstract class ModeDispatch {
  // Maps enum ordinals to switch case numbers.
  public static final int[] $SwitchMap$r6$e_2;

  static {
    int[] ordinals = new int[RetryMode.values().length];
    // Each lookup is guarded. A constant missing from RetryMode at run time leaves its slot as 0 instead
    // of failing class initialisation.
    try {
      ordinals[RetryMode.STANDARD.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {}
    try {
      ordinals[RetryMode.LEGACY.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {}
    try {
      ordinals[RetryMode.ADAPTIVE.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {}
    $SwitchMap$r6$e_2 = ordinals;
  }
}
