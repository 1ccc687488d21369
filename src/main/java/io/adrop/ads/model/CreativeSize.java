/*
 * Immutable width and height pair with value equality. Comparing with Double.compare keeps equals
 * consistent with Double.hashCode, so NaN equals NaN and 0.0 differs from -0.0.
 */
package io.adrop.ads.model;

public final class CreativeSize {
  public final double width;
  public final double height;

  public CreativeSize(double width, double height) {
    this.width = width;
    this.height = height;
  }

  @Override public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof CreativeSize)) return false;
    CreativeSize that = (CreativeSize) other;
    if (Double.compare(width, that.width) != 0) return false;
    return Double.compare(height, that.height) == 0;
  }

  @Override public int hashCode() {
    int result = Double.hashCode(width);
    result = 31 * result + Double.hashCode(height);
    return result;
  }

  @Override public String toString() {
    return "CreativeSize(width=" + width + ", height=" + height + ")";
  }
}
