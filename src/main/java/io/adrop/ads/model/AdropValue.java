/*
 * Holder types with nothing but a Companion. Loading AdropValue, AdropGender or AdropBirth
 * constructs one private Companion of its own, which is not stored, and none of these types has
 * other members.
 */
package io.adrop.ads.model;

public final class AdropValue {
  static {
    new Companion();
  }

  public static final class Companion {
    private Companion() {
    }
  }

  public static final class AdropGender {
    static {
      new Companion();
    }

    public static final class Companion {
      private Companion() {
      }
    }
  }

  public static final class AdropBirth {
    static {
      new Companion();
    }

    public static final class Companion {
      private Companion() {
      }
    }
  }
}
