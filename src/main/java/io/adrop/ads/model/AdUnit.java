/*
 * Immutable ad unit value that pairs an id with a format. Equality and hash use both fields, so
 * both must be non-null: equals dereferences id and hashCode dereferences format.
 */
package io.adrop.ads.model;

public final class AdUnit {
  public final String id;
  public final AdUnitFormat format;

  public AdUnit(
    String id,
    AdUnitFormat format
  ) {
    this.id = id;
    this.format = format;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof AdUnit)) return false;
    AdUnit adUnit = (AdUnit) other;
    return id.equals(adUnit.id) && format == adUnit.format;
  }

  @Override
  public int hashCode() {
    int result = id.hashCode();
    result = 31 * result + format.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "AdUnit(id=" + id + ", format=" + format + ")";
  }
}
