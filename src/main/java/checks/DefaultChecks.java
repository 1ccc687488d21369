/*
 * Shares one Preconditions built with kind 0, so its dispatch always calls visit.
 */
package checks;

public abstract class DefaultChecks {
   public static final Preconditions DEFAULT = new Preconditions(0);
}
