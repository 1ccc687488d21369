/*
 * A single Runnable that carries an integer kind and a target object and, when run, performs one
 * of many unrelated UI, image-crop, measurement, connection and scheduling actions chosen by kind.
 * Each branch casts target to the type it expects, so the kind and target pairing is a
 * precondition, and a mismatch throws ClassCastException. Some branches chain. Kind 10 blocks on a
 * latch after posting to the crop activity's handler, then posts kind 12. Kind 12 may post kind 11
 * with itself as target. Instances never change after construction, and any kind outside 0–28 runs
 * the default branch.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.customview.widget.ViewDragHelper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.dralevel.somoim.ui.FCCreateTripActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import com.dralevel.somoim.view.cropimage.CropImageActivity;
import com.dralevel.somoim.view.cropimage.CropImageView;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.google.android.gms.common.api.Api;
import app.bar.ToolbarMenuHost;
import app.core.AppContext;
import com.google.android.gms.common.internal.Preconditions;
import app.common.ReferenceCleaner;
import app.common.ServiceRef;
import app.connection.ClientConnection;
import app.connection.ConnectionHandler;
import app.crop.CropHighlight;
import app.crop.DialogJob;
import app.crop.ModifyMode;
import app.error.Errors;
import com.google.firebase.perf.metrics.AppStartTrace;
import app.dispatch.MultiTypeDispatcher;
import app.logging.TaskLog;
import app.measurement.ActivityTracker;
import app.measurement.AnalyticsStore;
import app.measurement.BackgroundTask;
import app.measurement.ConfigStore;
import app.measurement.ConnectivityWatcher;
import app.measurement.DataProcessor;
import app.measurement.EventRecorder;
import app.measurement.LongPreference;
import app.measurement.MeasurementHost;
import app.measurement.MeasurementLogger;
import app.measurement.MeasurementPrefs;
import app.measurement.MeasurementService;
import app.measurement.NetworkComponent;
import app.measurement.RecordFilter;
import app.measurement.ServiceConfig;
import app.measurement.SessionManager;
import app.measurement.SessionTimer;
import app.measurement.StateStore;
import app.measurement.UploadWorker;
import androidx.appcompat.view.menu.MenuBuilder;
import app.ref.TrackedReference;
import com.google.android.gms.common.ConnectionResult;
import app.rpc.CompletionDispatcher;
import app.screen.RefreshController;
import androidx.recyclerview.widget.FastScroller;
import app.startup.AppBridge;
import app.tasks.ScheduledTask;
import app.tasks.TaskGroup;
import app.tasks.TaskScheduler;
import app.util.PurchaseHelper;
import com.google.android.gms.stats.WakeLock;

public final class DispatchRunnable implements Runnable {
	/**
	 * Selects the branch of run(); no constructor checks its range, and values outside 0–28 reach
	 * the default branch.
	 */
	public final int kind;
	/**
	 * Object the selected branch acts on; its runtime type must match the cast in that branch, and
	 * for kind 11 it is another DispatchRunnable.
	 */
	public final Object target;

	/**
	 * Builds kind 15, which asks the worker's service to process its queue; the boolean is not
	 * stored.
	 */
	public DispatchRunnable(UploadWorker uploadWorker, boolean flag) {
		this.kind = 15;
		this.target = uploadWorker;
	}

	@Override
	public final void run() {
		Object prefs;
		Context context;
		switch (this.kind) {
			case 0:
				TextInputDialog dialog = (TextInputDialog) this.target;
				Activity activity = (Activity) ((DialogBase) dialog).activity;
				// The dialog is shown only while its activity exists and is not finishing;
				// otherwise only the application context is read and nothing is shown.
				if (activity == null || activity.isFinishing()) {
					context = AppContext.context;
				} else {
					((AlertDialog) ((DialogBase) dialog).dialog).show();
				}
				return;
			case 1:
				AppStartTrace.update((AppStartTrace) this.target);
				return;
			case 2:
				DialogBase dialog2 = (DormantWithdrawTask) this.target;
				Activity activity2 = (Activity) dialog2.activity;
				// Same as kind 0 but also skips showing when the activity is already destroyed.
				if (activity2 == null || activity2.isFinishing() || activity2.isDestroyed()) {
					context = AppContext.context;
				} else {
					((AlertDialog) dialog2.dialog).show();
				}
				return;
			case 3:
				JoinDialog joinDialog = (JoinDialog) this.target;
				// Stores a fixed notice string in userInfo and then shows it, making infoText
				// visible before setting its text.
				joinDialog.userInfo = "\uc18c\ubaa8\uc784\uc740 \uad11\uace0 \ub178\ucd9c\ub9cc \uc81c\uacf5\ud558\uba70 \uad11\uace0\uc758 \ub2f9\uc0ac\uc790\uac00 \uc544\ub2d9\ub2c8\ub2e4. \ub530\ub77c\uc11c \uc18c\ubaa8\uc784\uc740 \uc0c1\ud488\u00b7\uac70\ub798\uc815\ubcf4 \ubc0f \uac70\ub798\uc5d0 \ucc45\uc784\uc744 \uc9c0\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.";
				joinDialog.infoText.setVisibility(View.VISIBLE);
				joinDialog.infoText.setText((String) joinDialog.userInfo);
				return;
			case 4:
				JoinDialog joinDialog2 = (JoinDialog) this.target;
				// The toast appears only for joinType 2. For every join type, the neighbor tab is
				// flagged for refresh, the trip activity behind the listener is refreshed, and the
				// dialog is cancelled.
				if (joinDialog2.joinType == 2) {
					PurchaseHelper.showToastOnUi(0, (Activity) joinDialog2.activity, "수정되었습니다.");
				}
				FCTabNeighborActivity.needsRefresh = true;
				MultiTypeDispatcher dispatcher = (MultiTypeDispatcher) joinDialog2.listener;
				// getClass() throws NullPointerException when the listener is null, so nothing is
				// refreshed in that case.
				dispatcher.getClass();
				FCTabNeighborActivity.needsRefresh = true;
				((FCCreateTripActivity) dispatcher.target).refreshView();
				joinDialog2.cancel();
				return;
			case 5:
				Object prefs2 = this.target;
				ViewHelper cache = (ViewHelper) ((AppHelper) prefs2).cache;
				// The cached helper may be null, in which case the header stays as it is.
				if (cache != null) {
					cache.headerView.setVisibility(View.GONE);
				}
				return;
			case 6:
				PopupHost host = (PopupHost) this.target;
				PopupWindow popupWindow = (PopupWindow) host.popup;
				// Dismissal and the callback happen only when a popup exists and is showing, so
				// running this twice notifies the listener at most once per showing.
				if (popupWindow != null && popupWindow.isShowing()) {
					((PopupWindow) host.popup).dismiss();
					DismissListener listener = (DismissListener) host.selected;
					if (listener != null) {
						listener.onDismiss();
					}
				}
				return;
			case 7:
				// The pending value is taken and reset to NOT_SET under the data lock, then
				// delivered outside the lock. A later post therefore sees NOT_SET and schedules a
				// fresh delivery instead of overwriting a value already taken.
				Object lock = ((LiveData) this.target).mDataLock;
				synchronized (lock) {
					prefs = ((LiveData) this.target).mPendingData;
					((LiveData) this.target).mPendingData = LiveData.NOT_SET;
				}
				((MutableLiveData) this.target).setValue(prefs);
				return;
			case 8:
				((ViewDragHelper) this.target).setDragState(0);
				return;
			case 9:
				IOException exception = new IOException("TIMEOUT");
				// trySetException returns false when the task already completed, so the warning is
				// logged only when this timeout actually decides the result.
				if (((com.google.android.gms.tasks.TaskCompletionSource) this.target).trySetException(exception)) {
					Log.w("Rpc", "No response");
				}
				return;
			case 10:
				// The posted runnable receives the latch, and this thread waits until the latch
				// reaches zero. If the handler's thread is the calling thread, the posted work
				// cannot run while this thread waits.
				CountDownLatch latch = new CountDownLatch(1);
				CropImageActivity activity3 = (CropImageActivity) this.target;
				Handler handler = activity3.handler;
				handler.post(new EventRunnable(this, 5, latch));
				try {
					latch.await();
				} catch (InterruptedException e) {
					// An interrupt is turned into a runtime failure and kind 12 is never posted.
					Errors.throwRuntime(e);
					return;
				}
				AppBridge bridge = new AppBridge(activity3);
				// Crop setup runs as kind 12 on the activity's handler, with the activity wrapped
				// in an AppBridge.
				handler.post(new DispatchRunnable(12, bridge));
				return;
			case 11:
				((CropImageActivity) ((AppBridge) ((DispatchRunnable) this.target).target).getDelegate()).imageView.center();
				return;
			case 12:
				AppBridge bridge2 = (AppBridge) this.target;
				CropImageActivity activity4 = (CropImageActivity) bridge2.getDelegate();
				// Without a bitmap no highlight is added, but the view is still invalidated and
				// the single-highlight check still runs.
				if (activity4.bitmap != null) {
					CropHighlight overlay = new CropHighlight(activity4.imageView);
					int width = activity4.bitmap.getWidth();
					int height = activity4.bitmap.getHeight();
					Rect bounds = new Rect(0, 0, width, height);
					// The default crop is a square of four fifths of the shorter side; a 1000x800
					// bitmap gives 800*4/5 = 640, so 640x640.
					int cropWidth = Math.min(width, height) * 4 / 5;
					int cropHeight = cropWidth;
					int mode = activity4.cropMode;
					// Mode 1 uses the whole image and asks for centering when it is portrait.
					// Modes 2 and 4 use 90% of each side, so 1000x800 gives 900x720.
					if (mode == 1) {
						if (width < height) {
							activity4.needsCenter = true;
						}
						cropWidth = width;
						cropHeight = height;
					} else if (mode == 2) {
						cropWidth = width * 9 / 10;
						cropHeight = height * 9 / 10;
					} else if (mode == 4) {
						cropWidth = width * 9 / 10;
						cropHeight = height * 9 / 10;
					}
					// With a fixed aspect, the shorter crop side is recomputed from the other
					// using truncating integer division. For example, 16:9 with width 640 gives
					// height 9*640/16 = 360.
					if (activity4.aspectX != 0 && activity4.aspectY != 0) {
						if (activity4.aspectX > activity4.aspectY) {
							cropHeight = (activity4.aspectY * cropWidth) / activity4.aspectX;
						} else {
							cropWidth = (activity4.aspectX * cropHeight) / activity4.aspectY;
						}
					}
					// Centers the crop in the bitmap; a 640x360 crop in 1000x800 gives left 180
					// and top 220.
					int left = (width - cropWidth) / 2;
					int top = (height - cropHeight) / 2;
					RectF crop = new RectF(left, top, left + cropWidth, top + cropHeight);
					Matrix mtx = activity4.imageView.getUnrotatedMatrix();
					boolean maintainAspect = activity4.aspectX != 0 && activity4.aspectY != 0;
					overlay.matrix = new Matrix(mtx);
					overlay.cropRect = crop;
					overlay.imageRect = new RectF(bounds);
					overlay.maintainAspectRatio = maintainAspect;
					// The initial ratio comes from the crop rectangle just assigned; 640x360 gives
					// about 1.78.
					overlay.initialAspectRatio = overlay.cropRect.width() / overlay.cropRect.height();
					overlay.drawRect = overlay.computeLayout();
					overlay.outsidePaint.setARGB(125, 240, 240, 240);
					Paint outlinePaint = overlay.outlinePaint;
					outlinePaint.setStyle(Paint.Style.STROKE);
					outlinePaint.setAntiAlias(true);
					// The outline width is 2dp and the handle radius (below) is 12dp, converted to
					// pixels by screen density. At density 3 they are 6px and 36px.
					overlay.outlineWidth = 2.0F * overlay.view.getResources().getDisplayMetrics().density;
					Paint handlePaint = overlay.handlePaint;
					handlePaint.setColor(overlay.handleColor);
					handlePaint.setStyle(Paint.Style.FILL);
					handlePaint.setAntiAlias(true);
					overlay.handleRadius = 12.0F * overlay.view.getResources().getDisplayMetrics().density;
					overlay.modifyMode = ModifyMode.None;
					CropImageView overlayView = activity4.imageView;
					overlayView.highlights.add(overlay);
					overlayView.invalidate();
				}
				activity4.imageView.invalidate();
				// A highlight becomes the focused crop highlight only when exactly one exists on
				// the view.
				if (activity4.imageView.highlights.size() == 1) {
					activity4.cropHighlight = activity4.imageView.highlights.get(0);
					activity4.cropHighlight.focused = true;
				}
				if (activity4.needsCenter) {
					// Centering is deferred to a later handler turn as kind 11, with this runnable
					// as its target.
					activity4.handler.post(new DispatchRunnable(11, this));
				}
				return;
			case 13:
				DialogJob dialogHolder = (DialogJob) this.target;
				// The job is removed from the activity's listeners first, and the dialog is
				// dismissed only when it still has a window.
				dialogHolder.activity.listeners.remove(dialogHolder);
				Dialog dlg = dialogHolder.dialog;
				if (dlg.getWindow() != null) {
					dlg.dismiss();
				}
				return;
			case 14:
				com.bumptech.glide.RequestManager request = (com.bumptech.glide.RequestManager) this.target;
				// Registers the request manager as a listener on its own lifecycle.
				request.lifecycle.addListener(request);
				return;
			case 15:
				UploadWorker uploadWorker = (UploadWorker) this.target;
				uploadWorker.service.processQueue();
				return;
			case 16:
				BackgroundTask executor = (BackgroundTask) this.target;
				ServiceRef activitySpec = executor.tracker;
				long tsDelta = executor.eventTime;
				long tsNanos = executor.elapsedTime;
				((ActivityTracker) activitySpec.target).assertOnWorkerThread();
				ActivityTracker service = (ActivityTracker) activitySpec.target;
				SessionTimer sessionTimer = service.sessionTimer;
				MeasurementHost measurementHost = service.host;
				MeasurementLogger measurementLogger = measurementHost.logger;
				MeasurementHost.requireLogger(measurementLogger);
				measurementLogger.verbose.log("Application going to the background");
				MeasurementPrefs measurementPrefs = measurementHost.preferences;
				MeasurementHost.requirePreferences(measurementPrefs);
				// Sets the background flag before any session handling or event logging.
				measurementPrefs.backgroundFlag.set(true);
				Bundle bundle = new Bundle();
				// The session timeout is cancelled and the timer updated only when sessions are
				// not configured as persistent. The elapsed time goes to the timer and the event
				// time goes to the event.
				if (!measurementHost.config.isSessionPersistent()) {
					sessionTimer.timeoutTask.cancel();
					sessionTimer.update(false, false, tsNanos);
				}
				EventRecorder recorder = measurementHost.eventRecorder;
				MeasurementHost.requireEventRecorder(recorder);
				// Records the _ab event with origin auto and an empty bundle.
				recorder.logEvent("auto", "_ab", bundle, tsDelta);
				return;
			case 17:
				MeasurementService app = (MeasurementService) this.target;
				// Builds the upload components on the worker thread, storing each on the service
				// after initialize() and before the next is created.
				app.getScheduler().assertOnWorkerThread();
				app.connectivityWatcher = new ConnectivityWatcher(app);
				AnalyticsStore analytics = new AnalyticsStore(app);
				analytics.initialize();
				app.analyticsStore = analytics;
				DataProcessor notificationDao = app.getDataProcessor();
				ConfigStore owner = app.configStore;
				// The config store must already exist, because it is handed to the data processor
				// here.
				Preconditions.checkNotNull(owner);
				notificationDao.configStore = owner;
				StateStore rawSubmit = new StateStore(app);
				rawSubmit.initialize();
				app.stateStore = rawSubmit;
				RecordFilter deletionTask = new RecordFilter(app);
				deletionTask.initialize();
				app.recordFilter = deletionTask;
				NetworkComponent scheduleTask = new NetworkComponent(app, 1);
				scheduleTask.initialize();
				app.networkComponent = scheduleTask;
				SessionManager commandExecutor = new SessionManager(app);
				commandExecutor.initialize();
				app.sessionManager = commandExecutor;
				app.uploadWorker = new UploadWorker(app);
				// A count mismatch is only logged; the service is still marked initialized.
				if (app.initializedCount != app.componentCount) {
					app.getLogger().error.logArgs(app.initializedCount, app.componentCount, "Not all upload components initialized");
				}
				app.initialized = true;
				app.getScheduler().assertOnWorkerThread();
				AnalyticsStore analyticsAgain = app.analyticsStore;
				MeasurementService.checkInitialized(analyticsAgain);
				analyticsAgain.prepare();
				// The first-run time is written only while the stored value is 0, so later runs
				// keep the first timestamp.
				if (app.stateStore.firstRunTime.get() == 0L) {
					LongPreference rawSettings = app.stateStore.firstRunTime;
					app.getClock().getClass();
					rawSettings.set(System.currentTimeMillis());
				}
				// Queue processing starts only after every component is in place and initialized
				// is true.
				app.processQueue();
				return;
			case 18:
				ClientConnection healthMonitor = (ClientConnection) this.target;
				healthMonitor.resume();
				return;
			case 19:
				AppBridge bridge3 = (AppBridge) this.target;
				ClientConnection healthMonitorInner = (ClientConnection) bridge3.getDelegate();
				Api.Client channel = healthMonitorInner.client;
				String tag = channel.getClass().getName();
				// The disconnect reason begins with the client's class name.
				channel.disconnect(tag.concat(" disconnecting because it was signed out."));
				return;
			case 20:
				ConnectionHandler appApi = (ConnectionHandler) this.target;
				// Reports a SIGN_IN_REQUIRED result to the failure listener.
				appApi.listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
				return;
			case 21:
				TaskScheduler pool = (TaskScheduler) this.target;
				ScheduledTask task;
				// The runner count is raised and the first task fetched under the pool lock; a
				// null task means this runner does nothing.
				synchronized (pool) {
					pool.activeRunners++;
					task = pool.awaitNextTask();
				}
				if (task != null) {
					// The thread takes each task's name while it runs and gets its original name
					// back in the finally block, even on failure.
					Thread t = Thread.currentThread();
					String oldName = t.getName();
					ScheduledTask current = task;
					try {
						while (true) {
							t.setName(current.name);
							Logger queue = pool.logger;
							TaskGroup taskHandle = current.group;
							taskHandle.getClass();
							boolean traceEnabled = queue.isLoggable(Level.FINE);
							long stopwatchWidth;
							// Timing is measured only when FINE logging is on; otherwise the -1
							// start value is never read.
							if (traceEnabled) {
								stopwatchWidth = System.nanoTime();
								TaskLog.log(queue, current, taskHandle, "starting");
							} else {
								stopwatchWidth = -1L;
							}
							long waitTime;
							try {
								waitTime = current.runOnce();
							} catch (Throwable runThrowable) {
								if (traceEnabled) {
									TaskLog.log(queue, current, taskHandle, "failed a run in " + TaskLog.formatDuration(System.nanoTime() - stopwatchWidth));
								}
								// The failure is logged with its duration and rethrown to the
								// outer catch, which finishes the task.
								throw runThrowable;
							}
							if (traceEnabled) {
								TaskLog.log(queue, current, taskHandle, "finished run in " + TaskLog.formatDuration(System.nanoTime() - stopwatchWidth));
							}
							synchronized (pool) {
								// The task is finished with its returned wait time and the next
								// task is fetched in the same locked block. The loop ends when
								// none is available.
								TaskScheduler.afterRun(pool, current, waitTime, true);
								current = pool.awaitNextTask();
							}
							if (current == null) {
								return;
							}
						}
					} catch (Throwable failure) {
						// The failed task is finished without rescheduling before the error propagates.
						synchronized (pool) {
							TaskScheduler.afterRun(pool, current, -1L, false);
						}
						throw failure;
					} finally {
						t.setName(oldName);
					}
				}
				return;
			case 22:
				ViewPager pager = (ViewPager) this.target;
				pager.setScrollState(0);
				pager.populate();
				return;
			case 23:
				WakeLock wakeLock = (WakeLock) this.target;
				// Under the lock, a still-held lock is force-released. If holds remain after
				// clearing, the count is set to 1 so that one release drops it.
				synchronized (wakeLock.lock) {
					if (wakeLock.isHeld()) {
						Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
						wakeLock.clearHolds();
						if (wakeLock.isHeld()) {
							int queueLoad = 1;
							wakeLock.holdCount = queueLoad;
							wakeLock.release();
						}
					}
				}
				return;
			case 24:
				// The completion listener runs while holding the dispatcher's lock.
				synchronized (((CompletionDispatcher) this.target).lock) {
					(((CompletionDispatcher) this.target).listener).onComplete();
				}
				return;
			case 25:
				ToolbarMenuHost compat = (ToolbarMenuHost) this.target;
				Window.Callback callback = compat.windowCallback;
				Menu menu = compat.getMenu();
				MenuBuilder menuBuilder;
				if (menu instanceof MenuBuilder) {
					menuBuilder = (MenuBuilder) menu;
				} else {
					menuBuilder = null;
				}
				if (menuBuilder != null) {
					// Item-change notifications pause while the menu is rebuilt, and the finally
					// block resumes them even if a callback throws.
					menuBuilder.stopDispatchingItemsChanged();
				}
				try {
					menu.clear();
					// When creation or preparation returns false, the menu is cleared again so no
					// partial menu remains.
					if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
						menu.clear();
					}
				} finally {
					if (menuBuilder != null) {
						menuBuilder.startDispatchingItemsChanged();
					}
				}
				return;
			case 26:
				RefreshController pager2 = (RefreshController) this.target;
				// The pending flag is cleared before refreshing.
				pager2.pending = false;
				pager2.refresh();
				return;
			case 27:
				ReferenceCleaner cleaner = (ReferenceCleaner) this.target;
				// This case returns only when interrupted. It blocks on the reference queue and cleans up each
				// reference as it is enqueued.
				while (true) {
					try {
						while (true) {
							// remove() blocks until a reference is enqueued, so this loop runs
							// until the thread is interrupted.
							cleaner.cleanUp((TrackedReference) ((ReferenceQueue) cleaner.queue).remove());
						}
					} catch (InterruptedException interruptedException) {
						// Restores the interrupt status that catching InterruptedException
						// cleared, so the owning thread can still see it.
						Thread.currentThread().interrupt();
						return;
					}
				}
			case 28:
				FastScroller ripple = (FastScroller) this.target;
				ValueAnimator animator = ripple.mShowHideAnimator;
				int state = ripple.mAnimationState;
				// Using FastScroller's states, fading in (1) is cancelled first and shown (2)
				// fades directly; any other state returns unchanged.
				if (state == 1) {
					animator.cancel();
				} else if (state != 2) {
					return;
				}
				ripple.mAnimationState = 3;
				// Fades from the current animated value to 0 over 500 ms, with the state set to
				// fading out (3).
				animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0f);
				animator.setDuration(500);
				animator.start();
				return;
			default:
				StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) this.target;
				// Any kind without its own case treats target as a StaggeredGridLayoutManager.
				layoutManager.checkForGaps();
				return;
		}
	}

	/**
	 * General constructor; the caller must pair kind with a target of the type that branch casts
	 * to.
	 */
	public DispatchRunnable(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Builds kind 17, the measurement service start-up; the config argument is not stored.
	 */
	public DispatchRunnable(MeasurementService app, ServiceConfig owner) {
		this.kind = 17;
		this.target = app;
	}
}
