/*
 * Application subclass whose constructor builds two executors and keeps them in a TypedHolder.
 * onCreate publishes the application to AppContext and initializes it, registers a process
 * lifecycle observer, and sets the Crashlytics user id. It then runs a SwitchRunnable on the
 * four-thread pool and starts the BillingManager. getTaskRunner and getDataManager lazily create
 * process-wide singletons.
 */
package com.dralevel.somoim;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.core.AppContext;
import app.core.AppLifecycleObserver;

import app.model.UserInfo;

import app.ui.SwitchRunnable;

import com.dralevel.somoim.helper.FCLog;
import app.util.TaggedHolder;
import app.util.TypedHolder;

import billing.BillingManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FCApplication extends Application {
    public static final int INITIAL_STATE = 0;
    public final TypedHolder pools;
    public boolean ready;

    public FCApplication() {
        TypedHolder typedHolder = new TypedHolder('\0', 11);
        // Single thread with a queue of one: a third task sent while one runs and one waits is
        // rejected with RejectedExecutionException under the default policy.
        typedHolder.primary = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue(1));
        // Four worker threads serve runOnBackground.
        typedHolder.secondary = Executors.newFixedThreadPool(4);
        this.pools = typedHolder;
        this.ready = true;
    }

    public void runOnBackground(Runnable runnable) {
        // Submission failures, such as rejection after shutdown, are logged and not thrown to the
        // caller.
        try {
            ((ExecutorService) this.pools.secondary).execute(runnable);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public TaggedHolder getTaskRunner() {
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.pools.primary;
        // Double-checked locking: the unlocked check skips the lock once the instance is built,
        // and the locked recheck keeps two threads from each making one; only the first call's
        // executor is used.
        if (TaggedHolder.cachedInstance == null) {
            synchronized (TaggedHolder.class) {
                if (TaggedHolder.cachedInstance == null) {
                    TaggedHolder.cachedInstance = new TaggedHolder(threadPoolExecutor);
                }
            }
        }
        return TaggedHolder.cachedInstance;
    }

    public BillingManager getDataManager() {
        if (BillingManager.instance == null) {
            synchronized (BillingManager.class) {
                if (BillingManager.instance == null) {
                    BillingManager.instance = new BillingManager(this);
                }
            }
        }
        return BillingManager.instance;
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // Assigned before any other step, so everything below runs with AppContext.application
        // already set.
        AppContext.application = this;
        try {
            AppContext.initialize();
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver(0, this));
            // A Crashlytics failure is caught here, so the background task and the billing start
            // still run.
            try {
                FirebaseCrashlytics.getInstance().setUserId(UserInfo.getInstance().fcid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            runOnBackground(new SwitchRunnable(19, this));
            getDataManager().start();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}
