/*
 * Runs one of many unrelated jobs from a single Runnable. The int kind picks the job, and the
 * three untyped slots target, payload and extra carry its inputs. Each constructor fixes kind and
 * fills the slots in its own order, and run() casts them back for the matching case, so a slot
 * holding the wrong type fails with a ClassCastException. One group of jobs feeds an
 * event-tracking core: it stores default event parameters in SQLite, filters and rewrites events,
 * sets or removes properties, fetches an app instance id under a consent check, and makes an HTTP
 * fetch whose result onHttpResult posts to a scheduler. Other jobs update WorkManager constraint
 * proxies, step an app bar fling, send a crash report with a backoff delay, and push loaded data
 * into activities and fragments, then reload them.
 */
package app.analytics;

import android.animation.ValueAnimator;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.impl.background.systemalarm.ConstraintProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCFeedReplyActivity;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCKeepGroupEventActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import com.dralevel.somoim.ui.FCTabProfileActivity;
import com.dralevel.somoim.ui.FCVotersListActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;
import com.google.android.gms.internal.measurement.zzd;
import com.google.android.material.appbar.AppBarLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.model.AppConfig;
import java.util.concurrent.Callable;
import androidx.core.util.Consumer;
import app.core2.BillingConnection;
import billing.ConnectionListener;
import com.google.android.gms.common.internal.Preconditions;
import app.core.AppContext;
import com.google.firebase.crashlytics.internal.send.ReportQueue;
import app.db.GroupMembersDbHelper;
import app.db.KeepGroupEventsDb;
import app.handlers.ChatFragmentTask;
import app.handlers.EventChatFragment;
import app.handlers.ProfileTabFragment;
import app.handlers.DrariRexFragment;
import app.sync.support.MakePhotoImageLoader;
import app.service.ServiceHelper;
import app.model.ChatIdMap;
import app.model.Comment2;
import app.model.GroupEvent;
import app.model.GroupMember;
import app.model.ItemList;
import app.model.LegacyPurchaseReceipt;
import app.model.MoimGroup;
import app.model.Poll;
import app.model.UserInfo;
import app.model.VoteRecord;
import app.support.HelperHolder;
import app.state.PagingState;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import app.runnable.ActionRunnable;
import com.google.android.gms.tasks.TaskCompletionSource;
import app.base.TaskRunnable;
import app.util.AppSettings;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TaggedHolder;
import app.util.TextHelper;
import app.util.SomoimUtil;
import views.ViewHelper;
import views.ViewParams;
import app.util.ResultCallback;
import com.google.android.material.appbar.HeaderBehavior;
import androidx.work.Logger;
import androidx.work.impl.utils.PackageManagerHelper;

public final class BackgroundTask implements Runnable {
  // Selects which task run() performs.
  public final int kind;
  /**
   * Together with payload and extra, this slot holds different types for each kind. The casts in
   * run() and in the private helpers rely on the slot layout set by the constructor or caller for
   * that kind.
   */
  public Object target;
  public Object payload;
  public Object extra;

  /**
   * Builds the kind 5 HTTP fetch. The tracker supplies the scheduler for both the thread check and
   * result delivery. target keeps the callback, which case 5 never reads itself, but the task
   * travels as a whole into ActionTask.
   */
  public BackgroundTask(DisabledTracker tracker, String appId, URL url, HelperHolder callback) {
    this.kind = 5;
    this.extra = tracker;
    // Throws before any slot is filled if appId is null or empty. The id is only validated here
    // and is not stored.
    Preconditions.checkNotEmpty(appId);
    this.payload = url;
    this.target = callback;
  }

