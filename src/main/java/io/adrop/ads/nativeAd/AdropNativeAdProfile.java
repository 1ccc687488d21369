/*
 * Value type whose instances are all equal: equals accepts any other AdropNativeAdProfile, and
 * hashCode is a constant 0, which keeps the two consistent. toString prints null for the display
 * logo, name and link.
 */
package io.adrop.ads.nativeAd;

import app.text.Utils;

public final class AdropNativeAdProfile {

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (other instanceof AdropNativeAdProfile) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public String toString() {
    return Utils.appendAndClose(new StringBuilder("AdropNativeAdProfile(displayLogo=").append((String) null)
      .append(", displayName=").append((String) null).append(", link="), null, ')');
  }
}
