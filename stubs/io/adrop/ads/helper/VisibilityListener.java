// Stand-in for io.adrop.ads.helper.VisibilityListener (Adrop ad SDK): told when a watched ad view
// comes on screen or leaves it. The SDK's versions name the calls differently; each listener
// overrides the ones it takes.
package io.adrop.ads.helper;

public interface VisibilityListener {
    default void onVisible() {
    }

    default void onInvisible() {
    }

    default void onHidden() {
    }

    default void onVisibilityChanged() {
    }

    default void onViewRemoved() {
    }
}
