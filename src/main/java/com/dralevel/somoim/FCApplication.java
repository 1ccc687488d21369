package com.dralevel.somoim;

import android.app.Application;

import androidx.lifecycle.l0_2;

import app.core.AppContext;
import app.core.AppLifecycleObserver;

import app.model.UserInfo;

import app.ui.SwitchRunnable;

import app.util2.SomoimHelper;
import app.util2.TaggedHolder;
import app.util2.TypedHolder;

import billing.BillingManager;

import cf.g_2;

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
        // One thread with a queue of capacity 1 allows at most one running and one waiting task;
        // under the default policy a third submit throws RejectedExecutionException.
        typedHolder.primary = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue(1));
        // Four threads share an unbounded queue.
        typedHolder.secondary = Executors.newFixedThreadPool(4);
        this.pools = typedHolder;
        this.ready = true;
    }

    public void runOnBackground(Runnable runnable) {
        try {
            ((ExecutorService) this.pools.secondary).execute(runnable);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public TaggedHolder getTaskRunner() {
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.pools.primary;
        // The lazy shared instance uses a double check; the executor is passed only when the
        // instance is first created.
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
        AppContext.application = this;
        try {
            AppContext.initialize();
            l0_2.i.f.a(new AppLifecycleObserver(0, this));
            // A failed lookup here only prints the trace, and startup continues with the steps
            // below.
            try {
                kf.c_2 crashlytics = (kf.c_2) g_2.c().b(kf.c_2.class);
                Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
                crashlytics.b(UserInfo.getInstance().fcid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            runOnBackground(new SwitchRunnable(19, this));
            getDataManager().start();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
