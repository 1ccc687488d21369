// Stand-in for Glide's ApplicationLifecycle (com.github.bumptech.glide:glide): the application's
// lifecycle, always started; a listener added to it is started at once.
package com.bumptech.glide.manager;

public class ApplicationLifecycle implements Lifecycle {
    @Override
    public void addListener(LifecycleListener listener) {
        listener.onStart();
    }

    @Override
    public void removeListener(LifecycleListener listener) {
    }
}
