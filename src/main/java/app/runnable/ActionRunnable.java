/*
 * Packs many unrelated deferred actions into one Runnable. The integer type picks a branch in
 * run(), and target and payload carry that branch's two operands, cast to whatever classes that
 * branch expects. Branches range from chaining task continuations and completing futures, through
 * draining a serial queue and a limited dispatcher queue, to UI updates on activities, billing
 * timeout reports, loader result delivery and work constraint tracking. Callers must pair each
 * type with operands of the matching classes, because no cast is checked until run() executes.
 * Types 2 and 12 reuse payload as mutable state for the task currently running, and toString
 * reports that state for type 2.
 */
package app.runnable;

import app.ui.NativeLoggerWrapper;
import app.ui.MultiTypeHolder;
import app.ui.ClickDispatcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCBlockMemberActivity;
import com.dralevel.somoim.ui.FCCreateArticleActivity;
import com.dralevel.somoim.ui.FCCreateLessonActivity;
import com.google.android.gms.internal.play_billing.c0_2;
import com.google.android.gms.internal.play_billing.n1_2;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.material.behavior.SwipeDismissBehavior;

import sdk.LoveEvent;

import app.permission.SplashController;

import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.logging.Level;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.Job;
import com.google.firebase.sessions.api.SessionSubscriber;
import kotlinx.coroutines.CoroutineDispatcher;
import com.google.firebase.sessions.api.SessionSubscriber.SessionDetails;

import androidx.work.Logger;

import androidx.work.impl.Processor;
import androidx.work.impl.WorkerWrapper;

import androidx.work.impl.utils.SerialExecutorImpl;

import app.model.Lesson;
import app.model.SavedLink;
import app.model.Article;

import feed.FeedLove;

import app.util.ErrorDialogRunnable;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import com.google.firebase.perf.metrics.AppStartTrace;

import app.view.ViewTagStore;

import androidx.work.impl.model.WorkSpec;

import app.core.AppContext;

import app.base.ToolbarActivity;
import app.base.NavigationActivity;

import app.callback.FlexibleHolder;

import app.executor.NamedThreadFactory;

import ee.FontApplier;

import app.handlers.MentionCallback;

import billing.BillingManager;

import app.core2.BillingConnection;
import app.core2.BillingError;
import com.android.billingclient.api.BillingResult;
import billingclient.ResponseListener;

import serial.EventInfo;
import serial.WorkerState;

import androidx.customview.widget.ViewDragHelper;

import androidx.core.util.Consumer;

import dispatch.DispatchHelper;
import dispatch.LimitedQueue;

import kotlin.coroutines.EmptyCoroutineContext;

import androidx.loader.content.ModernAsyncTask;
import androidx.loader.content.AsyncTaskLoader.LoadTask;

import androidx.loader.content.AsyncTaskLoader;

import androidx.arch.core.util.Function;

import scheduling.DelayedScheduler;

import androidx.work.impl.constraints.WorkConstraintsTrackerKt;

import androidx.work.impl.background.greedy.GreedyScheduler;

import com.google.firebase.perf.util.FirstDrawDoneListener;

import common.KakaoCallback;
import common.ThreadChecks;

public final class ActionRunnable implements Runnable {
    // Selects which action run() performs.
    public final int type;
    /**
     * Second operand. It is not final because drainQueue and the type 12 branch overwrite it with
     * the task being run, and because the type 2 constructor leaves it null until the first poll.
     */
    public Object payload;
    /**
     * Primary operand, fixed at construction. Its class depends on type, for example EventInfo for
     * 2, LimitedQueue for 12 and LoadTask for 21.
     */
    public final Object target;

