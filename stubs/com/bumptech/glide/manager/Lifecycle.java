// Stand-in for Glide's Lifecycle (com.github.bumptech.glide:glide): where request managers add
// themselves to follow their owner's start and stop.
package com.bumptech.glide.manager;

public interface Lifecycle {
    void addListener(LifecycleListener listener);

    void removeListener(LifecycleListener listener);
}
