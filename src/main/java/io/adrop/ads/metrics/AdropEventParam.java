/*
 * Event parameter type with nested Builder and Companion classes, and equals returns true for
 * every pair of AdropEventParam instances.
 */
package io.adrop.ads.metrics;

import org.json.JSONObject;

public final class AdropEventParam {

  static {
    new Companion(0);
  }

  public static final class Builder {

    public Builder() {
      new JSONObject();
    }
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(int i) {
      this();
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Null and objects of other types fail this instanceof test.
    if (!(obj instanceof AdropEventParam)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    throw null;
  }

  @Override
  public final String toString() {
    throw null;
  }
}
