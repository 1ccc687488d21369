/*
 * Immutable value that describes one profile-config section: its name, its ConfigSectionType and
 * two flags. equals, hashCode and toString all use the same four fields, so two Sections with
 * equal fields act as the same map key.
 */
package utils;

import aws.sdk.kotlin.runtime.config.profile.ConfigSectionType;

public final class Section implements InterestInfo {
  public final String name;
  public final ConfigSectionType type;
  public final boolean hasSectionPrefix;
  public final boolean isValid;

  public Section(String name, ConfigSectionType type, boolean hasSectionPrefix, boolean isValid) {
    // getClass() serves as the null check, so a null type throws NullPointerException here; name
    // is not checked.
    type.getClass();
    this.name = name;
    this.type = type;
    this.hasSectionPrefix = hasSectionPrefix;
    this.isValid = isValid;
  }

  @Override
  public final boolean equals(Object other) {
    if(this != other) {
      boolean result = false;
      if(!(other instanceof Section)) {
        return false;
      } else {
        Section section = (Section)other;

        if (name.equals(section.name)) {
          // type is compared by identity, which is enough for enum constants.
          if (type == section.type) {
            if (hasSectionPrefix == section.hasSectionPrefix) {
              if (isValid == section.isValid) {
                result = true;
              }
            }
          }
        }

        return result;
      }
    } else {
      return true;
    }
  }

  @Override
  public final int hashCode() {
    int hash = this.name.hashCode();
    // Folds the fields in the same order as equals, with multiplier 31; Boolean.hashCode gives
    // 1231 for true and 1237 for false.
    hash = ((hash * 31 + this.type.hashCode()) * 31 + Boolean.hashCode(this.hasSectionPrefix)) * 31 + Boolean.hashCode(this.isValid);
    return hash;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("Section(name=");
    builder.append(this.name);
    builder.append(", type=");
    builder.append(this.type);
    builder.append(", hasSectionPrefix=");
    builder.append(this.hasSectionPrefix);
    builder.append(", isValid=");
    builder.append(this.isValid);
    builder.append(')');
    return builder.toString();
  }
}
