/*
 * Runs one of several unrelated jobs as a Callable, choosing the job by an integer kind and
 * casting the stored target to the type that job needs. A kind that does not match the target's
 * real type fails with ClassCastException. The jobs are: building an object from a StringUtil's
 * storage; a client-side guard that checks readiness and then throws; an analytics query; trimming
 * and rebuilding a disk cache under its lock; running a callback; connecting to a billing service
 * by probing supported API levels; and running a release task at background priority. The billing
 * job reads and writes the client's state under client.lock, probes subscription levels and then
 * in-app levels, and reports its outcome through notifyResult.
 */
package app.analytics;

import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.core.os.OperationCanceledException;

import app.callback.TaskCallback;
import app.core2.BillingClientImpl;
import app.core2.BillingError;
import app.core2.BillingResult;
import app.core2.BillingUtil;
import app.core2.ConnectionTask;
import app.sync.support.ItemClickCallback;
import com.google.android.gms.internal.measurement.p4_2;
import com.google.android.gms.internal.play_billing.b_2;
import com.google.android.gms.internal.play_billing.d_2;
import com.google.android.gms.internal.play_billing.e3_2;
import com.google.android.gms.internal.play_billing.h5_2;
import com.google.android.gms.internal.play_billing.n1_2;
import com.google.android.gms.internal.play_billing.q4_2;
import com.google.android.gms.internal.play_billing.r4_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import diskcache.DiskCacheEditor;
import purchases.BillingStateListener;
import tasks.ReleaseTask;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ServiceTask implements Callable {
    /**
     * Cast in call() to the type that kind selects, so it must match the kind passed to the
     * constructor.
     */
    public final Object target;
    public final int kind;

    public ServiceTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The likes and key arguments are not stored; this constructor always produces kind 1 with the
     * events list as target.
     */
    public ServiceTask(EventList events, FeedLoveList likes, String key) {
        this.kind = 1;
        this.target = events;
    }

    @Override
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0:
                StringUtil stringUtil = (StringUtil) this.target;
                return new p4_2(stringUtil.storage);
            case 1:
                // The readiness and thread checks below may throw their own exceptions first; if
                // they pass, this case still always throws IllegalStateException.
                EventList self = (EventList) this.target;
                TrackerContext context = self.context;
                context.ensureReady();
                PlaceCache cache = context.placeCache;
                TrackerContext.checkInitialized(cache);
                cache.assertWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            case 2:
                FirebaseAnalytics analytics = (FirebaseAnalytics) this.target;
                com.google.android.gms.internal.measurement.l1_2 app = analytics.a;
                // The getClass() call only null-checks app before a task built with it and the
                // callback is queued; the value returned comes from the callback's c method with
                // 120000L.
                app.getClass();
                com.google.android.gms.internal.measurement.e0_2 callback = new com.google.android.gms.internal.measurement.e0_2();
                app.c(new com.google.android.gms.internal.measurement.z0_2(app, callback, 5));
                return callback.c(120000L);
            case 3:
                // Locking the editor instance keeps this trim and rebuild from overlapping other
                // code that synchronizes on the same editor.
                synchronized ((DiskCacheEditor) this.target) {
                    DiskCacheEditor diskCache = (DiskCacheEditor) this.target;
                    // Nothing happens while writer is null. redundantOps is reset to 0 only after
                    // a rebuild has run.
                    if (diskCache.writer != null) {
                        diskCache.trimToSize();
                        if (((DiskCacheEditor) this.target).needsRebuild()) {
                            ((DiskCacheEditor) this.target).rebuild();
                            ((DiskCacheEditor) this.target).redundantOps = 0;
                        }
                    }
                }
                return null;
            // Runs the callback on the calling thread and returns null.
            case 4:
                ((TaskCallback) this.target).run();
                return null;
            case 5: {
                ConnectionTask connection = (ConnectionTask) this.target;
                int previousState;
                // State 3 ends the job at once, with no notifyResult call. Any other state is
                // remembered so that logMode can later tell whether the previous state was 1.
                synchronized (connection.client.lock) {
                    if (connection.client.state == 3) {
                        return null;
                    }
                    previousState = connection.client.state;
                }
                Bundle bundle;
                if (!TextUtils.isEmpty(null)) {
                    bundle = new Bundle();
                    bundle.putString("accountName", null);
                    BillingClientImpl versionSource = connection.client;
                    String libraryVersion = versionSource.libraryVersion;
                    long sessionId = versionSource.sessionId;
                    int logInit = n1_2.a;
                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                    bundle.putLong("billingClientSessionId", sessionId);
                } else {
                    bundle = null;
                }
                int result;
                int responseCode;
                int logMode;
                String errorMessage;
                try {
                    d_2 service;
                    // The service reference is read under the lock but used outside it, so later
                    // binder calls do not hold client.lock.
                    synchronized (connection.client.lock) {
                        service = connection.client.service;
                    }
                    BillingClientImpl client = connection.client;
                    // With no service, the client goes to state 0, reports event 119/6, and is
                    // notified SERVICE_DISCONNECTED; no probing happens.
                    if (service == null) {
                        client.setState(0);
                        connection.client.reportEvent(119, 6, BillingError.SERVICE_DISCONNECTED);
                        connection.notifyResult(BillingError.SERVICE_DISCONNECTED);
                        return null;
                    }
                    String packageName = client.context.getPackageName();
                    // Probe the highest API level that supports subscriptions
                    int subsLevel = 23;
                    result = 3;
                    // Counts down from 23 and stops at the first level whose reply is 0. If none
                    // succeed down to 3, subsLevel becomes 0. For example, if 23 through 8 fail
                    // and 7 replies 0, subsLevel is 7 and subsSupported is true.
                    while (true) {
                        if (subsLevel < 3) {
                            subsLevel = 0;
                            break;
                        }
                        if (bundle == null) {
                            // The level, package name and "subs" are written into a request
                            // Parcel, and the first int of the reply is taken as the result; the
                            // reply is recycled once read.
                            com.google.android.gms.internal.measurement.w_2 binder = (b_2) service;
                            Parcel request = binder.A();
                            request.writeInt(subsLevel);
                            request.writeString(packageName);
                            request.writeString("subs");
                            Parcel reply = binder.B(request, 1);
                            result = reply.readInt();
                            reply.recycle();
                        } else {
                            result = ((b_2) service).C(subsLevel, packageName, "subs", bundle);
                        }
                        if (result == 0) {
                            n1_2.d("BillingClient", "highestLevelSupportedForSubs: " + subsLevel);
                            break;
                        }
                        subsLevel--;
                    }
                    connection.client.subsSupported = subsLevel >= 3;
                    // Code 9 marks subscriptions as unsupported, and 1 is the otherwise value.
                    // These codes only matter if the outcome below is an error.
                    if (subsLevel < 3) {
                        n1_2.d("BillingClient", "In-app billing API does not support subscription on this device.");
                        responseCode = 9;
                    } else {
                        responseCode = 1;
                    }
                    // Probe the highest API level that supports in-app purchases
                    for (int level = 23; level >= 3; level--) {
                        if (bundle == null) {
                            com.google.android.gms.internal.measurement.w_2 binder = (b_2) service;
                            Parcel request = binder.A();
                            request.writeInt(level);
                            request.writeString(packageName);
                            request.writeString("inapp");
                            Parcel reply = binder.B(request, 1);
                            result = reply.readInt();
                            reply.recycle();
                        } else {
                            result = ((b_2) service).C(level, packageName, "inapp", bundle);
                        }
                        if (result == 0) {
                            connection.client.inAppLevel = level;
                            n1_2.d("BillingClient", "mHighestLevelSupportedForInApp: " + level);
                            break;
                        }
                    }
                    BillingClientImpl features = connection.client;
                    int inAppLevel = features.inAppLevel;
                    // Each flag is true when inAppLevel reaches its threshold. For example,
                    // inAppLevel 17 sets feature17 down to feature6 true, and feature19, feature20
                    // and feature21 false.
                    features.feature21 = inAppLevel >= 21;
                    features.feature20 = inAppLevel >= 20;
                    features.feature19 = inAppLevel >= 19;
                    features.feature17 = inAppLevel >= 17;
                    features.feature16 = inAppLevel >= 16;
                    features.feature15 = inAppLevel >= 15;
                    features.feature14 = inAppLevel >= 14;
                    features.feature12 = inAppLevel >= 12;
                    features.feature9 = inAppLevel >= 9;
                    features.feature6 = inAppLevel >= 6;
                    // Code 36 overrides the 9 or 1 chosen from the subscription probe.
                    if (inAppLevel < 3) {
                        n1_2.e("BillingClient", "In-app billing API version 3 is not supported on this device.");
                        responseCode = 36;
                    }
                    // On failure the client returns to state 0. On success the state is checked
                    // again under the lock, because it may have become 3 during probing, in which
                    // case the job returns without notifying. The listener is captured under the
                    // lock and called after the lock is released.
                    if (result != 0) {
                        // logMode is 0 when the state before connecting was 1, and 1 otherwise; it
                        // picks which logging path runs below.
                        logMode = previousState == 1 ? 0 : 1;
                        connection.client.setState(0);
                    } else {
                        BillingStateListener listener;
                        synchronized (connection.client.lock) {
                            if (connection.client.state == 3) {
                                return null;
                            }
                            logMode = previousState == 1 ? 0 : 1;
                            connection.client.setState(2);
                            listener = connection.client.listener != null ? connection.client.listener : null;
                        }
                        if (listener != null) {
                            listener.registerPurchaseReceivers(connection.client.feature21);
                        }
                    }
                    errorMessage = null;
                } catch (Exception e) {
                    // DeadObjectException is tested before RemoteException because it is a
                    // subclass; the order keeps code 101 from being masked by 100. Only the
                    // catch-all code 42 carries an error message. Setting result to 6 forces the
                    // error path below.
                    logMode = previousState == 1 ? 0 : 1;
                    n1_2.f("BillingClient", "Exception while checking if billing is supported; try to reconnect", e);
                    if (e instanceof DeadObjectException) {
                        responseCode = 101;
                    } else if (e instanceof RemoteException) {
                        responseCode = 100;
                    } else if (e instanceof SecurityException) {
                        responseCode = 102;
                    } else {
                        responseCode = 42;
                    }
                    errorMessage = responseCode == 42 ? BillingUtil.getErrorMessage(e) : null;
                    connection.client.setState(0);
                    result = 6;
                }
                // Logging errors are caught and logged, so notifyResult is reached whatever
                // happens during logging.
                if (result == 0) {
                    BillingClientImpl billingClient = connection.client;
                    try {
                        // When logMode is not 1, a result built from code 6 is logged through the
                        // client. When it is 1, an event carrying detail code 0 is built and sent
                        // to the client's callback.
                        if (1 != logMode) {
                            billingClient.logEvent(BillingUtil.createResult(6));
                        } else {
                            ItemClickCallback tracker = billingClient.callback;
                            e3_2 event = h5_2.p();
                            q4_2 details = r4_2.s();
                            details.d(0);
                            event.c();
                            h5_2.o((h5_2) event.b, (r4_2) details.b());
                            tracker.y((h5_2) event.b());
                        }
                    } catch (Throwable th) {
                        n1_2.f("BillingClient", "Unable to log.", th);
                    }
                    connection.notifyResult(BillingError.OK);
                } else {
                    // When logMode is 1, the event carries the ERROR response code, its debug
                    // message, the responseCode chosen above and, for code 42, the exception's
                    // message. Otherwise the same data goes through reportError.
                    BillingResult billingResultError = BillingError.ERROR;
                    try {
                        if (1 != logMode) {
                            connection.client.reportError(responseCode, 6, billingResultError, errorMessage);
                        } else {
                            q4_2 details = r4_2.s();
                            details.d(billingResultError.responseCode);
                            String debugMessage = billingResultError.debugMessage;
                            details.c();
                            r4_2.p((r4_2) details.b, debugMessage);
                            details.e(responseCode);
                            if (errorMessage != null) {
                                details.c();
                                r4_2.o((r4_2) details.b, errorMessage);
                            }
                            ItemClickCallback tracker = connection.client.callback;
                            e3_2 event = h5_2.p();
                            r4_2 builtDetails = (r4_2) details.b();
                            event.c();
                            h5_2.o((h5_2) event.b, builtDetails);
                            tracker.y((h5_2) event.b());
                        }
                    } catch (Throwable th) {
                        n1_2.f("BillingClient", "Unable to log.", th);
                    }
                    connection.notifyResult(BillingError.ERROR);
                }
                return null;
            }
            default:
                // running is set before the work starts. An OperationCanceledException is
                // swallowed only if cancelled was already set; any other throwable sets cancelled
                // and is rethrown. finish(null) runs on every path.
                ReleaseTask task = (ReleaseTask) this.target;
                AtomicBoolean interrupted = task.cancelled;
                task.running.set(true);
                try {
                    // Priority 10 matches Android's background thread priority.
                    android.os.Process.setThreadPriority(10);
                    try {
                        task.worker.run();
                    } catch (OperationCanceledException e2) {
                        if (!interrupted.get()) {
                            throw e2;
                        }
                    }
                    // Pending Binder commands from this thread are flushed to the driver before
                    // the task returns.
                    Binder.flushPendingCommands();
                    return null;
                } catch (Throwable th) {
                    interrupted.set(true);
                    throw th;
                } finally {
                    task.finish(null);
                }
        }
    }
}