    /**
     * Builds the type 8 settle step. Target is the behavior whose drag helper is polled, and
     * payload is the view that reposts this runnable. The variant flag is not stored.
     */
    public ActionRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean variant) {
        this.type = 8;
        this.target = swipeDismissBehavior;
        this.payload = view;
    }

    /**
     * Same as the three-argument form with the operands in a different order; variant is ignored.
     */
    public ActionRunnable(Object payload, Object target, int type, boolean variant) {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    public ActionRunnable(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 2 worker for a serial queue. Payload starts null and later holds whichever queued task
     * is running.
     */
    public ActionRunnable(EventInfo eventInfo) {
        this.type = 2;
        this.target = eventInfo;
    }

    /**
     * Maps payload through the holder's buffer function while holding the lock on holder.view,
     * then stores and posts the result only when it changes the cached context value. With nothing
     * cached, a null result is dropped and a non-null result is stored and posted. With "a"
     * cached, a result of "a" does nothing, while "b" is stored and posted; a null result is also
     * stored and posted as null.
     */
    private void applyValue() {
        synchronized (((MultiTypeHolder) this.target).view) {
            Object mapped = ((Function) ((MultiTypeHolder) this.target).buffer).apply(this.payload);
            MultiTypeHolder holder = (MultiTypeHolder) this.target;
            Object current = holder.context;
            if (current != null || mapped == null) {
                if (current != null && !((MultiTypeHolder) this.target).context.equals(mapped)) {
                    MultiTypeHolder changedHolder = (MultiTypeHolder) this.target;
                    changedHolder.context = mapped;
                    ((MutableLiveData) changedHolder.payload).postValue(mapped);
                }
            } else {
                holder.context = mapped;
                ((MutableLiveData) holder.payload).postValue(mapped);
            }
        }
    }

    /**
     * Runs the wrapped task, then asks the serial executor, under its lock, to schedule its next
     * task. The finally block makes sure a task that throws still releases its turn.
     */
    private void runAndRelease() {
        try {
            ((Runnable) this.target).run();
        } finally {
            synchronized (((SerialExecutorImpl) this.payload).mLock) {
                ((SerialExecutorImpl) this.payload).scheduleNext();
            }
        }
    }

    // Runs queued tasks one after another until the queue is empty, outside the queue lock.
    public void drainQueue() {
        // Records whether the thread's interrupt flag was cleared at any point, so the flag can be
        // restored before leaving by any path.
        boolean interrupted = false;
        // Only the first pass claims the worker; later passes just poll.
        boolean started = false;
        while (true) {
            try {
                synchronized (((EventInfo) this.target).queue) {
                    if (!started) {
                        WorkerState currentState = ((EventInfo) this.target).state;
                        WorkerState running = WorkerState.RUNNING;
                        // Another worker already holds the queue, so this one exits without
                        // running anything. The check and the claim below share the queue lock, so
                        // a second worker that arrives after the claim sees RUNNING and returns.
                        if (currentState == running) {
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                                return;
                            }
                            return;
                        }
                        ((EventInfo) this.target).counter++;
                        ((EventInfo) this.target).state = running;
                        started = true;
                    }
                    // Polling and the reset to IDLE happen in one locked section. Code that takes
                    // the same lock therefore never sees an empty queue while the state still says
                    // RUNNING.
                    this.payload = ((EventInfo) this.target).queue.poll();
                    if (this.payload == null) {
                        ((EventInfo) this.target).state = WorkerState.IDLE;
                        if (interrupted) {
                            // A break, rather than a return, reaches the re-interrupt after the
                            // loop.
                            break;
                        }
                        return;
                    }
                }
                // Clears and records the interrupt flag before the task runs outside the lock, so
                // a stale interrupt from an earlier task does not leak into the next one.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                    // Payload is cleared after every task so that toString stops reporting it as
                    // running.
                    this.payload = null;
                } catch (RuntimeException e) {
                    // A RuntimeException is logged and the loop moves on to the next task. Any
                    // other Throwable is rethrown and ends the draining.
                    EventInfo.logger.log(Level.SEVERE, "Exception while executing runnable " + ((Runnable) this.payload), e);
                    this.payload = null;
                } catch (Throwable taskError) {
                    this.payload = null;
                    throw taskError;
                }
            } catch (Throwable th) {
                // Restores a swallowed interrupt before the throwable propagates.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
        // Reached only through the break: the queue was empty and an interrupt had been swallowed
        // while draining.
        Thread.currentThread().interrupt();
    }

    @Override
    public void run() {
        // Counts the tasks the type 12 branch has run since this invocation started.
        int runCount = 0;
        // Holds the spec found by type 22 when the processor has a live worker for the id.
        WorkSpec builder = null;
        switch (this.type) {
            // Feeds the finished task's result into the continuation and watches the task it
            // returns with the same listener. A RuntimeExecutionException that wraps an Exception
            // reports that cause through onFailure. Any other wrapped cause, and any other
            // Exception, fails the pending task directly. A cancellation goes to onCanceled.
            case 0:
                TaskCompleteListener completeListener = (TaskCompleteListener) this.target;
                PendingTask pendingTask = (PendingTask) completeListener.pending;
                PendingTask nextTask;
                try {
                    nextTask = ((Continuation) completeListener.continuation).then(((TaskResult) this.payload).getResult());
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        completeListener.onFailure((Exception) e.getCause());
                        return;
                    }
                    pendingTask.setException(e);
                    return;
                } catch (CancellationException e) {
                    completeListener.onCanceled();
                    return;
                } catch (Exception e) {
                    pendingTask.setException(e);
                    return;
                }
                // Success, failure and cancellation of the returned task are all routed back to
                // completeListener on one shared executor. After the cancel listener is queued,
                // notifyListeners is called so that it is processed.
                KakaoCallback kakaoCallback = ColorConstants.executor;
                nextTask.addOnSuccessListener(kakaoCallback, completeListener);
                nextTask.addOnFailureListener(kakaoCallback, completeListener);
                TaskCompleteListener cancelListener = new TaskCompleteListener((Executor) kakaoCallback, (TaskListener) completeListener);
                nextTask.listenerQueue.add(cancelListener);
                nextTask.notifyListeners();
                return;
            // Runs the callable and completes the pending task with its value. Checked and runtime
            // exceptions are passed on as they are; Errors and other Throwables are wrapped in a
            // RuntimeException first.
            case 1:
                PendingTask resultTask = (PendingTask) this.payload;
                try {
                    Object value = ((Callable) this.target).call();
                    resultTask.setResult(value);
                } catch (Exception e) {
                    resultTask.setException(e);
                } catch (Throwable th) {
                    resultTask.setException(new RuntimeException(th));
                }
                return;
            case 2:
                try {
                    drainQueue();
                    return;
                } catch (Error error) {
                    synchronized (((EventInfo) this.target).queue) {
                        ((EventInfo) this.target).state = WorkerState.IDLE;
                        throw error;
                    }
                }
            case 3:
                ((SessionSubscriber) this.target).onSessionChanged((SessionDetails) this.payload);
                return;
            // Sets the action bar title only when the title is non-null. A failure such as a null
            // action bar is logged rather than thrown.
            case 4:
                ToolbarActivity toolbarActivity = (ToolbarActivity) this.target;
                try {
                    String title = (String) this.payload;
                    if (title != null) {
                        toolbarActivity.actionBar.setTitle(title);
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            // Follows the same pattern for the navigation bar title view, which is looked up by
            // id. A missing view shows up as an exception that is logged.
            case 5:
                try {
                    NavigationActivity navigationActivity = (NavigationActivity) this.target;
                    TextView titleText = (TextView) navigationActivity.findViewById(R.id.navigationbar_title_text);
                    String navigationTitle = (String) this.payload;
                    if (navigationTitle != null) {
                        titleText.setText(navigationTitle);
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            // Logs the work id and hands the spec to the wrapped scheduler.
            case 6:
                Logger logger = Logger.get();
                String tag = DelayedScheduler.TAG;
                WorkSpec categoryRepository = (WorkSpec) this.payload;
                logger.debug(tag, "Scheduling work " + categoryRepository.id);
                ((DelayedScheduler) this.target).scheduler.schedule(categoryRepository);
                return;
            // For daemon-flagged factories, installs a thread policy that kills the process on any
            // network access from this thread, before the task runs. Throwables from the task are
            // swallowed; they are logged under the GlideExecutor tag only when error level is
            // loggable for that tag.
            case 7:
                NamedThreadFactory namedThreadFactory = (NamedThreadFactory) this.target;
                if (namedThreadFactory.daemon) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.payload).run();
                    return;
                } catch (Throwable th) {
                    Objects.requireNonNull(namedThreadFactory.policy);
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", th);
                        return;
                    }
                    return;
                }
            // Reposts itself on the next animation frame for as long as the drag helper reports it
            // is still settling. It stops on the first frame where continueSettling returns false,
            // or when there is no helper.
            case 8:
                ViewDragHelper sideSheetDragHelper = ((SwipeDismissBehavior) this.target).viewDragHelper;
                if (sideSheetDragHelper != null && sideSheetDragHelper.continueSettling()) {
                    View settlingView = (View) this.payload;
                    WeakHashMap viewTags = ViewTagStore.views;
                    settlingView.postOnAnimation(this);
                    return;
                }
                return;
            // Passes the typeface to the wrapper's listener, if one is set.
            case 9:
                NativeLoggerWrapper nativeLoggerWrapper = (NativeLoggerWrapper) this.payload;
                Typeface typeface = (Typeface) this.target;
                FontApplier tabSelectionListener = (FontApplier) nativeLoggerWrapper.listener;
                if (tabSelectionListener != null) {
                    tabSelectionListener.apply(typeface);
                    return;
                }
                return;
            // Hands target to the consumer held in payload, so here the roles of the two operands
            // are reversed.
            case 10:
                ((Consumer) this.payload).accept(this.target);
                return;
            case 11:
                FeedLove.apply((FeedLove) this.target, (LoveEvent) this.payload);
                return;
            // Runs the first task from payload, then keeps polling the limited queue, so one
            // worker can run many queued tasks in a row. A failing task goes to the coroutine
            // exception handler with an empty context and does not stop the loop. An empty queue
            // ends this worker.
            case 12:
                try {
                    while (true) {
                        try {
                            ((Runnable) this.payload).run();
                        } catch (Throwable taskError) {
                            CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, taskError);
                        }
                        Runnable runnable = ((LimitedQueue) this.target).pollTask();
                        if (runnable == null) {
                            return;
                        }
                        this.payload = runnable;
                        // After 16 tasks in a row, hand the rest back to the dispatcher if it wants it.
                        if (++runCount >= 16) {
                            LimitedQueue limitedQueue = (LimitedQueue) this.target;
                            // If the dispatcher declines, the loop continues here without
                            // resetting runCount, so the check runs again after every later task:
                            // after the 16th, the 17th, and so on.
                            if (DispatchHelper.isDispatchNeeded(limitedQueue.dispatcher, limitedQueue)) {
                                LimitedQueue redispatchQueue = (LimitedQueue) this.target;
                                // This same runnable is handed back with payload already set to
                                // the next task, so that task runs first when the runnable
                                // resumes.
                                DispatchHelper.dispatch(redispatchQueue.dispatcher, redispatchQueue, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable th) {
                    // A Throwable that escapes outside the per-task catch lowers the running
                    // worker count under the queue's lock, then is rethrown.
                    LimitedQueue failedQueue = (LimitedQueue) this.target;
                    synchronized (failedQueue.lock) {
                        LimitedQueue.runningWorkersUpdater.decrementAndGet(failedQueue);
                    }
                    throw th;
                }
            // Shows a confirmation dialog whose message is target. The positive button routes back
            // into this runnable through a ClickDispatcher of kind 4, and the negative button only
            // dismisses. Builder errors are logged.
            case 13:
                try {
                    Activity activity = (Activity) this.payload;
                    AlertDialog.Builder dialogBuilder = PurchaseHelper.createDialogBuilder(activity);
                    Context appContext = AppContext.context;
                    String message = (String) this.target;
                    dialogBuilder.setTitle((CharSequence) null).setMessage(message).setPositiveButton("확인", new ClickDispatcher(4, this)).setNegativeButton("취소", null).setCancelable(true).show();
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            // Hides the keyboard only when the input manager exists and the view is attached to a
            // window, because without a window token there is nothing to hide it from.
            case 14:
                View view = (View) this.target;
                try {
                    Activity hostActivity = (Activity) this.payload;
                    InputMethodManager inputMethodManager = (InputMethodManager) hostActivity.getSystemService("input_method");
                    if (inputMethodManager != null && view.getWindowToken() != null) {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            // Shows the prepared dialog only while the owning activity exists and is not
            // finishing; otherwise nothing is shown.
            case 15:
                Activity ownerActivity = (Activity) ((ErrorDialogRunnable) this.target).holder.activity;
                if (ownerActivity != null && !ownerActivity.isFinishing()) {
                    ((AlertDialog.Builder) this.payload).show();
                } else {
                    Context appContext = AppContext.context;
                }
                return;
            // Applies the same activity guard as type 15 to the dialog builder in payload.
            case 16:
                Activity parentActivity = (Activity) ((ErrorDialogRunnable) this.target).holder.activity;
                if (parentActivity != null && !parentActivity.isFinishing()) {
                    ((AlertDialog.Builder) this.payload).show();
                } else {
                    Context appContext = AppContext.context;
                }
                return;
            // Records a timeout error for the billing connection, then completes setup on the
            // manager with a fixed result.
            case 17:
                BillingConnection connection = (BillingConnection) this.payload;
                BillingManager billingManager = (BillingManager) this.target;
                Objects.requireNonNull(connection);
                connection.reportError(24, 9, BillingError.TIMEOUT);
                com.google.android.gms.internal.play_billing.z_2 billingHolder = c0_2.b;
                billingManager.onBillingSetupFinished(com.google.android.gms.internal.play_billing.r0_2.e);
                return;
            // Timeout watchdog. If the future is still running, it is cancelled with interruption,
            // the cancellation is logged under the BillingClient tag, and the optional callback
            // runs. A future that is already done or cancelled makes this a no-op.
            case 18:
                Future future = (Future) this.payload;
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable timeoutCallback = (Runnable) this.target;
                    future.cancel(true);
                    n1_2.e("BillingClient", "Async task is taking too long, cancel it!");
                    if (timeoutCallback != null) {
                        timeoutCallback.run();
                    }
                }
                return;
            // Reports a timeout for the connection and answers the listener with the timeout
            // result and an empty list.
            case 19:
                BillingConnection timedOutConnection = (BillingConnection) this.payload;
                ResponseListener responseListener = (ResponseListener) this.target;
                BillingResult timeoutResponse = BillingError.TIMEOUT;
                timedOutConnection.reportError(24, 7, timeoutResponse);
                responseListener.onResponse(timeoutResponse, new ArrayList());
                return;
            // Forwards the purchase result to the manager registered with the connection's
            // broadcast manager. If no manager is registered, logs that no listener is set.
            case 20:
                BillingConnection billingConnection = (BillingConnection) this.payload;
                BillingResult billingResponse = (BillingResult) this.target;
                SplashController broadcastManager = (SplashController) billingConnection.broadcastManager;
                if (((BillingManager) broadcastManager.intentFilter) != null) {
                    ((BillingManager) broadcastManager.intentFilter).onPurchasesUpdated(billingResponse, null);
                    return;
                } else {
                    n1_2.e("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                }
            // Delivers a load result back to the loader. A cancelled task, or one that is no
            // longer the pending task, has its result discarded; if it was the current task,
            // current is cleared and any pending work starts. A task that is still pending
            // publishes its result unless the loader is stopped, in which case pending stays set.
            case 21:
                LoadTask loadTask = (LoadTask) this.target;
                Object loadResult = this.payload;
                boolean isCancelled = loadTask.cancelled.get();
                AsyncTaskLoader taskLoader = loadTask.owner;
                if (isCancelled) {
                    if (taskLoader.current == loadTask) {
                        SystemClock.uptimeMillis();
                        taskLoader.current = null;
                        taskLoader.executePending();
                    }
                } else if (taskLoader.pending != loadTask) {
                    if (taskLoader.current == loadTask) {
                        SystemClock.uptimeMillis();
                        taskLoader.current = null;
                        taskLoader.executePending();
                    }
                } else if (!taskLoader.stopped) {
                    SystemClock.uptimeMillis();
                    taskLoader.pending = null;
                    MutableLiveData liveResult = taskLoader.liveResult;
                    if (liveResult != null) {
                        // Calls setValue on the main thread and postValue from any other thread.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            liveResult.setValue(loadResult);
                        } else {
                            liveResult.postValue(loadResult);
                        }
                    }
                }
                // Marked finished on every path, including those where the result was discarded.
                loadTask.status = ModernAsyncTask.Status.FINISHED;
                return;
            // Looks up the running worker for the id under the processor lock. If its spec has
            // constraints, tracking starts: the spec and the listening Job are stored under the
            // same key in trackedSpecs and jobs while the scheduler lock is held, so the two maps
            // stay in step. With no worker, or a spec without constraints, nothing is tracked.
            case 22:
                Processor processor = ((GreedyScheduler) this.target).workManager.processor;
                String workId = (String) this.payload;
                synchronized (processor.lock) {
                    WorkerWrapper workRunner = processor.getWorker(workId);
                    if (workRunner != null) {
                        builder = workRunner.spec;
                    }
                }
                if (builder != null && builder.hasConstraints()) {
                    synchronized (((GreedyScheduler) this.target).lock) {
                        ((GreedyScheduler) this.target).trackedSpecs.put(android.support.v4.media.session.b_2.g(builder), builder);
                        GreedyScheduler controller = (GreedyScheduler) this.target;
                        // The constraint listener runs on the task executor's secondary dispatcher
                        // and reports back to this scheduler.
                        Job job = WorkConstraintsTrackerKt.listen(((GreedyScheduler) this.target).constraints, builder, (CoroutineDispatcher) ((FlexibleHolder) controller.taskExecutor).secondary, controller);
                        ((GreedyScheduler) this.target).jobs.put(android.support.v4.media.session.b_2.g(builder), job);
                    }
                    return;
                }
                return;
            case 23:
                applyValue();
                return;
            case 24:
                runAndRelease();
                // Runs on first draw. It asserts the main thread, marks app start as drawn and the
                // tracker as done, detaches the draw listener held in payload, and clears the
                // tracker's remaining listeners.
                return;
            case 25:
                AppStartTrace appStartTrace = AppStartTrace.getInstance();
                Objects.requireNonNull(appStartTrace);
                ThreadChecks.assertMainThread();
                appStartTrace.drawn.set(true);
                ((FirstDrawDoneListener) this.target).tracker.done = true;
                ((FirstDrawDoneListener) this.target).view.getViewTreeObserver().removeOnDrawListener((FirstDrawDoneListener) this.payload);
                ((FirstDrawDoneListener) this.target).tracker.listeners.clear();
                return;
            // Attaches the saved link to the loaded article and reloads. Without a loaded article
            // the link is dropped. Errors are logged.
            case 26:
                try {
                    MentionCallback mentionCallback = (MentionCallback) this.target;
                    Article article = mentionCallback.activity.article;
                    if (article != null) {
                        article.attachment = (SavedLink) this.payload;
                        mentionCallback.activity.reloadData();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            // Replaces the block list with the loaded one and redraws the screen.
            case 27:
                FCBlockMemberActivity blockMemberActivity = (FCBlockMemberActivity) this.target;
                blockMemberActivity.blockMembers = (ArrayList) this.payload;
                blockMemberActivity.reloadData();
                return;
            // Sets the title field's hint only when both the hint and the field exist.
            case 28:
                String hint = (String) this.payload;
                if (hint != null) {
                    TextView textView = ((FCCreateArticleActivity) this.target).titleEdit;
                    if (textView != null) {
                        textView.setHint(hint);
                        return;
                    }
                }
                return;
            // Every type not listed above lands here: the loaded lesson of the modification
            // screen, whose images go under its article's keys. A null lesson changes nothing.
            default:
                FCCreateLessonActivity createLessonActivity = (FCCreateLessonActivity) this.target;
                Lesson lesson = (Lesson) this.payload;
                if (lesson != null) {
                    createLessonActivity.lesson = lesson;
                    // Derived from the lesson just stored, so it must come after that assignment.
                    createLessonActivity.hashKeyRange = createLessonActivity.lesson.articleHk + createLessonActivity.lesson.articleRk;
                    createLessonActivity.isLoaded = true;
                    createLessonActivity.refreshTitle();
                    return;
                }
                return;
        }
    }

    /**
     * Only type 2 has its own text: the running task when one is set, otherwise the queue's state.
     */
    @Override
    public String toString() {
        switch (this.type) {
            case 2:
                Object running = this.payload;
                if (running != null) {
                    return "SequentialExecutorWorker{running=" + this.payload + "}";
                }
                return "SequentialExecutorWorker{state=" + ((EventInfo) this.target).state + "}";
            default:
                return super.toString();
        }
    }
}