  /**
   * Generic constructor with slots in target, payload, extra order. The boolean only keeps this
   * signature apart from the four-argument one below, which takes payload, extra, target and then
   * kind.
   */
  public BackgroundTask(int kind, Object target, Object payload, Object extra, boolean unused) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
    this.extra = extra;
  }

  /**
   * Kind 3: logs the event through the core, with tag passed as the origin string.
   */
  public BackgroundTask(EventList eventList, FeedLoveList event, String tag) {
    this.kind = 3;
    this.payload = eventList;
    this.target = event;
    this.extra = tag;
  }

  /**
   * Kind 8: forwards the parameters bundle to the remote service, which is held by the client.
   */
  public BackgroundTask(ArticleListView client, EventTarget eventTarget, Bundle parameters) {
    this.kind = 8;
    this.extra = client;
    this.payload = eventTarget;
    this.target = parameters;
  }

  /**
   * Slot order here is payload, extra, target, so callers mixing up the two generic constructors
   * get swapped slots.
   */
  public BackgroundTask(Object payload, Object extra, Object target, int kind) {
    this.kind = kind;
    this.payload = payload;
    this.extra = extra;
    this.target = target;
  }

  /**
   * Leaves every slot null. Case 13 reads payload as a Callable, extra as a Consumer and target as
   * a Handler, so those public fields have to be filled before run().
   */
  public BackgroundTask() {
    this.kind = 13;
  }

  /**
   * Kind 19: waits for the scroll view to get a width, then scrolls the given tab view into place.
   * The int only selects this overload.
   */
  public BackgroundTask(FCFindGroupInCategoryActivity activity, HorizontalScrollView scrollView, View view, int unused) {
    this.kind = 19;
    this.target = activity;
    this.payload = scrollView;
    this.extra = view;
  }

  /**
   * Kind 15: params is accepted but not stored. Only the view, loader and animator are used.
   */
  public BackgroundTask(View view, ViewParams params, MakePhotoImageLoader loader, ValueAnimator animator) {
    this.kind = 15;
    this.payload = view;
    this.extra = loader;
    this.target = animator;
  }

  /**
   * Kind 17: userId goes to extra and status to payload, which refreshEvents reads in that
   * arrangement.
   */
  public BackgroundTask(FCEventActivity activity, String userId, String status) {
    this.kind = 17;
    this.target = activity;
    this.extra = userId;
    this.payload = status;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0: {
        EventList eventList = (EventList) this.payload;
        String appId = (String) this.extra;
        Bundle parameters = (Bundle) this.target;
        TrackerLogger database = eventList.trackerContext.database;
        // The database component must be initialized and on its expected thread before the host
        // and its helpers are used below.
        TrackerContext.checkInitialized(database);
        database.verifyThread();
        database.verifyInitialized();
        DeepLinkHelper host = (DeepLinkHelper) database.host;
        Preconditions.checkNotEmpty(appId);
        Preconditions.checkNotEmpty("dep");
        TextUtils.isEmpty("");
        FeedLove feedLove;
        // Works on a copy, so the caller's bundle is not changed when invalid entries are dropped
        // during iteration.
        if (parameters != null && !parameters.isEmpty()) {
          Bundle copy = new Bundle(parameters);
          Iterator<String> it = copy.keySet().iterator();
          while (it.hasNext()) {
            String paramName = it.next();
            // A null key is logged and removed through the iterator. Removing through the iterator
            // avoids a ConcurrentModificationException on the copy's key set.
            if (paramName == null) {
              TrackingLogger paramLogger = host.logger;
              DeepLinkHelper.checkStarted(paramLogger);
              paramLogger.error.log("Param name can't be null");
              it.remove();
            } else {
              PhotoClickListener utils = host.utils;
              DeepLinkHelper.checkReady(utils);
              // The value is normalized for its name. A null result means the value is not
              // accepted, so the entry is dropped with a warning. Otherwise the normalized value
              // replaces the original under the same key.
              Object value = utils.normalizeParam(copy.get(paramName), paramName);
              if (value == null) {
                TrackingLogger paramLogger = host.logger;
                DeepLinkHelper.checkStarted(paramLogger);
                paramLogger.warning.log(host.formatter.formatParam(paramName), "Param value can't be null");
                it.remove();
              } else {
                PhotoClickListener utils2 = host.utils;
                DeepLinkHelper.checkReady(utils2);
                utils2.putParam(copy, paramName, value);
              }
            }
          }
          feedLove = new FeedLove(copy);
        } else {
          // Null or empty parameters still produce a row, with an empty parameter list.
          feedLove = new FeedLove(new Bundle());
        }
        BaseBundle bundle = feedLove.bundle;
        PlaceCache parser = database.core.parser;
        TrackerContext.checkInitialized(parser);
        com.google.android.gms.internal.measurement.k2_2 builder = com.google.android.gms.internal.measurement.l2_2.p();
        if (builder.c) {
          builder.f();
          builder.c = false;
        }
        com.google.android.gms.internal.measurement.l2_2.A(0L, (com.google.android.gms.internal.measurement.l2_2) builder.b);
        // Each surviving key becomes one entry in the builder. Null values were removed above, so
        // checkNotNull only guards the invariant.
        for (String key : bundle.keySet()) {
          com.google.android.gms.internal.measurement.n2_2 param = com.google.android.gms.internal.measurement.o2_2.p();
          param.i(key);
          Object value = bundle.get(key);
          Preconditions.checkNotNull(value);
          parser.setParamValue(param, value);
          builder.j(param);
        }
        byte[] bytes = ((com.google.android.gms.internal.measurement.l2_2) builder.d()).b();
        TrackingLogger logger = host.logger;
        DeepLinkHelper.checkStarted(logger);
        logger.verbose.log(host.formatter.format(appId), bytes.length, "Saving default event parameters, appId, data size");
        ContentValues contentValues = new ContentValues();
        contentValues.put("app_id", appId);
        contentValues.put("parameters", bytes);
        try {
          // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row clashing on a unique
          // key is replaced instead of failing. A return of -1 means the insert itself failed.
          if (database.getDatabase().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1) {
            DeepLinkHelper.checkStarted(logger);
            logger.error.log(TrackingLogger.safeId(appId), "Failed to insert default event parameters (got -1). appId");
          }
        } catch (SQLiteException e) {
          DeepLinkHelper.checkStarted(logger);
          logger.error.log(TrackingLogger.safeId(appId), e, "Error storing default event parameters. appId");
        }
        return;
      }
      case 1: {
        EventTarget eventTarget = (EventTarget) this.target;
        TrackerContext core = ((EventList) this.payload).trackerContext;
        core.ensureInitialized();
        BaseActivity conditionalProperty = (BaseActivity) this.extra;
        // A property whose value is null is treated as a removal request, and anything else as a
        // set.
        if (conditionalProperty.property.getValue() == null) {
          core.removeConditionalProperty(conditionalProperty, eventTarget);
        } else {
          core.setConditionalProperty(conditionalProperty, eventTarget);
        }
        return;
      }
      case 2: {
        EventList eventList = (EventList) this.payload;
        TrackerContext core = eventList.trackerContext;
        FeedLoveList event = (FeedLoveList) this.extra;
        String originalName = event.name;
        FeedLove params = event.params;
        // A "_cmp" event whose "_cis" source is "referrer broadcast" or "referrer API" is renamed
        // "_cmpx". Params, origin and timestamp are kept, and the renamed event goes through the
        // rest of this case.
        if ("_cmp".equals(originalName) && params != null) {
          BaseBundle paramsBundle = params.bundle;
          if (paramsBundle.size() != 0) {
            String campaignSource = paramsBundle.getString("_cis");
            if ("referrer broadcast".equals(campaignSource) || "referrer API".equals(campaignSource)) {
              core.logger().debug.log(event.toString(), "Event has been filtered ");
              event = new FeedLoveList("_cmpx", event.params, event.origin, event.timestamp);
            }
          }
        }
        String eventName = event.name;
        EventTarget eventTarget = (EventTarget) this.target;
        StringUtil configStore = core.configStore;
        PlaceCache parser = core.parser;
        TrackerContext.checkInitialized(configStore);
        String packageName = eventTarget.packageName;
        // The engine path runs only when the target has a non-empty package name and a stored
        // config for it whose l() is nonzero. In every other case the event is handled unchanged
        // at the end.
        if (!TextUtils.isEmpty(packageName)) {
          com.google.android.gms.internal.measurement.c2 config = (com.google.android.gms.internal.measurement.c2) configStore.configs.get(packageName);
          if (config != null && config.l() != 0) {
            core.logger().verbose.log(packageName, "EES config found for");
            StringUtil configStore2 = core.configStore;
            TrackerContext.checkInitialized(configStore2);
            com.google.android.gms.internal.measurement.f0_2 engine;
            if (TextUtils.isEmpty(packageName)) {
              engine = null;
            } else {
              engine = (com.google.android.gms.internal.measurement.f0_2) configStore2.engines.get(packageName);
            }
            // With a config but no loaded engine, the event is logged as not handled by the engine
            // and passed on unchanged.
            if (engine != null) {
              com.google.android.gms.internal.measurement.TaggedHolder result = engine.c;
              boolean applied = false;
              // A zzd thrown while evaluating leaves applied false, so the original event is
              // handled as if the engine had not run.
              try {
                TrackerContext.checkInitialized(parser);
                HashMap paramMap = PlaceCache.toMap(event.params.copyBundle(), true);
                // The event name is mapped through the translation tables. A null result means no
                // mapping exists, and the original name is used.
                String mappedName = EventNameMapper.translate(eventName, EventNameMapper.sourceNames, EventNameMapper.targetNames);
                String engineName = mappedName == null ? eventName : mappedName;
                applied = engine.b(new com.google.android.gms.internal.measurement.b_2(engineName, event.timestamp, paramMap));
              } catch (zzd e) {
                core.logger().error.log(eventTarget.appId, eventName, "EES error. appId, eventName");
              }
              // When the engine did not apply, only the original event is handled. Any events it
              // added are not read in that case.
              if (!applied) {
                core.logger().verbose.log(eventName, "EES was not applied to event");
                eventList.handleEvent(event, eventTarget);
                return;
              }
              // If the engine changed the event, the converted current version is handled in place
              // of the original. Otherwise the original is handled as is.
              if (!result.current.equals(result.original)) {
                core.logger().verbose.log(eventName, "EES edited event");
                TrackerContext.checkInitialized(parser);
                eventList.handleEvent(PlaceCache.toEvent(result.current), eventTarget);
              } else {
                eventList.handleEvent(event, eventTarget);
              }
              // Events the engine created are handled after the main event, in list order, each
              // for the same target.
              if (!((ArrayList) result.added).isEmpty()) {
                for (Object item : (ArrayList) result.added) {
                  com.google.android.gms.internal.measurement.b_2 createdEvent = (com.google.android.gms.internal.measurement.b_2) item;
                  core.logger().verbose.log(createdEvent.a, "EES logging created event");
                  TrackerContext.checkInitialized(parser);
                  eventList.handleEvent(PlaceCache.toEvent(createdEvent), eventTarget);
                }
              }
              return;
            }
            core.logger().verbose.log(packageName, "EES not loaded for");
            eventList.handleEvent(event, eventTarget);
            return;
          }
        }
        eventList.handleEvent(event, eventTarget);
        return;
      }
      case 3: {
        EventList eventList = (EventList) this.payload;
        FeedLoveList event = (FeedLoveList) this.target;
        String origin = (String) this.extra;
        TrackerContext core = eventList.trackerContext;
        // The core must be initialized before logEvent, and ensureInitialized runs that check
        // first.
        core.ensureInitialized();
        core.logEvent(event, origin);
        return;
      }
      case 4: {
        EventTarget eventTarget = (EventTarget) this.target;
        TrackerContext core = ((EventList) this.payload).trackerContext;
        core.ensureInitialized();
        EventRecord eventRecord = (EventRecord) this.extra;
        // Same rule as case 1: a null value removes the user property, and any other value sets
        // it.
        if (eventRecord.getValue() == null) {
          core.removeUserProperty(eventRecord, eventTarget);
        } else {
          core.setUserProperty(eventRecord, eventTarget);
        }
        return;
      }
      case 5: {
        DisabledTracker disabledTracker = (DisabledTracker) this.extra;
        DeepLinkHelper host = (DeepLinkHelper) disabledTracker.host;
        DeepLinkHelper host2 = (DeepLinkHelper) disabledTracker.host;
        WorkerScheduler scheduler = host.scheduler;
        DeepLinkHelper.checkStarted(scheduler);
        // Confirms the fetch runs on the scheduler's expected thread before any network work.
        scheduler.checkOnThread();
        int responseCode = 0;
        Map<String, List<String>> headerFields = null;
        HttpURLConnection httpURLConnection = null;
        byte[] body;
        try {
          URLConnection openConnection = ((URL) this.payload).openConnection();
          if (!(openConnection instanceof HttpURLConnection)) {
            throw new IOException("Failed to obtain HTTP connection");
          }
          HttpURLConnection opened = (HttpURLConnection) openConnection;
          opened.setDefaultUseCaches(false);
          host2.getClass();
          // Connect timeout is 60 s and read timeout 61 s. Caches are off and redirects are not
          // followed, so a 3xx status reaches onHttpResult as its response code.
          opened.setConnectTimeout(60000);
          host2.getClass();
          opened.setReadTimeout(61000);
          opened.setInstanceFollowRedirects(false);
          opened.setDoInput(true);
          httpURLConnection = opened;
          // Status and headers are read before the body. If getInputStream then throws, as
          // HttpURLConnection does for status 400 and above, the code and headers already captured
          // are still reported with the error.
          responseCode = httpURLConnection.getResponseCode();
          headerFields = httpURLConnection.getHeaderFields();
          InputStream inputStream = null;
          try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            inputStream = httpURLConnection.getInputStream();
            byte[] buffer = new byte[1024];
            while (true) {
              int read = inputStream.read(buffer);
              // read returns -1 at end of stream. The buffer is copied 1024 bytes at a time into
              // the output stream.
              if (read <= 0) {
                break;
              }
              byteArrayOutputStream.write(buffer, 0, read);
            }
            body = byteArrayOutputStream.toByteArray();
          } finally {
            if (inputStream != null) {
              inputStream.close();
            }
          }
        } catch (IOException e) {
          if (httpURLConnection != null) {
            httpURLConnection.disconnect();
          }
          onHttpResult(responseCode, e, null, headerFields);
          return;
        } catch (Throwable t) {
          if (httpURLConnection != null) {
            httpURLConnection.disconnect();
          }
          onHttpResult(responseCode, null, null, headerFields);
          throw t;
        }
        // On success the connection is closed first, then the full body is reported with the
        // status and headers.
        httpURLConnection.disconnect();
        onHttpResult(responseCode, null, body, headerFields);
        return;
      }
      case 6: {
        AtomicReference atomicReference = (AtomicReference) this.payload;
        // Another thread is expected to wait on this same AtomicReference. Holding its monitor
        // lets notify in the finally block wake one waiter in every outcome, including a
        // RemoteException.
        synchronized (atomicReference) {
          try {
            PrefsProvider prefs = ((DeepLinkHelper) ((ArticleListView) this.target).host).prefs;
            DeepLinkHelper.checkReady(prefs);
            boolean granted = prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE);
            ArticleListView client = (ArticleListView) this.target;
            // With consent granted, the reference gets whatever the service returns, which may be
            // null. Only a non-null id is cached in the session and stored in prefs.
            if (granted) {
              ParcelCreatorFactory service = client.service;
              // With no service bound, the error is logged and the reference keeps its previous
              // value.
              if (service == null) {
                TrackingLogger logger = ((DeepLinkHelper) client.host).logger;
                DeepLinkHelper.checkStarted(logger);
                logger.error.log("Failed to get app instance id");
              } else {
                ((AtomicReference) this.payload).set(service.getAppInstanceId((EventTarget) this.extra));
                String instanceId = (String) ((AtomicReference) this.payload).get();
                if (instanceId != null) {
                  TrackingEventSink session = ((DeepLinkHelper) ((ArticleListView) this.target).host).session;
                  DeepLinkHelper.checkLoaded(session);
                  session.cachedInstanceId.set(instanceId);
                  PrefsProvider prefs2 = ((DeepLinkHelper) ((ArticleListView) this.target).host).prefs;
                  DeepLinkHelper.checkReady(prefs2);
                  prefs2.instanceIdPref.set(instanceId);
                }
                ((ArticleListView) this.target).onServiceUsed();
              }
            } else {
              // With consent denied, the cached id, the stored pref and the reference are all
              // cleared to null.
              TrackingLogger logger = ((DeepLinkHelper) client.host).logger;
              DeepLinkHelper.checkStarted(logger);
              logger.info.log("Analytics storage consent denied; will not get app instance id");
              TrackingEventSink session = ((DeepLinkHelper) ((ArticleListView) this.target).host).session;
              DeepLinkHelper.checkLoaded(session);
              session.cachedInstanceId.set(null);
              PrefsProvider prefs2 = ((DeepLinkHelper) ((ArticleListView) this.target).host).prefs;
              DeepLinkHelper.checkReady(prefs2);
              prefs2.instanceIdPref.set(null);
              ((AtomicReference) this.payload).set(null);
            }
          } catch (RemoteException e) {
            TrackingLogger logger = ((DeepLinkHelper) ((ArticleListView) this.target).host).logger;
            DeepLinkHelper.checkStarted(logger);
            logger.error.log(e, "Failed to get app instance id");
          } finally {
            atomicReference.notify();
          }
        }
        return;
      }
      case 7: {
        EventTarget eventTarget = (EventTarget) this.payload;
        com.google.android.gms.internal.measurement.k0_2 receiver = (com.google.android.gms.internal.measurement.k0_2) this.extra;
        ArticleListView client = (ArticleListView) this.target;
        DeepLinkHelper host = (DeepLinkHelper) client.host;
        String instanceId = null;
        // Same consent and service rules as case 6. Here the result goes to a receiver instead of
        // a shared reference.
        try {
          PrefsProvider prefs = host.prefs;
          DeepLinkHelper.checkReady(prefs);
          if (!prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
            TrackingLogger logger = host.logger;
            DeepLinkHelper.checkStarted(logger);
            logger.info.log("Analytics storage consent denied; will not get app instance id");
            TrackingEventSink session = host.session;
            DeepLinkHelper.checkLoaded(session);
            session.cachedInstanceId.set(null);
            PrefsProvider prefs2 = host.prefs;
            DeepLinkHelper.checkReady(prefs2);
            prefs2.instanceIdPref.set(null);
          } else {
            ParcelCreatorFactory service = client.service;
            if (service == null) {
              TrackingLogger logger = host.logger;
              DeepLinkHelper.checkStarted(logger);
              logger.error.log("Failed to get app instance id");
            } else {
              instanceId = service.getAppInstanceId(eventTarget);
              if (instanceId != null) {
                TrackingEventSink session = host.session;
                DeepLinkHelper.checkLoaded(session);
                session.cachedInstanceId.set(instanceId);
                PrefsProvider prefs2 = host.prefs;
                DeepLinkHelper.checkReady(prefs2);
                prefs2.instanceIdPref.set(instanceId);
              }
              client.onServiceUsed();
            }
          }
        } catch (RemoteException e) {
          TrackingLogger logger = host.logger;
          DeepLinkHelper.checkStarted(logger);
          logger.error.log(e, "Failed to get app instance id");
        } finally {
          // Runs in finally, so the receiver gets an answer in every outcome: the id, or null
          // after denial, a missing service or a RemoteException.
          PhotoClickListener utils = host.utils;
          DeepLinkHelper.checkReady(utils);
          utils.returnResult(instanceId, receiver);
        }
        return;
      }
      case 8: {
        EventTarget eventTarget = (EventTarget) this.payload;
        ArticleListView client = (ArticleListView) this.extra;
        ParcelCreatorFactory service = client.service;
        DeepLinkHelper host = (DeepLinkHelper) client.host;
        // Without a bound service, the parameters are dropped after logging. A RemoteException
        // from the call is logged the same way.
        if (service == null) {
          TrackingLogger logger = host.logger;
          DeepLinkHelper.checkStarted(logger);
          logger.error.log("Failed to send default event parameters to service");
          return;
        }
        try {
          service.setDefaultEventParameters((Bundle) this.target, eventTarget);
        } catch (RemoteException e) {
          TrackingLogger logger = host.logger;
          DeepLinkHelper.checkStarted(logger);
          logger.error.log(e, "Failed to send default event parameters to service");
        }
        return;
      }
      case 9: {
        ServiceHelper wrapper = (ServiceHelper) this.payload;
        TrackingLogger logger = (TrackingLogger) this.extra;
        JobParameters params = (JobParameters) this.target;
        // Logs, then tells the job service that the job for these parameters is processed.
        logger.verbose.log("AppMeasurementJobService processed last upload request.");
        ((UploadService) ((Service) wrapper.service)).onJobProcessed(params);
        return;
      }
      case 10: {
        TrackerContext core = ((ServiceHolder) this.payload).core;
        PhotoClickListener utils = core.utils();
        Bundle bundle = (Bundle) this.target;
        // Creates an "_err" event from the bundle with the current wall-clock time. The string in
        // extra is the origin passed to logEvent.
        core.clock().getClass();
        FeedLoveList event = utils.createEvent("_err", bundle, "auto", System.currentTimeMillis(), false);
        Preconditions.checkNotNull(event);
        core.logEvent(event, (String) this.extra);
        return;
      }
      case 11: {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.payload;
        HeaderBehavior helper = (HeaderBehavior) this.target;
        View view = (View) this.extra;
        // Nothing happens if the view or the behavior's scroller is null.
        if (view != null) {
          OverScroller scroller = helper.scroller;
          if (scroller != null) {
            // While the scroller still has motion, the header offset follows getCurrY and this
            // same task is re-posted for the next animation frame.
            if (scroller.computeScrollOffset()) {
              helper.setHeaderTopBottomOffset(coordinatorLayout, view, helper.scroller.getCurrY());
              view.postOnAnimation(this);
            } else {
              // When the fling ends, the bar snaps to a child if needed. With lift-on-scroll, the
              // lifted state is recomputed from the first scrolling child. This assumes the
              // behavior and view are an AppBarLayout pair.
              AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) helper;
              AppBarLayout abl = (AppBarLayout) view;
              baseBehavior.snapToChildIfNeeded(coordinatorLayout, abl);
              if (abl.isLiftOnScroll()) {
                abl.setLiftedState(abl.shouldLift(AppBarLayout.BaseBehavior.findFirstScrollingChild(coordinatorLayout)));
              }
            }
          }
        }
        return;
      }
      case 12:
        updateProxies();
        return;
      case 13: {
        Object result = null;
        try {
          // Any exception from the callable is swallowed and leaves result null. That null is
          // still delivered.
          result = ((Callable) this.payload).call();
        } catch (Exception ignored) {
        }
        Consumer listener = (Consumer) this.extra;
        ((Handler) this.target).post(new ActionRunnable(listener, result, 10, false));
        return;
      }
      case 14:
        ((BillingConnection) this.payload).submit((ResultCallback) this.extra, (ConnectionListener) this.target);
        return;
      case 15:
        // The view is prepared with the loader before the animator starts, so the animation begins
        // from the prepared state.
        ViewHelper.prepare((View) this.payload, (MakePhotoImageLoader) this.extra);
        ((ValueAnimator) this.target).start();
        return;
      case 16: {
        Object[] formatArgs = new Object[1];
        ReportQueue reporter = (ReportQueue) this.target;
        CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) this.payload;
        reporter.sendReport(report, (TaskCompletionSource) this.extra);
        ((AtomicInteger) reporter.stats.count).set(0);
        // Interval in ms is 60000 divided by rate. The delay is base raised to retryExponent()
        // times that interval, capped at 3.6E06 ms (one hour). Example: rate 10 gives 6000 ms, and
        // base 2 with exponent 3 gives 48000 ms, logged as "Delay for: 48.00 s".
        double interval = 60000.0 / reporter.rate;
        double delay = Math.min(3.6E06, Math.pow(reporter.base, reporter.retryExponent()) * interval);
        StringBuilder builder = new StringBuilder("Delay for: ");
        Locale locale = Locale.US;
        formatArgs[0] = delay / 1000.0;
        String message = builder.append(String.format(locale, "%.2f", formatArgs)).append(" s for report: ")
            .append(report.id).toString();
        // Level 3 is Log.DEBUG, so the message is built always but written only when debug logging
        // is enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
          Log.d("FirebaseCrashlytics", message, null);
        }
        try {
          // Sleeps on the running thread for the whole delay, blocking whatever else it would run.
          // An interrupt ends the sleep early and is ignored.
          Thread.sleep((long) delay);
        } catch (InterruptedException ignored) {
        }
        return;
      }
      case 17:
        refreshEvents();
        return;
      case 18:
        addReply();
        return;
      case 19: {
        HorizontalScrollView scrollView = (HorizontalScrollView) this.payload;
        if (scrollView.getWidth() == 0) {
          // Not laid out yet; try again later.
          scrollView.postDelayed(new TaskRunnable(24, this), 500L);
        } else {
          // Reached only once the scroll view has a nonzero width, so the tab position can be
          // measured.
          FCFindGroupInCategoryActivity.scrollTabIntoView((FCFindGroupInCategoryActivity) this.target, scrollView, (View) this.extra);
        }
        return;
      }
      case 20:
        applyKeepGroupEvent();
        return;
      case 21: {
        FCDrariRexActivity activity = (FCDrariRexActivity) this.target;
        // Assigns the lists without triggering a reload.
        activity.recommendedGroups = (ArrayList) this.payload;
        activity.memberListMap = (HashMap) this.extra;
        return;
      }
      case 22:
        updateMoimLists();
        return;
      case 23:
        applyLists();
        return;
      case 24:
        addAdDropAndSet();
        return;
      case 25:
        updateNeighborTab();
        return;
      case 26:
        loadVoters();
        return;
      case 27:
        updateTodayTab();
        return;
      default: {
        // Catches every kind not matched above. It fills the today tab's events and item list,
        // then reloads it.
        FCTabTodayActivity activity = (FCTabTodayActivity) this.target;
        activity.events = (ArrayList) this.payload;
        activity.itemList = (ItemList) this.extra;
        activity.reloadData();
        return;
      }
    }
  }

  private final void updateProxies() {
    BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.target;
    Context context = (Context) this.extra;
    Intent intent = (Intent) this.payload;
    try {
      // Each flag defaults to false, so a missing extra disables that proxy component instead of
      // leaving it unchanged.
      boolean booleanExtra = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
      boolean booleanExtra2 = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
      boolean booleanExtra3 = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
      boolean booleanExtra4 = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
      Logger.get().debug(ConstraintProxyUpdateReceiver.TAG, "Updating proxies: (BatteryNotLowProxy (" + booleanExtra + "), BatteryChargingProxy (" + booleanExtra2 + "), StorageNotLowProxy (" + booleanExtra3 + "), NetworkStateProxy (" + booleanExtra4 + "), ");
      PackageManagerHelper.setComponentEnabled(context, ConstraintProxy.BatteryNotLowProxy.class, booleanExtra);
      PackageManagerHelper.setComponentEnabled(context, ConstraintProxy.BatteryChargingProxy.class, booleanExtra2);
      PackageManagerHelper.setComponentEnabled(context, ConstraintProxy.StorageNotLowProxy.class, booleanExtra3);
      PackageManagerHelper.setComponentEnabled(context, ConstraintProxy.NetworkStateProxy.class, booleanExtra4);
    } finally {
      // Called in finally so the asynchronous broadcast is completed even if a component update
      // throws.
      pendingResult.finish();
    }
  }

  private final void refreshEvents() {
    FCEventActivity this$0 = (FCEventActivity) this.target;
    int size = this$0.members.size();
    // The member whose id equals extra gets the status from payload. Every other member is set to
    // "N".
    for (int i = 0; i < size; i++) {
      GroupMember member = (GroupMember) this$0.members.get(i);
      if (member.memberId.equals((String) this.extra)) {
        member.isAdm = (String) this.payload;
      } else {
        member.isAdm = "N";
      }
    }
    // The chat fragment is refreshed only when it exists and is shown. A confirmation toast
    // follows either way.
    if (this$0.chatFragment != null && this$0.isChatShown()) {
      EventChatFragment eventChatFragment = this$0.chatFragment;
      eventChatFragment.getClass();
      eventChatFragment.runOnUi(new ChatFragmentTask(eventChatFragment, 5));
    }
    PurchaseHelper.showToastOnUi(0, this$0, "처리되었습니다.");
  }

  /**
   * Scans from the newest reply backwards, keeping the list ordered by writeTime. The new reply
   * goes right after the last entry older than it. An entry with the same reply id stops the scan
   * without inserting, so a duplicate is never added twice. An empty list simply gets the reply
   * appended.
   */
  private final void addReply() {
    FCFeedReplyActivity fCFeedReplyActivity = (FCFeedReplyActivity) this.target;
    ItemList replyList = fCFeedReplyActivity.replyList;
    Comment2 reply = (Comment2) this.payload;
    synchronized (replyList) {
      try {
        int size = replyList.size();
        if (size != 0) {
          String replyId = reply.getKey();
          long createdAt = reply.writeTime;
          // Example: write times [10, 20, 30] and a new reply at 25. The scan skips 30, finds 20 <
          // 25 at index 1 and inserts at 2, giving [10, 20, 25, 30]. With an equal time, 20 is not
          // < 20, so the new reply goes before the existing 20.
          int i = size - 1;
          while (i >= 0) {
            Comment2 tempReply = (Comment2) replyList.get(i);
            String tempReplyId = tempReply.getKey();
            AppSettings appSettings = AppSettings.DEFAULT_STYLE;
            if (tempReplyId.equals(replyId)) {
              break;
            }
            if (tempReply.writeTime < createdAt) {
              replyList.add(i + 1, reply);
              break;
            }
            i--;
          }
          // i below 0 means no entry was older and none matched the id, so the reply is the oldest
          // and goes first.
          if (i < 0) {
            replyList.add(0, reply);
          }
        } else {
          replyList.add(reply);
        }
      } catch (Exception e) {
        // A failure while inserting is logged, and the UI updates below still run.
        SomoimHelper.logException(e);
      }
    }
    // The reply count goes up whenever extra has type 1, independently of whether the insertion
    // above added anything.
    if (((Comment2) this.extra).type == 1) {
      ((FCFeedReplyActivity) this.target).feedComment.replyCount++;
    }
    ((FCFeedReplyActivity) this.target).inputBar.editText.setText("");
    FCFeedReplyActivity fCFeedReplyActivity2 = (FCFeedReplyActivity) this.target;
    fCFeedReplyActivity2.selectedReply = null;
    fCFeedReplyActivity2.reloadData();
    ((FCFeedReplyActivity) this.target).refreshPage();
  }

  private final void applyKeepGroupEvent() {
    FCKeepGroupEventActivity this$0 = (FCKeepGroupEventActivity) this.target;
    int mode = FCKeepGroupEventActivity.defaultFromType;
    PagingState pagingState = this$0.dataModel;
    // Marks the paging state to request from the server again and shows no request in flight.
    pagingState.shouldRequestToServer = true;
    pagingState.runningRequestToServer = false;
    // Every stored row is deleted before the payload list is inserted, so the table ends up
    // holding exactly that list.
    KeepGroupEventsDb.getInstance().deleteRows(null, null);
    KeepGroupEventsDb.insertAll2((ArrayList) this.payload);
    // These static flags mark the profile tab, profile fragment and feed tab for a refresh the
    // next time they check them.
    FCTabProfileActivity.needsRefresh = true;
    ProfileTabFragment.pendingReload = true;
    FCTabFeedActivity.isReady = true;
    Context context = AppContext.context;
    // Loads the saved events with the map from extra.
    this$0.loadKeepEvents((HashMap) this.extra);
  }

  private final void updateMoimLists() {
    FCDrariRexActivity this$0 = (FCDrariRexActivity) this.target;
    // Both lists are assigned before reloadData, so the reload sees them together.
    this$0.localGroups = (ArrayList) this.payload;
    this$0.rcmdGroups = (ArrayList) this.extra;
    this$0.reloadData();
  }

  private final void applyLists() {
    DrariRexFragment this$0 = (DrariRexFragment) this.target;
    // Both lists are assigned before reloadAdapter, so the adapter reads the new pair.
    this$0.primaryGroups = (ArrayList) this.payload;
    this$0.secondaryGroups = (ArrayList) this.extra;
    this$0.reloadAdapter();
  }

  private final void addAdDropAndSet() {
    ArrayList list = (ArrayList) this.payload;
    DrariRexFragment this$0 = (DrariRexFragment) this.target;
    // Inserts a placeholder group with id "FC_ADROP_AD" at index 1 when the list has more than one
    // entry, or appends it otherwise. Sizes 3 and 1 both put it at index 1, and an empty list puts
    // it at 0.
    if (AppConfig.isAdropAdUsed()) {
      MoimGroup group = new MoimGroup();
      group.groupId = "FC_ADROP_AD";
      if (list.size() > 1) {
        list.add(1, group);
      } else {
        list.add(group);
      }
    }
    // The payload list is mutated in place and then kept. Unlike the other setters here, no reload
    // is triggered.
    this$0.groupList = list;
    this$0.membersByGroup = (HashMap) this.extra;
  }

  private final void updateNeighborTab() {
    FCTabNeighborActivity activity = (FCTabNeighborActivity) this.target;
    // Hands the event and receipt to the activity's runTask with code 6.
    activity.runTask(6, (GroupEvent) this.payload, (LegacyPurchaseReceipt) this.extra);
  }

  /**
   * Buckets are keyed "0" to itemsCount-1. A choice outside that range finds no bucket and
   * throws. That exception is caught and logged, which skips showing voters, but the refresh still
   * runs. vote and sortedVoters are assigned before the try, so they are set even then.
   */
  private final void loadVoters() {
    FCVotersListActivity tempActivity = (FCVotersListActivity) this.target;
    tempActivity.vote = (Poll) this.payload;
    tempActivity.sortedVoters = (ArrayList) this.extra;
    try {
      HashMap<String, ArrayList<VoteRecord>> votersListMap = new HashMap<>();
      ArrayList<VoteRecord> voterList = new ArrayList<>();
      // One empty bucket is created for each option number, from "0" to itemsCount-1.
      for (int i = 0; i < tempActivity.vote.itemsCount; i++) {
        votersListMap.put(String.valueOf(i), new ArrayList());
      }
      ChatIdMap usersAdded = new ChatIdMap();
      Iterator<VoteRecord> it = tempActivity.sortedVoters.iterator();
      while (it.hasNext()) {
        VoteRecord next = it.next();
        // Every voter is recorded so the member scan below can skip people who already voted.
        usersAdded.put(next.memberId, "");
        Iterator<String> it2 = next.getItemNumbers().iterator();
        while (it2.hasNext()) {
          String choice = it2.next();
          // A voter who picked several options is added to each of those buckets.
          ArrayList<VoteRecord> votersList = votersListMap.get(choice);
          votersList.add(next);
          votersListMap.put(choice, votersList);
        }
        // The current user's record, if found, is kept as voteRecord.
        if (UserInfo.isMyFcid(next.memberId)) {
          tempActivity.voteRecord = next;
        }
      }
      MoimGroup moimGroup = tempActivity.group;
      // Non-voters are listed only for a group the user has joined. Otherwise voterList stays
      // empty.
      if (moimGroup != null && SomoimUtil.isJoinedGroup(moimGroup.groupId)) {
        ArrayList<GroupMember> membersList = GroupMembersDbHelper.getActiveMembers(tempActivity.group.groupId);
        // When the current user has not voted, an entry built by GroupMember.fromUser from the
        // group is added, so the user can also appear as a non-voter.
        if (tempActivity.voteRecord == null) {
          membersList.add(GroupMember.fromUser(tempActivity.group));
        }
        GroupMember.sortByJoinOrder(membersList);
        Iterator<GroupMember> it3 = membersList.iterator();
        while (it3.hasNext()) {
          GroupMember member = it3.next();
          // Members in no vote become bare records with only id and name. Example: members A, B
          // and C, with only A voting, gives B and C in join order.
          if (!usersAdded.containsKey(member.memberId)) {
            VoteRecord vr = new VoteRecord();
            vr.memberId = member.memberId;
            vr.memberName = member.memberName;
            voterList.add(vr);
          }
        }
      }
      // voterMap is set before sortVoters runs on the same map, and voterList is set last.
      tempActivity.voterMap = votersListMap;
      tempActivity.sortVoters(votersListMap);
      tempActivity.voterList = voterList;
    } catch (Exception e) {
      SomoimHelper.logException(e);
    }
    tempActivity.reloadData();
  }

  private final void updateTodayTab() {
    try {
      FCTabTodayActivity activity = (FCTabTodayActivity) this.target;
      // Any exception from runTask (code 3) is logged instead of thrown.
      activity.runTask(3, (GroupEvent) this.payload, (LegacyPurchaseReceipt) this.extra);
    } catch (Exception e) {
      SomoimHelper.logException(e);
    }
  }

  /**
   * Receives every outcome of case 5. It posts the code, error, body and headers, together with
   * this task, to the scheduler as an ActionTask, so the result is handled there and not on the
   * fetching thread.
   */
  public void onHttpResult(int responseCode, IOException error, byte[] body, Map headers) {
    WorkerScheduler scheduler = ((DeepLinkHelper) ((DisabledTracker) this.extra).host).scheduler;
    DeepLinkHelper.checkStarted(scheduler);
    scheduler.post(new ActionTask(this, responseCode, error, body, headers));
  }
}
