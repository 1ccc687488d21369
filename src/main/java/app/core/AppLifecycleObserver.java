package app.core;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dralevel.somoim.FCApplication;

/**
 * Follows the whole app process (registered on ProcessLifecycleOwner by FCApplication): the app
 * is in the foreground from its first started screen until its last one stops, which is what
 * AppContext.isForeground tells the push handling.
 */
public final class AppLifecycleObserver implements DefaultLifecycleObserver {

    public final int kind;
    public final FCApplication application;

    public AppLifecycleObserver(int kind, FCApplication application) {
        this.kind = kind;
        this.application = application;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        AppContext.isForeground = true;
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        AppContext.isForeground = false;
    }
}
