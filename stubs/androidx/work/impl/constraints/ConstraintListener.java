/*
 * Stand-in for androidx.work.impl.constraints.ConstraintListener (AndroidX WorkManager): told the
 * new state of a constraint its tracker follows.
 */
package androidx.work.impl.constraints;

public interface ConstraintListener<T> {
    void onConstraintChanged(T newValue);
}
