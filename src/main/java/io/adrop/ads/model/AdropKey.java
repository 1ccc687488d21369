/*
 * Loading the class constructs one Companion, which is kept nowhere; neither type has other
 * members.
 */
package io.adrop.ads.model;

public final class AdropKey {
  static {
    new Companion();
  }

  public static final class Companion {
    private Companion() {
    }
  }
}
