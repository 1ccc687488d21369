/*
 * Declares a behavior type whose only member is an empty no-argument constructor, so all its
 * behavior comes from its superclass.
 */
package app.ui;

public final class AppBarBehavior extends com.google.android.material.appbar.c_2 {

    public AppBarBehavior() {
    }
}
