// Stand-in for androidx.lifecycle:lifecycle-process's ProcessLifecycleOwner: the lifecycle of the
// whole app process. It is created once, started when the first activity starts and resumed when
// one resumes; it is paused and stopped (after the same short delay as the real class, so a change
// of activity does not count) when the last activity pauses and stops. It follows the activities
// through Application.ActivityLifecycleCallbacks, registered on first use.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class ProcessLifecycleOwner implements LifecycleOwner {

    static final long TIMEOUT_MS = 700;

    private static final ProcessLifecycleOwner sInstance = new ProcessLifecycleOwner();

    private int mStartedCounter = 0;
    private int mResumedCounter = 0;
    private boolean mPauseSent = true;
    private boolean mStopSent = true;
    private boolean mInitialized;
    private Handler mHandler;
    private final LifecycleRegistry mRegistry = LifecycleRegistry.createUnsafe(this);

    private final Runnable mDelayedPauseRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchPauseIfNeeded();
            dispatchStopIfNeeded();
        }
    };

    private ProcessLifecycleOwner() {
    }

    public static LifecycleOwner get() {
        // The real library attaches from its startup provider before Application.onCreate; here
        // the first call attaches to the running application.
        if (!sInstance.mInitialized) {
            Application app = android.app.ActivityThread.currentApplication();
            if (app != null) {
                sInstance.attach(app);
            }
        }
        return sInstance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mRegistry;
    }

    void activityStarted() {
        mStartedCounter++;
        if (mStartedCounter == 1 && mStopSent) {
            mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            mStopSent = false;
        }
    }

    void activityResumed() {
        mResumedCounter++;
        if (mResumedCounter == 1) {
            if (mPauseSent) {
                mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                mPauseSent = false;
            } else {
                mHandler.removeCallbacks(mDelayedPauseRunnable);
            }
        }
    }

    void activityPaused() {
        mResumedCounter--;
        if (mResumedCounter == 0) {
            mHandler.postDelayed(mDelayedPauseRunnable, TIMEOUT_MS);
        }
    }

    void activityStopped() {
        mStartedCounter--;
        dispatchStopIfNeeded();
    }

    public void dispatchPauseIfNeeded() {
        if (mResumedCounter == 0) {
            mPauseSent = true;
            mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }

    public void dispatchStopIfNeeded() {
        if (mStartedCounter == 0 && mPauseSent) {
            mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            mStopSent = true;
        }
    }

    private void attach(Application app) {
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        mHandler = new Handler(Looper.getMainLooper());
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityStarted();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activityResumed();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                activityPaused();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityStopped();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
