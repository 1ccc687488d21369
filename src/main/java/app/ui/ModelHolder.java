/*
 * Mutable box for one MoimGroup, null until a caller assigns it.
 */
package app.ui;

import app.model.MoimGroup;

public final class ModelHolder {
  public MoimGroup model;
}
