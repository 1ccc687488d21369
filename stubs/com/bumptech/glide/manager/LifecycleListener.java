// Stand-in for Glide's LifecycleListener (com.github.bumptech.glide:glide): told when the
// lifecycle it was added to starts, stops or is destroyed.
package com.bumptech.glide.manager;

public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
